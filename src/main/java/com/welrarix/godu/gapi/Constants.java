/*
 * Holds the integer codes used across the API, grouped by tens, plus the mutable lastConnect
 * timestamp. The static block runs ConfInit.init once, when the class is initialized, and reading
 * the non-final lastConnect is enough to trigger that.
 */
package com.welrarix.godu.gapi;

import com.welrarix.godu.gapi.conn.ConfInit;
import com.welrarix.godu.gapi.exception.GapiException;

/**
 * <p>Description: [GODUGAPI常量定义类]</p>
 */

public class Constants {

	public static final int STATUS_CONNECTION_INITIAL = 10;

	public static final int STATUS_CONNECTION_EXP_PWD = 11;

	public static final int STATUS_CONNECTION_WAIT_VERIFY = 12;

	public static final int STATUS_CONNECTION_LOGIN_SUCCESS = 13;

	public static final int STATUS_CONNECTION_LOGIN_FAILED = 14;

	public static final int STATUS_CONNECTION_CLOSE = 15;

	/**
	 * These are the only values ConnFactory.getConnection accepts; any other value makes it throw.
	 */
	public static final int PORT_CONNECT_GODU_DATA = 20;

	public static final int PORT_CONNECT_GODU_MONITOR = 21;

	public static final int PORT_CONNECT_GODU_ADMIN = 22;

	public static final int DATA_ADMIN = 30;

	public static final int DATA_CONN_NE = 31;

	public static final int MONITOR_CONN = 32;

	public static final int MANAGE_PVTKEY = 33;

	public static final int CMD_END_FLAG_EXIT = 40;

	public static final int CMD_GAPI_TIMEOUT_EXIT = 41;

	public static final int CMD_GODU_TIMEOUT_EXIT = 42;

	public static final int CMD_BUFFER_FULL_EXIT = 43;

	public static final int CMD_ASYNC_RETURN = 44;

	public static final int CMD_DATA_NE_NORMAL_RETURN = 45;

	public static final int CMD_ADMIN_NORMAL_RETURN = 46;

	public static final int CMD_MANAGER_END = 47;

	public static final int CMD_SEND = 48;

	public static final int TYPE_DATA_CMD_SYNC = 51;

	public static final int TYPE_DATA_CMD_ASYNC = 52;

	/**
	 * Milliseconds of the last connection attempt, read and rewritten by
	 * ConnectionInstance.getLock while it holds its monitor.
	 */
	public static long lastConnect = 0;

	static {
		try {
			ConfInit.init();
		} catch (GapiException e) {
			// A failed init is only printed, so class setup still completes and lastConnect is
			// still stamped.
			e.printStackTrace();
		}

		lastConnect = System.currentTimeMillis();
	}

}
