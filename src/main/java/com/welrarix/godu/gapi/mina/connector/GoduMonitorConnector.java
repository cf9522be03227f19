/*
 * Monitor connector kept as a lazily created singleton. The inherited constructor calls initApp,
 * whose chain is the executor, then GoduMonitorFilter, then GoduConnectHandler. connectGodu opens
 * a session and stores the text passed as user as the monitor command attribute for the filter.
 */
package com.welrarix.godu.gapi.mina.connector;

import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.AbstractConnector;
import com.welrarix.godu.gapi.mina.GoduFilterConstants;
import com.welrarix.godu.gapi.mina.filter.monitor.GoduMonitorFilter;
import com.welrarix.godu.gapi.mina.handler.GoduConnectHandler;

import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.executor.ExecutorFilter;

public class GoduMonitorConnector extends AbstractConnector {

	public GoduMonitorConnector() throws GapiException {

	}

	private static GoduMonitorConnector instance = null;

	/**
	 * Synchronized lazy creation; a failed construction leaves instance null for a retry.
	 */
	public static synchronized GoduMonitorConnector getInstance()
			throws GapiException {
		if (instance == null) {
			instance = new GoduMonitorConnector();
		}
		return instance;
	}

	/**
	 * Uses setAttributeIfAbsent, so a command already on the session is not overwritten.
	 */
	private void addMonitorFilterSessionPara(IoSession session, String xml) {
		session.setAttributeIfAbsent(GoduFilterConstants.GODU_MONITOR_CMD, xml);
	}

	@Override
	public IoSession connectGodu(String goduip, int goduport, String user,
			String password, int connectWaitTimeOut) {
		IoSession session = sessionConnect(new DummySession(), goduip, goduport);
		if (session == null) {
			return null;
		}
		// The user argument carries the command text.
		addMonitorFilterSessionPara(session, user);
		return session;
	}

	@Override
	public void initApp() throws GapiException {
		addLastFilter("threadPool", new ExecutorFilter(threadPool));
		// Literal name equal to GoduFilterConstants.FILTER_MONITOR_RECEIVE.
		addLastFilter("FILTER_MONITOR_RECEIVE", new GoduMonitorFilter());
		setHandler(new GoduConnectHandler());
	}

	@Override
	public void initConfig() {
	}

	@Override
	public void setEnter(byte[] enter) {
	}

	@Override
	public void setSyncType(int syncType) {
	}
}
