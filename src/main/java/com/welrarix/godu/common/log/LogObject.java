/*
 * Writes the raw bytes of strings and MINA buffers to a file under DIR_GODU_LOG. The constructor
 * replaces any existing file of that name, creates missing parent folders and keeps an append
 * stream open. Each Writer call writes and flushes at once, and close releases the stream. The
 * file and stream are opened only when isLog is true at construction.
 */
package com.welrarix.godu.common.log;

import com.welrarix.godu.common.SysEvnVar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogObject {

	public static Logger log = LoggerFactory.getLogger(LogObject.class);
	private boolean isLog = false;// 是否记录日志

	private String fileName;// 文件名
	private File file;// 文件对象
	private FileOutputStream writer;// 文件流

	public LogObject(boolean isLog, String fileName) {
		this.isLog = isLog;
		this.fileName = fileName;
		// The given name is relative and is prefixed with the log directory.
		this.fileName = SysEvnVar.DIR_GODU_LOG + this.fileName;
		if (isLog)
			try {
				file = new File(this.fileName);
				if (file.exists())
					file.delete();
				File folder = new File(file.getParent());// 取文件的父目录，并用父目录创建一个实例对象
				if (!folder.exists())
					folder.mkdirs();// 如果该目录不存在，则创建
				file.createNewFile();// 创建文件
				// Append mode on a file that was just created empty.
				writer = new FileOutputStream(file, true);
			} catch (IOException e) {
				log.error("创建FileWrite错误", e);
			}
	}

	public void Writer(byte[] buf) {
		try {
			writer.write(buf);
			writer.flush();
		} catch (IOException e) {
			log.error("写文件" + fileName + "错误", e);
		}
	}

	public void Writer(String s) {
		byte[] bs = s.getBytes();
		Writer(bs);
	}

	/**
	 * Reads limit() bytes from the current position. flip then sets the limit to the position
	 * reached and the position to 0, so a buffer read from 0 ends as it began, ready to be read
	 * again.
	 */
	public void Writer(IoBuffer buf) {
		byte[] bs = new byte[buf.limit()];
		buf.get(bs);
		buf.flip();
		Writer(bs);
	}

	/**
	 * Objects other than String and IoBuffer are ignored.
	 */
	public void Writer(Object obj) {
		if (obj instanceof String) {
			String s = (String) obj;
			Writer(s);
		} else if (obj instanceof IoBuffer) {
			IoBuffer buf = (IoBuffer) obj;
			Writer(buf);
		}
	}

	public void close() {
		try {
			writer.close();
		} catch (IOException e) {
			log.error("关闭文件" + fileName + "错误", e);
		}
	}

	public void delete() {
		file.delete();
	}

	public boolean isLog() {
		return isLog;
	}

	public String getFileName() {
		return fileName;
	}

	public void setLog(boolean isLog) {
		this.isLog = isLog;
	}

	/**
	 * Changes only the name returned by getFileName; the open stream keeps writing to the original
	 * file.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
