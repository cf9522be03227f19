/*
 * Finds where the readable bytes of one Netty buffer (cache) occur inside another (message).
 * isContain collects each position holding cache's first byte, hasSubList tests each candidate for
 * a full match, and isPartOfCmd accepts a candidate that runs past the message end if the bytes
 * present agree. The result is the match index, -1 for a match cut off at the end, or -2
 * otherwise.
 */
package com.welrarix.godu.util;

import java.util.ArrayList;
import java.util.List;

import org.jboss.netty.buffer.ChannelBuffer;

public class ByteSequenceUtils {

	/**
	 * 判断cache数据在message中的位置，不存在则返回-2，存在则返回其位置<br>
	 * -> message为空或cache为空，返回-2<br>
	 * -> message包含cache，返回下标(0开始)<br>
	 * -> message连续最后几个字节与cache的前几个字节顺序相同，返回-1<br>
	 * -> message不包含cache的所有数据，也不包含cache的部分连续数据，返回-2<br>
	 * 
	 * @param message
	 * @param cache
	 * @return
	 */
	public static int isContain(ChannelBuffer message, ChannelBuffer cache) {
		if (message.readableBytes() == 0 || cache.readableBytes() == 0) {
			return -2;
		}

		int lastResult = -2;
		List<Integer> indexList = new ArrayList<Integer>();
		for (int i = 0; i < message.readableBytes(); i++) {
			if (message.getByte(i) == cache.getByte(0)) {
				indexList.add(i);
			}
		}

		// Candidates are in ascending order, so the earliest full match wins; a -1 is kept only as
		// a fallback. E.g. message "ABCDE", cache "DEF": candidate 3 needs 6 bytes but 5 exist, D
		// and E agree, so -1.
		for (Integer index : indexList) {
			int i = hasSubList(index, message, cache);
			if (i > -1) {
				// 只要有匹配项直接返回
				return i;
			} else if (i == -1) {
				lastResult = i;
			}
		}

		return lastResult;
	}

	/**
	 * 获取第一次开始位置的bufferCache的下标
	 * 
	 * @param index
	 * @return
	 */
	private static int hasSubList(Integer index, ChannelBuffer message, ChannelBuffer cache) {
		// When cache would extend past the end of message, the candidate can only be a partial
		// match, which isPartOfCmd decides.
		if (message.readableBytes() < (index + cache.readableBytes())) {
			if (isPartOfCmd(index, cache, message)) {
				return -1;
			} else {
				return -2;
			}
		}
		for (int i = 0; i < cache.readableBytes(); i++) {
			if (message.readableBytes() <= (index + i)) {
				return -2;
			}
			if (message.getByte(index + i) != cache.getByte(i)) {
				return -2;
			}
		}
		return index;
	}

	/**
	 * 判断部分流是否是指令的一部分
	 * 
	 * @param index
	 * @param cache
	 * @param message
	 * @return
	 */
	private static boolean isPartOfCmd(Integer index, ChannelBuffer cache, ChannelBuffer message) {
		for (int i = 0; i < cache.readableBytes(); i++) {
			// Only positions still inside message are compared; positions past its end count as
			// agreeing.
			if (i + index < message.readableBytes()
					&& message.getByte(index + i) != cache.getByte(i)) {
				return false;
			}
		}

		return true;
	}
}
