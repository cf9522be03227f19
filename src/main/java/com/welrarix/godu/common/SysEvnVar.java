/*
 * Resolves the GODU home directory once, when the class loads, and derives the conf and log
 * directories and the log4j file paths from it.
 */
package com.welrarix.godu.common;

/**
 * 系统目录及配置文件位置。根目录取环境变量GODU_HOME，未设置时取当前目录；
 * 目录以"/"结尾，调用处直接在其后拼接文件名。
 */
public class SysEvnVar {

	/**
	 * This must stay first: static fields are set in textual order, and the paths below are built
	 * from it.
	 */
	public static String GODU_HOME = home();

	/** 配置目录：NePasswordExpect.xml、*.groovy脚本、backup/ */
	public static String DIR_GODU_CONF = GODU_HOME + "conf/";

	/** 日志目录：会话日志 */
	public static String DIR_GODU_LOG = GODU_HOME + "log/";

	/** log4j配置文件 */
	public static String GODU_CONFIG_FILE_LOG4J = DIR_GODU_CONF + "log4j.properties";

	/** 写数据库日志(ExtendsLog4j)的log4j配置文件 */
	public static String GODU_CONFIG_FILE_LOG4J_JDBC = DIR_GODU_CONF + "log4j_jdbc.properties";

	private static String home() {
		String home = System.getenv("GODU_HOME");
		if (home == null || home.trim().length() == 0) {
			home = System.getProperty("user.dir");
		}
		return home.endsWith("/") ? home : home + "/";
	}
}
