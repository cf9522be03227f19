/*
 * Base for MINA TCP client connectors. The constructor builds a NioSocketConnector with 50 I/O
 * processors and an ordered thread pool, applies fixed socket settings, then calls the subclass
 * hooks initConfig and initApp, which install the filters and the handler. Because these hooks run
 * inside the base constructor, subclass constructor bodies run only after them. connectGodu in
 * each subclass calls sessionConnect, which opens one session, waits at most 10 seconds and tags
 * the session with the calling thread's name. destroy releases both the connector and the pool.
 */
package com.welrarix.godu.gapi.mina;

import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import java.net.InetSocketAddress;

import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.executor.OrderedThreadPoolExecutor;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public abstract class AbstractConnector {

	private static final GapiLogger logger = LogUtils.getLogger(AbstractConnector.class.getName());

	/**
	 * Shared by every session opened through this instance, so filters and handler set on it apply
	 * to all later connections.
	 */
	public IoConnector connector;
	/**
	 * Keeps events of one session in order while different sessions run in parallel; subclasses
	 * wrap it in an ExecutorFilter.
	 */
	public OrderedThreadPoolExecutor threadPool;

	public AbstractConnector() throws GapiException {
		connector = new NioSocketConnector(50);
		threadPool = new OrderedThreadPoolExecutor();
		// Socket settings are applied before the subclass hooks add filters and the handler.
		initConnector();
		initConfig();
		initApp();
	}

	public void addLastFilter(String name, IoFilterAdapter filter) {
		connector.getFilterChain().addLast(name, filter);
	}

	public abstract IoSession connectGodu(String goduip, int goduport, String user, String password, int connectWaitTimeOut);

	/**
	 * Returns null when the connect does not complete within 10 seconds; callers test for null
	 * before adding session attributes.
	 */
	public IoSession sessionConnect(IoSession ioSession, String goduip, int goduport) {
		IoSession session = null;
		ConnectFuture connFuture = null;
		connFuture = connector.connect(new InetSocketAddress(goduip, goduport));
		logger.info(Thread.currentThread().getName() + "开始连接GODU awaitUninterruptibly" + goduip + ":" + goduport );
		
		// Blocks the calling thread for up to 10,000 ms and ignores interrupts while waiting.
		boolean b = connFuture.awaitUninterruptibly(10000);

		if (b == true) {
		    session = connFuture.getSession();
			// The thread name is stored only if the key is absent, so an existing value is kept.
			session.setAttributeIfAbsent(GoduFilterConstants.GODU_LOG_THREADNAME, Thread.currentThread().getName());
		} else {
			logger.error(Thread.currentThread().getName() + "连接GODU失败");
			// Cancels the pending connect so a late completion is abandoned.
			connFuture.cancel();
		}
		return session;
	}
	
	/**
	 * After this the connector and pool can no longer be used, and singletons in subclasses still
	 * hold this instance.
	 */
	public void destroy(){
		connector.dispose();
		threadPool.shutdown();
	}
	
	public IoConnector getConnector() {
		return connector;
	}

	public abstract void initApp() throws GapiException;
	
	public abstract void initConfig() throws GapiException;

	/**
	 * Casts to NioSocketConnector hold because the constructor always creates that type; any
	 * failure is logged and rethrown as GapiException.
	 */
	private void initConnector() throws GapiException {

		try {
			// 5 * 60 * 60 * 1000 = 18,000,000 ms, five hours, while sessionConnect itself gives up
			// after 10 seconds.
			connector.setConnectTimeoutMillis(5 * 60 * 60 * 1000); // 连接超时...
			((NioSocketConnector) connector).getSessionConfig().setTcpNoDelay(true);
			connector.getSessionConfig().setMaxReadBufferSize(2048);
			connector.getSessionConfig().setReadBufferSize(2048); // 设置输入缓冲区的大小
			((NioSocketConnector) connector).getSessionConfig().setReceiveBufferSize(2048);
			((NioSocketConnector) connector).getSessionConfig().setSendBufferSize(512);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("initConnector exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * A name not in the chain is ignored rather than treated as an error.
	 */
	public void removeFilter(String name) throws GapiException {
		try {
			if (connector.getFilterChain().contains(name)) {
				connector.getFilterChain().remove(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("removeFilter exception: ", e);
			throw new GapiException(e);
		}
	}

	public abstract void setEnter(byte[] enter);
	
	public abstract void setSyncType(int syncType);
	
	/**
	 * Runtime exceptions from MINA are logged and rethrown as the checked GapiException.
	 */
	public void setHandler(IoHandler handler) throws GapiException {

		try {
			connector.setHandler(handler);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("setHandler exception: ", e);
			throw new GapiException(e);
		}
	}
}
