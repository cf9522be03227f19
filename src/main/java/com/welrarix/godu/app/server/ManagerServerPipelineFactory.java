/*
 * Builds the Netty pipeline for each manager-port connection. Handlers from handlerMap come first,
 * followed by telnet decoding, command handling, string decoding, manager login and the manager
 * handler.
 */
package com.welrarix.godu.app.server;

import com.welrarix.godu.app.server.handlers.CommandHandler;
import com.welrarix.godu.app.server.handlers.TelnetProtocolDecoder;
import com.welrarix.godu.command.Constant;
import com.welrarix.godu.manager.server.handlers.ManagerHandler;
import com.welrarix.godu.manager.server.handlers.ManagerLoginHandler;

import java.util.Iterator;
import java.util.Map;

import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.string.StringDecoder;

public class ManagerServerPipelineFactory implements ChannelPipelineFactory {

	private ChannelPipeline pipeline;
	
	private Map<String, ChannelHandler> handlerMap;
	
	public Map<String, ChannelHandler> getHandlerMap() {
		return handlerMap;
	}

	public void setHandlerMap(Map<String, ChannelHandler> handlerMap) {
		this.handlerMap = handlerMap;
	}

	/**
	 * Netty calls this once per accepted channel. The handlerMap instances are added to every
	 * pipeline, so all connections share them, while the five handlers created here are new per
	 * channel. Their order decides which stage sees raw bytes and which sees decoded strings.
	 */
	public ChannelPipeline getPipeline() throws Exception {
		
		pipeline = Channels.pipeline();
		
		Iterator<String> it = handlerMap.keySet().iterator();

		while (it.hasNext()) {
			String key = it.next();
			ChannelHandler handler = handlerMap.get(key);
			pipeline.addLast(key, handler);
		}
		
		//两个解码器
		pipeline.addLast("telnetCodec", new TelnetProtocolDecoder());
		pipeline.addLast("commandHandler", new CommandHandler());

		//登录解码器
		pipeline.addLast("stringDecoder", new StringDecoder(Constant.CHAR_SET));
		pipeline.addLast("managerLoginHandler", new  ManagerLoginHandler());
		
		pipeline.addLast("managerHandler", new  ManagerHandler());
		
		return pipeline;
	}

}
