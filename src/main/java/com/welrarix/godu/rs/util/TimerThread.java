/*
 * A Runnable that refreshes 4A data through Ehcache4AUtil by calling updateNeInfo(1) and then
 * updateKeyAccount for three codes, matching MessageProcessUtil's All_4A refresh.
 */
package com.welrarix.godu.rs.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimerThread implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(TimerThread.class.getName());

	//启动定时从4A服务器上面更新密码的线程
	@Override
	public void run() {
		logger.info("========begin 4a update========");
		Ehcache4AUtil.updateNeInfo(1);
		Ehcache4AUtil.updateKeyAccount(0x28);
		Ehcache4AUtil.updateKeyAccount(0x29);
		Ehcache4AUtil.updateKeyAccount(0x2c);
		logger.info("========after 4a update========");
	}
}
