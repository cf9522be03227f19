/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket;

import com.welrarix.gutil.socket.data.MessageTypeFactory;
import com.welrarix.gutil.socket.exports.ISocketClient;
import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.beans.GPIPMessageHeader;
import com.welrarix.gutil.socket.exports.beans.SocketAddressInfo;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;
import com.welrarix.gutil.socket.exports.listener.BusinessDealContext;
import com.welrarix.gutil.socket.exports.listener.IClientEventListener;
import com.welrarix.gutil.socket.exports.listener.IMessageListener;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A client on one persistent connection: init connects and waits for the server to accept the
 * connect message; replies to sent messages go to the message listener on the I/O thread.
 */
class SocketClientImpl extends SimpleChannelUpstreamHandler implements ISocketClient {

	private static final Logger logger = LoggerFactory.getLogger(SocketClientImpl.class);

	private static final int CONNECT_TIMEOUT_MILLIS = 10000;

	private final SocketClientInfo clientInfo;

	private final SocketAddressInfo serverAddress;

	private IClientEventListener clientEventListener;

	private IMessageListener messageListener;

	private ClientBootstrap bootstrap;

	private Channel channel;

	private volatile GPIPMessage connectMessage;

	/** Counted down by the server's answer to the connect message, or by the channel closing. */
	private final CountDownLatch answered = new CountDownLatch(1);

	private volatile boolean accepted;

	private volatile boolean closing;

	SocketClientImpl(SocketClientInfo clientInfo, SocketAddressInfo serverAddress) {
		this.clientInfo = clientInfo;
		this.serverAddress = serverAddress;
	}

	@Override
	public void setClientEventListener(IClientEventListener clientEventListener) {
		this.clientEventListener = clientEventListener;
	}

	@Override
	public void setMessageListener(IMessageListener messageListener) {
		this.messageListener = messageListener;
	}

	@Override
	public void init() throws Exception {
		bootstrap = new ClientBootstrap(
				new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
		bootstrap.setPipelineFactory(() -> GPIPMessageCodec.pipeline(null, this));
		bootstrap.setOption("tcpNoDelay", true);
		bootstrap.setOption("keepAlive", true);
		bootstrap.setOption("connectTimeoutMillis", CONNECT_TIMEOUT_MILLIS);
		String server = serverAddress.getIp() + ":" + serverAddress.getPort();
		ChannelFuture future = bootstrap
				.connect(new InetSocketAddress(serverAddress.getIp(), serverAddress.getPort())).awaitUninterruptibly();
		if (!future.isSuccess()) {
			bootstrap.releaseExternalResources();
			throw new Exception("cannot connect to " + server, future.getCause());
		}
		channel = future.getChannel();
		connectMessage = GPIPMessageCodec.connectMessage(clientInfo, serverAddress.getPassword());
		channel.write(connectMessage);
		if (!answered.await(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS) || !accepted) {
			closing = true;
			channel.close().awaitUninterruptibly();
			bootstrap.releaseExternalResources();
			throw new Exception("server " + server + " refused the connection (wrong password?)");
		}
		if (clientEventListener != null) {
			clientEventListener.onConnected(clientInfo, channel.getId(), channel.getLocalAddress(),
					channel.getRemoteAddress());
		}
	}

	@Override
	public void send(GPIPMessage message) {
		if (!MessageTypeFactory.isRegistered(message.getMessageType())) {
			throw new IllegalArgumentException("message type not registered: " + message.getMessageType());
		}
		channel.write(message);
	}

	@Override
	public void close() {
		closing = true;
		channel.close().awaitUninterruptibly();
		if (clientEventListener != null) {
			clientEventListener.onClose(clientInfo, channel.getId(), channel.getLocalAddress(),
					channel.getRemoteAddress());
		}
		bootstrap.releaseExternalResources();
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		GPIPMessage message = (GPIPMessage) e.getMessage();
		if (answered.getCount() > 0) {
			if (connectMessage.getMessageId()
					.equals(message.getMessageHeader().get(GPIPMessageHeader.Request_Message_Id))) {
				accepted = GPIPMessageCodec.ACCEPTED
						.equals(message.getMessageHeader().get(GPIPMessageCodec.CONNECT_RESULT));
				answered.countDown();
			}
			return;
		}
		try {
			messageListener.onMessage(new BusinessDealContext(), message);
		} catch (Exception ex) {
			logger.error("message listener failed, messageId:" + message.getMessageId(), ex);
		}
	}

	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
		if (answered.getCount() > 0) {
			answered.countDown();
		} else if (!closing && clientEventListener != null) {
			clientEventListener.onDisconnected(clientInfo, e.getChannel().getId(), e.getChannel().getLocalAddress(),
					e.getChannel().getRemoteAddress());
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		logger.warn("closing connection to " + e.getChannel().getRemoteAddress() + ": " + e.getCause());
		e.getChannel().close();
	}
}
