/*
 * Exit command for the management service: logs, closes the caller's channel and returns the
 * literal 'exit'.
 */
package com.welrarix.godu.command;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandManExit implements ICommand{
	
	private static final Logger logger = LoggerFactory.getLogger(CommandManExit.class );

	public String processCommand(Channel channel,String cmd){
		logger.info("退出管理服务");
		channel.close();
		return "exit";
	}
}
