/*
 * Terminal MINA handler for the monitor connection, and it only logs. On open it binds its logger
 * to the session so messages carry the session's thread name. It logs each received buffer
 * together with the session. It logs exceptions and rethrows them wrapped in GapiException.
 */
package com.welrarix.godu.gapi.mina.handler;

import com.welrarix.godu.common.util.IoBufferUtil;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * Mina GODU 监控的handler，主要用来监控连接的状态
 *
 */
public class GoduConnectHandler extends IoHandlerAdapter {
	
    private final GapiLogger logger =
            LogUtils.getLogger(this.getClass().getName());
	/**
	 * 监控报错信息
	 */
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
			// Log first so the cause is recorded even if the rethrown exception is swallowed
			// further up.
			logger.error(cause.getMessage(), cause);
	        throw new GapiException(cause);
	}

	/**
	 * 监控接受消息
	 */
	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
	    // The cast requires that no codec sits before this handler; decoded objects would fail
	    // here.
	    logger.info(session + "received"
                +IoBufferUtil.printbuffer((IoBuffer) message));
	}

	/**
	 * 监控会话连接成功
	 */
	@Override
	public void sessionOpened(IoSession session) throws Exception {
	    // Fails with GapiException when the session is not connected.
	    this.logger.setSession(session);
	}
}
