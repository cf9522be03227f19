/*
 * Data connector kept as a lazily created singleton. Its chain runs ChineseByteFilter, then the
 * executor, then the login, manager, async and sync filters, then GoduConnectHandler. connectGodu
 * opens a session, stores a login script of expected texts with matching replies and status 10,
 * and, when asked, an idle timeout. setSyncType records a mode value on the connector.
 */
package com.welrarix.godu.gapi.mina.connector;

import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.AbstractConnector;
import com.welrarix.godu.gapi.mina.GoduFilterConstants;
import com.welrarix.godu.gapi.mina.filter.data.ChineseByteFilter;
import com.welrarix.godu.gapi.mina.filter.data.GoduDataAsyncNeFilter;
import com.welrarix.godu.gapi.mina.filter.data.GoduDataLoginFilter;
import com.welrarix.godu.gapi.mina.filter.data.GoduDataManagerFilter;
import com.welrarix.godu.gapi.mina.filter.data.GoduDataSyncNeFilter;
import com.welrarix.godu.gapi.mina.handler.GoduConnectHandler;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.executor.ExecutorFilter;

public class GoduDataConnector extends AbstractConnector {

	private static final GapiLogger logger = LogUtils.getLogger(GoduDataConnector.class.getName());

	private static GoduDataConnector instance = null;

	/**
	 * Synchronized lazy creation; a failed construction leaves instance null so a later call
	 * retries.
	 */
	public static synchronized GoduDataConnector getInstance() throws GapiException {
		if (instance == null) {
			instance = new GoduDataConnector();
		}
		return instance;
	}

	private int syncType;

	public GoduDataConnector() throws GapiException {
		// Runs after the base constructor has already called initApp, so the hooks see only the
		// default value.
		syncType = 0;
	}

	/**
	 * Builds two parallel lists where send[i] answers exp[i]: "ogin:" gets the user, "assword:"
	 * gets the password, and the command prompt gets an empty string.
	 */
	private void addDataLoginFilterSessionPara(String user, String password,
			IoSession session) {

		List<String> exp = new ArrayList<String>();
		List<String> send = new ArrayList<String>();

		exp.add("ogin:");
		send.add(user);
		exp.add("assword:");
		send.add(password);
		exp.add(GoduFilterConstants.GODU_CMD_PROMP);
		send.add("");

		session.setAttribute(GoduFilterConstants.GODU_LOGIN_EXP, exp);
		session.setAttribute(GoduFilterConstants.GODU_LOGIN_SEND, send);
		// Starting status for the login sequence is the raw value 10.
		session.setAttribute(GoduFilterConstants.GODU_DATA_STATUS, 10);
	}

	@Override
	public IoSession connectGodu(String goduip, int goduport, String user, String password,
			int waitTimeOut) {
		IoSession session = sessionConnect(new DummySession(), goduip, goduport);
		if (session == null) {
			return null;
		}
		addDataLoginFilterSessionPara(user, password, session);
		// Only positive values take effect: for example, 30 sets the both-idle time to 30 seconds;
		// 0 or negative leaves the session default.
		if(waitTimeOut > 0){
		    session.getConfig().setBothIdleTime(waitTimeOut); // 设置會話多少秒后没反應时退出
		}
		return session;
	}

	@Override
	public void initApp() throws GapiException {

		// Placed before the executor, this filter runs on the I/O processor thread; filters after
		// it run on the pool.
		addLastFilter("ChineseByteFilter", new ChineseByteFilter());
		addLastFilter("threadPool", new ExecutorFilter(threadPool));
		addLastFilter(GoduFilterConstants.FILTER_DATA_LOGIN, new GoduDataLoginFilter());
		addLastFilter(GoduFilterConstants.FILTER_DATA_MANAGER, new GoduDataManagerFilter());
		addLastFilter(GoduFilterConstants.FILTER_DATA_ASYNC_NE, new GoduDataAsyncNeFilter());
		addLastFilter(GoduFilterConstants.FILTER_DATA_SYNC_NE, new GoduDataSyncNeFilter());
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
		this.syncType = syncType;
	}
	
}
