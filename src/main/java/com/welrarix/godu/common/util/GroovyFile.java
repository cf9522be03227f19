package com.welrarix.godu.common.util;

import com.welrarix.godu.common.SysEvnVar;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 操作脚本文件。可以执行的操作如下：
 * <li> 1.获取目录下的文件列表;
 * <li> 2.判断文件存在与否；
 */
public class GroovyFile {
	public static Log log = LogFactory.getLog(GroovyFile.class);

	/**
	 * @说明：检查脚本文件是否存在
	 * @param scriptName
	 *            脚本文件路径
	 * @return true 存在 false 不存在
	 */
	public static boolean isScriptExists(String scriptName) {
		String AbsolutePath = scriptName;
		File file = new File(AbsolutePath);
		return file.exists();
	}

	/**
	 * @说明： 脚本的最后修改时间
	 * @param scriptName
	 * @return 脚本的最后修改时间
	 */
	public static long lastModified(String scriptName) {
		String AbsolutePath = scriptName;
		File file = new File(AbsolutePath);
		// java.io.File returns 0 when the file does not exist or cannot be read.
		return file.lastModified();
	}

	/**
	 * @说明： 获取该目录下的文件列表
	 * @param filter
	 *            过滤字符串
	 * @return 获取该目录下的文件列表
	 */
	public static File[] listFile(File file, String filter) {

		// listFiles returns null when the path is not a directory or cannot be read. It does not
		// return an empty array.
		return file.listFiles(new MyGroovyFilter(filter));
	}

	/**
	 * Prints each file under DIR_GODU_CONF that the ".groovy" filter accepts.
	 */
	public static void main(String[] args) throws Exception {
		String Groovy_Home = SysEvnVar.DIR_GODU_CONF;
		File[] strs = listFile(new File(Groovy_Home), ".groovy");
		for (File string : strs)
			System.out.println(string);
	}
}
