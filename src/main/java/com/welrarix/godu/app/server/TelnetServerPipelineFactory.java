/*
 * Builds the Netty pipeline for each telnet connection. Handlers from handlerMap come first, then
 * an optional connection-rate filter, telnet decoding, command handling, string decoding, login
 * and command-mode handling.
 */
package com.welrarix.godu.app.server;

import com.welrarix.godu.app.server.handlers.CommandHandler;
import com.welrarix.godu.app.server.handlers.CommandModleHandler;
import com.welrarix.godu.app.server.handlers.TelnetConnectionFilter;
import com.welrarix.godu.app.server.handlers.TelnetLoginHandler;
import com.welrarix.godu.app.server.handlers.TelnetProtocolDecoder;
import com.welrarix.godu.command.Constant;
import com.welrarix.godu.util.ConnectControlUtil;

import java.util.Iterator;
import java.util.Map;

import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.string.StringDecoder;

public class TelnetServerPipelineFactory implements ChannelPipelineFactory {

	private ChannelPipeline pipeline;

	private Map<String, ChannelHandler> handlerMap;
	
	/**
	 * Connections allowed per second. Zero or a negative value, including never setting it, leaves
	 * the rate filter out of every pipeline.
	 */
	private int connNumPerSec;

	public Map<String, ChannelHandler> getHandlerMap() {
		return handlerMap;
	}

	public void setHandlerMap(Map<String, ChannelHandler> handlerMap) {
		this.handlerMap = handlerMap;
	}

	/**
	 * Netty calls this once per accepted channel. The handlerMap instances are therefore shared by
	 * all connections, while the later handlers are created fresh for each channel.
	 */
	public ChannelPipeline getPipeline() throws Exception {

		pipeline = Channels.pipeline();

		Iterator<String> it = handlerMap.keySet().iterator();

		while (it.hasNext()) {
			String key = it.next();
			ChannelHandler handler = handlerMap.get(key);
			pipeline.addLast(key, handler);
		}
		
		if( connNumPerSec > 0 ){//只有初始化connNumPerSec，并且connNumPerSec 大于 0 的时候，才开启连接筛选解码器
			// ConnectControlUtil holds the limit in static state, so each new connection rewrites
			// it and every pipeline built here shares it.
			ConnectControlUtil.setConnNumPerSec(connNumPerSec);
			// passTimes is allocated once, sized by the first connNumPerSec seen; later pipelines
			// only update the per-second setting.
			if( null == ConnectControlUtil.passTimes ) ConnectControlUtil.allocPassTimes(connNumPerSec) ;
			// The filter is placed before the telnet decoder, so it sees each connection's events
			// ahead of protocol decoding.
			pipeline.addLast("telnetConnectionFilter", new TelnetConnectionFilter());
		}
		
		// 一个解码器
		pipeline.addLast("telnetCodec", new TelnetProtocolDecoder());
		pipeline.addLast("commandHandler", new CommandHandler());

		// 二个解码器
		pipeline.addLast("stringDecoder", new StringDecoder(Constant.CHAR_SET));
		pipeline.addLast("loginHandler", new TelnetLoginHandler());
		pipeline.addLast("commandModleHandler", new CommandModleHandler());

		return pipeline;
	}

	public void setConnNumPerSec(int connNumPerSec) {
		this.connNumPerSec = connNumPerSec;
	}

	public int getConnNumPerSec() {
		return connNumPerSec;
	}

}
