/*
 * Admin connector kept as a lazily created singleton. The inherited constructor runs initApp,
 * which builds the chain executor, login, buffer parsing, sync and async filters, then
 * GoduConnectHandler. connectGodu opens a session and sets its login status to 101
 * (STATUS_ADMIN_LOGIN_INITIAL) and the user name. The other constants are session attribute keys
 * and status codes 101 to 104.
 */
package com.welrarix.godu.gapi.mina.connector;

import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.AbstractConnector;
import com.welrarix.godu.gapi.mina.GoduFilterConstants;
import com.welrarix.godu.gapi.mina.filter.admin.AsyncFilter;
import com.welrarix.godu.gapi.mina.filter.admin.GoduAdminLoginFilter;
import com.welrarix.godu.gapi.mina.filter.admin.ParseBufferFilter;
import com.welrarix.godu.gapi.mina.filter.admin.SyncFilter;
import com.welrarix.godu.gapi.mina.handler.GoduConnectHandler;

import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.executor.ExecutorFilter;

public class GoduAdminConnector extends AbstractConnector {

	private static GoduAdminConnector instance = null;

	/**
	 * Synchronized, so concurrent first calls create only one connector; if the constructor
	 * throws, instance stays null and the next call tries again.
	 */
	public static synchronized GoduAdminConnector getInstance() throws GapiException {
		if (instance == null) {
			instance = new GoduAdminConnector();
		}
		return instance;
	}

	/**
	 * Empty body, but the superclass constructor has already set up the socket, filter chain and
	 * handler through initApp.
	 */
	public GoduAdminConnector() throws GapiException {
	}

	/**
	 * Status values 101 to 104 are stored as Integer under this key.
	 */
	public static final String KEY_ADMIN_LOGIN_STATUS = "ADMIN_LOGIN_STATUS";
	public static final int STATUS_ADMIN_LOGIN_INITIAL = 101;
	public static final int STATUS_ADMIN_WAIT_VERIFY = 102;
	public static final int STATUS_ADMIN_LOGIN_SUCCESS = 103;
	public static final int STATUS_ADMIN_LOGDIN_FAILED = 104;

	public static final String KEY_USER_ROLE = "GODU_USER_ROLE";
	public static final String CLIENT_TYPE = "1234";

	public static final String KEY_GODU_ADMIN_LAST_COMMAND = "GODU_ADMIN_LAST_COMMAND";
	public static final String KEY_ADMIN_INCPL_BUFFER = "ADMIN_INCOMPLETE_RESULT_BUFFER";
	public static final String KEY_ADMIN_SYNC_TYPE = "ADMIN_SYNC_TYPE";
	public static final int KEY_SYNC_CMD_COUNT = 0;
	public static final String KEY_ADMIN_RESULT_BUFFER = "ADMIN_RESULT_BUFFER";
	public static final String KEY_GODU_ADMIN_LISTENER = "GODU_ADMIN_LISTENER";

	@Override
	public IoSession connectGodu(String goduip, int goduport, String user, String password, int connectWaitTimeOut) {
		// On a failed or timed-out connect, returns null without setting any attribute.
		IoSession session = sessionConnect(new DummySession(), goduip, goduport);
		if (session == null) {
			return null;
		}
		session.setAttribute(KEY_ADMIN_LOGIN_STATUS, STATUS_ADMIN_LOGIN_INITIAL);
		// The user name is stored under the role key.
		session.setAttribute(KEY_USER_ROLE, user);
		return session;
	}

	@Override
	public void initApp() throws GapiException {
		// The executor comes first, so every later filter and the handler run on the ordered pool,
		// not on the I/O thread.
		addLastFilter("threadPool", new ExecutorFilter(threadPool));
		addLastFilter(GoduFilterConstants.FILTER_ADMIN_LOGIN, new GoduAdminLoginFilter());
		addLastFilter(GoduFilterConstants.FILTER_ADMIN_PARSE_BUFFER, new ParseBufferFilter());
		addLastFilter(GoduFilterConstants.FILTER_ADMIN_SYNC_MANIPULATE, new SyncFilter());
		addLastFilter(GoduFilterConstants.FILTER_ADMIN_ASYNC_MANIPULATE, new AsyncFilter());
		setHandler(new GoduConnectHandler());
	}

	/**
	 * Needs no extra configuration, so the hook is empty.
	 */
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
