/*
 * Starts a Netty 3 NIO TCP server on the set port with the set pipeline factory, so setPort and
 * setPipelineFactory come before bind. The subclass calls the protected bind(factory) to bind with
 * a wrapped factory instead.
 */
package com.welrarix.godu.app.server;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.ChannelException;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The manager port: administrators log in here and run manager commands. It is also the Netty
 * server that the telnet service port extends.
 */
public class ManagerServer {

	private static final Logger log = LoggerFactory.getLogger(ManagerServer.class);

	private int port;
	protected ChannelPipelineFactory pipelineFactory;

	/** False when the port cannot be bound. */
	public boolean bind() {
		return bind(pipelineFactory);
	}

	protected boolean bind(ChannelPipelineFactory pipelineFactory) {
		// Each call builds a fresh bootstrap with its own boss and worker thread pools.
		ServerBootstrap bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(
				Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
		bootstrap.setPipelineFactory(pipelineFactory);
		// The child options apply to each accepted connection. reuseAddress applies to the
		// listening socket, so the port can be bound again while old connections linger.
		bootstrap.setOption("child.tcpNoDelay", true);
		bootstrap.setOption("child.keepAlive", true);
		bootstrap.setOption("reuseAddress", true);
		try {
			bootstrap.bind(new InetSocketAddress(port));
			return true;
		} catch (ChannelException e) {
			log.error("bind port " + port + " failed", e);
			// Frees the thread pools made above, since nothing else holds them once binding fails.
			bootstrap.releaseExternalResources();
			return false;
		}
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setPipelineFactory(ChannelPipelineFactory pipelineFactory) {
		this.pipelineFactory = pipelineFactory;
	}
}
