/*
 * Converts between MINA IoBuffers, byte arrays and strings, and edits telnet input buffers. Most
 * readers copy the bytes up to limit. The methods that work on a duplicate leave the caller's
 * position alone; the others advance it. New buffers are auto-expanding and flipped before return,
 * so they are ready to read.
 */
package com.welrarix.godu.common.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IoBufferUtil {
	public static Logger log = LoggerFactory.getLogger(IoBufferUtil.class);

	public static IoBuffer byte2Iobuffer(byte b) {
		IoBuffer ioBuffer = IoBuffer.allocate(128).setAutoExpand(true);
		ioBuffer.put(b);
		ioBuffer.flip();
		return ioBuffer;
	}

	public static String convertToString(IoBuffer message) {
		// The array is sized to limit, so the buffer must be at position 0; otherwise get throws
		// because fewer bytes remain.
		byte[] b = new byte[message.limit()];
		message.get(b);

		String msg;
		try {
			// Decodes as GBK and falls back to the platform default only if GBK is unsupported.
			msg = new String(b, "GBK");
			System.out.println(msg);
			return msg;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new String(b);
	}

	/**
	 * 获取一个空的缓存
	 * 
	 * @return
	 */
	public static IoBuffer emptyBuffer() {
		return IoBuffer.allocate(127).setAutoExpand(true);// 设为true，超出容量时自动扩展
	}

	public static String ioBuffer2String(IoBuffer ioBuffer) {
		return convertToString(ioBuffer);
	}

	/**
	 * 判断字符串中是否包含回车符
	 * 
	 * @param buf
	 * @return
	 */
	public static boolean isContainsEnter(IoBuffer buf) {
		// The duplicate has its own position, so scanning does not consume the caller's bytes.
		IoBuffer iob = buf.duplicate();
		byte[] b = new byte[iob.limit()];// 这里应该要用limit（），而不是capacity
		iob.get(b);

		boolean flag = false;
		// Stops one byte early so b[i + 1] stays in range; a buffer of one byte or fewer is never
		// reported as containing an enter.
		for (int i = 0; i < b.length - 1; i++) {
			// 回车后跟换行(\r\n)或telnet的\r\0
			if (b[i] == 13 && b[i + 1] == 10) {
				flag = true;
				break;
			} else if (b[i] == 13 && b[i + 1] == 0) {
				flag = true;
				break;
			}
		}
		iob.free();
		return flag;
	}

	public static void main(String[] args) {
		String str = null;
		System.out.println(IoBufferUtil.string2IoBuffer(str));
	}

	public static String printbuffer(IoBuffer duplicate) {
		try {
			byte[] b = new byte[duplicate.limit()];
			duplicate.get(b);
			return Arrays.toString(b) + " String as :" + new String(b);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns null rather than an empty array when the buffer has no bytes up to its limit.
	 */
	public static byte[] printBuffer(IoBuffer buffer) {
		IoBuffer buff = buffer.duplicate();
		int i = buff.limit();
		if (i > 0) {
			byte[] b = new byte[i];
			buff.get(b);
			buff.free();
			return b;
		}
		return null;
	}

	public static String printString(IoBuffer duplicate) {
		byte[] b = new byte[duplicate.limit()];
		duplicate.get(b);
		return new String(b);
	}

	/*
	 * 该方法等同于src
	 * 的字符加在了dest的后面。没有什么特别处理。虽然dest或者src中有回车或者其它需要删除的字符，但是该方法并无处理这些字符。
	 * 而是合二为一拼接在一起
	 */
	public static IoBuffer putBuffer(IoBuffer dest, IoBuffer src) {
		// Copies dest's remaining bytes, then src's, advancing both; the marks let a caller reset
		// them afterwards.
		IoBuffer res = IoBuffer.allocate(128).setAutoExpand(true);
		dest.mark();
		res.put(dest);
		src.mark();
		res.put(src);
		res.flip();
		return res;
	}

	/**
	 * 删除第i个元素
	 * 
	 * @param telnetBuf
	 * @param i
	 * @return
	 */
	public static IoBuffer removeIndex(IoBuffer telnetBuf, int i) {
		// Expects the buffer in write mode; flipping makes the written bytes readable. For "abc"
		// and i = 1 the result holds "ac", since i is zero-based.
		telnetBuf.flip();
		int size = telnetBuf.limit();
		// An out-of-range index returns the same buffer, already flipped.
		if (i >= size)
			return telnetBuf;
		byte[] b = new byte[size];
		telnetBuf.get(b);
		List<Byte> list = new ArrayList<Byte>();
		for (int x = 0; x < b.length; x++)
			list.add(b[x]);
		list.remove(i);// 删除第i个元素的代码
		IoBuffer iob = IoBuffer.allocate(128).setAutoExpand(true);
		for (Byte bb : list) {
			iob.put(bb);
		}
		iob.flip();
		telnetBuf.free();
		telnetBuf = iob;
		return telnetBuf;
	}

	public static IoBuffer string2IoBuffer(String str) {
		if (str == null) {
			return null;
		}
		IoBuffer ioBuffer = IoBuffer.allocate(128).setAutoExpand(true);
		// Encodes with the platform default charset, not the GBK that convertToString decodes
		// with.
		Charset charset = Charset.defaultCharset();
		try {
			ioBuffer.putString(str, charset.newEncoder());
			ioBuffer.flip();
		} catch (CharacterCodingException e) {
			log.error("字符串转换为IoBuffer时错误", e);
			return null;
		}
		return ioBuffer;
	}

}
