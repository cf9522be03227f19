/*
 * Queues log lines in a shared synchronized list and writes them through log4j under a separate
 * JDBC log configuration, on one background thread. The first Log4jJdbcRun call loads the normal
 * and JDBC log4j property files and starts that thread; later calls only add lines. For each line
 * the worker switches the global log4j configuration to the JDBC properties, logs the line at
 * FATAL, then restores the normal properties.
 */
package com.welrarix.godu.common.log;

import com.welrarix.godu.common.SysEvnVar;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class runListJdbc implements Runnable {

	/**
	 * 记录初始化
	 */
	private static List<String> list = Collections
			.synchronizedList(new ArrayList<String>());

	/** Log4jJdbcRun调用的次数 */
	protected static int callCount = 0;

	/** 用于记录JDBC日志配置文件的对象 */
	private static Properties propertiesLog4jJdbc = new Properties();
	/** 用于记录log4j日志配置文件的对象 */
	private static Properties propertiesLog4j = new Properties();

	public void run() {
		while (true) {
			// The thread sleeps 10 seconds only when the list is empty; otherwise it loops
			// straight back.
			if (this.list.size() > 0) {
				// 写入JDBC日志
				for (int i = 0; i < this.list.size(); i++) {
					// After remove(i) the next line shifts into index i and i++ passes over it, so
					// it is handled on a later pass of the outer loop. Blank lines are dropped
					// without logging.
					if (this.list.get(i).trim().length() == 0)
						this.list.remove(i);
					else {
						// 将配置文件写入JDBC日志的记录目的地(读取log4j_JDBC的信息)
						org.apache.log4j.Logger loggerJdbc = Logger
								.getLogger(ExtendsLog4j.class.getName());
						// Reconfiguring before fatal sends the line to the JDBC destination, and
						// the restore below returns all log4j logging to the normal setup.
						ExtendsPropertyConfigurator
								.configure(this.propertiesLog4jJdbc);
						// 记录JDBC日志信息.
						loggerJdbc.fatal(this.list.get(i));
						this.list.remove(i);
						ExtendsPropertyConfigurator
								.configure(this.propertiesLog4j);
					}
				}
			} else {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
				}
			}

		}
	}

	/**
	 * 将要保存的内容放到list中
	 * 
	 * @param logLine
	 */
	public void Log4jJdbcRun(String logLine) {
		try {
			this.list.add(logLine);
		} catch (ArrayIndexOutOfBoundsException ae) {
		}

		// The class lock makes the zero check and the thread start happen once, even when several
		// threads call at the same time.
		synchronized (runListJdbc.class) {
		// The break makes this loop body run exactly once.
		while (true) {
			// 配置JDBC日志任务的计数器
			if (runListJdbc.callCount == 0) {
				FileInputStream fileLog4j;
				try {
					fileLog4j = new FileInputStream(
							SysEvnVar.GODU_CONFIG_FILE_LOG4J);
					this.propertiesLog4j.load(fileLog4j);
					fileLog4j.close();
					// 装载JDBC日志配置文件
					FileInputStream fileLog4jJdbc = new FileInputStream(
							SysEvnVar.GODU_CONFIG_FILE_LOG4J_JDBC);
					this.propertiesLog4jJdbc.load(fileLog4jJdbc);
					fileLog4jJdbc.close();
				} catch (Exception e) {
					// If a file fails to load, the trace is printed and the thread still starts
					// with whatever properties were loaded.
					e.printStackTrace();
				}
				Thread t = new Thread(new runListJdbc());
				t.setName("ThreadJdbcLog4j");
				t.start();
			}
			// Only the zero value matters; later counts just record how many calls were made.
			runListJdbc.callCount++;
			break;
		}
		}
	}

}
