/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket;

import com.welrarix.gutil.socket.exports.ISocketServer;
import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.beans.MemoryPoolExecutorConfig;
import com.welrarix.gutil.socket.exports.beans.SocketAddressInfo;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;
import com.welrarix.gutil.socket.exports.listener.BusinessDealContext;
import com.welrarix.gutil.socket.exports.listener.IMessageListener;
import com.welrarix.gutil.socket.exports.listener.IServerEventListener;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.execution.ExecutionHandler;
import org.jboss.netty.handler.execution.OrderedMemoryAwareThreadPoolExecutor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server: accepts clients whose connect message carries the address's password, hands each
 * further message to the message listener on an ordered, memory-bounded pool and answers it with
 * one reply.
 */
class SocketServerImpl extends SimpleChannelUpstreamHandler implements ISocketServer {

	private static final Logger logger = LoggerFactory.getLogger(SocketServerImpl.class);

	private final SocketAddressInfo address;

	private final MemoryPoolExecutorConfig config;

	private IMessageListener messageListener;

	private IServerEventListener eventListener;

	/** Accepted clients by channel id; a channel not in here has not sent its connect message yet. */
	private final Map<Integer, SocketClientInfo> clients = new ConcurrentHashMap<Integer, SocketClientInfo>();

	SocketServerImpl(SocketAddressInfo address, MemoryPoolExecutorConfig config) {
		this.address = address;
		this.config = config;
	}

	@Override
	public void setMessageListener(IMessageListener messageListener) {
		this.messageListener = messageListener;
	}

	@Override
	public void setEventListener(IServerEventListener eventListener) {
		this.eventListener = eventListener;
	}

	@Override
	public void init() {
		final ExecutionHandler pool = new ExecutionHandler(new OrderedMemoryAwareThreadPoolExecutor(
				config.getCorePoolSize(), config.getMaxMessageSizePerChannel(), config.getMaxTotalMessageSize()));
		ServerBootstrap bootstrap = new ServerBootstrap(
				new NioServerSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
		bootstrap.setPipelineFactory(() -> GPIPMessageCodec.pipeline(pool, this));
		bootstrap.setOption("reuseAddress", true);
		bootstrap.setOption("child.tcpNoDelay", true);
		bootstrap.setOption("child.keepAlive", true);
		bootstrap.bind(new InetSocketAddress(address.getIp(), address.getPort()));
		logger.info("socket server listening on " + address.getIp() + ":" + address.getPort());
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		Channel channel = e.getChannel();
		GPIPMessage message = (GPIPMessage) e.getMessage();
		BusinessDealContext dealContext = new BusinessDealContext();
		if (!clients.containsKey(channel.getId())) {
			connect(channel, message, dealContext);
			return;
		}
		try {
			messageListener.onMessage(dealContext, message);
		} catch (Exception ex) {
			logger.error("message listener failed, messageId:" + message.getMessageId(), ex);
		}
		// One reply per request, also when the listener set no content or failed.
		channel.write(GPIPMessageCodec.reply(message, dealContext.getCustomMessageContent()));
	}

	private void connect(Channel channel, GPIPMessage message, BusinessDealContext dealContext) {
		if (!GPIPMessageCodec.TYPE_CONNECT.equals(message.getMessageType())
				|| !Objects.equals(address.getPassword(), message.getMessageHeader().get(GPIPMessageCodec.PASSWORD))) {
			logger.warn("refused client " + channel.getRemoteAddress() + ": no connect message with the right password");
			refuse(channel, message);
			return;
		}
		SocketClientInfo clientInfo = GPIPMessageCodec.clientInfo(message);
		try {
			if (eventListener != null) {
				eventListener.onConnected(clientInfo, channel.getId(), channel.getLocalAddress(),
						channel.getRemoteAddress(), dealContext, message);
			}
		} catch (Exception ex) {
			logger.warn("refused client " + channel.getRemoteAddress() + ": event listener failed", ex);
			refuse(channel, message);
			return;
		}
		clients.put(channel.getId(), clientInfo);
		GPIPMessage reply = GPIPMessageCodec.reply(message, dealContext.getCustomMessageContent());
		reply.getMessageHeader().put(GPIPMessageCodec.CONNECT_RESULT, GPIPMessageCodec.ACCEPTED);
		channel.write(reply);
	}

	private void refuse(Channel channel, GPIPMessage message) {
		GPIPMessage reply = GPIPMessageCodec.reply(message, null);
		reply.getMessageHeader().put(GPIPMessageCodec.CONNECT_RESULT, GPIPMessageCodec.REFUSED);
		channel.write(reply).addListener(ChannelFutureListener.CLOSE);
	}

	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
		Channel channel = e.getChannel();
		SocketClientInfo clientInfo = clients.remove(channel.getId());
		if (clientInfo != null && eventListener != null) {
			eventListener.onDisconnected(clientInfo.getClientId(), channel.getId(), channel.getLocalAddress(),
					channel.getRemoteAddress());
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		logger.warn("closing channel " + e.getChannel().getRemoteAddress() + ": " + e.getCause());
		e.getChannel().close();
	}
}
