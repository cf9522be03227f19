/*
 * Shared string keys: names under which filters sit in the connector chains, and names of session
 * attributes that connectors set for the filters to read. One constant, GODU_CMD_PROMP, is not a
 * key but prompt text used in the data login script.
 */
package com.welrarix.godu.gapi.mina;

public class GoduFilterConstants {

	public static final String FILTER_DATA_LOGIN = "FILTER_DATA_LOGIN";
	public static final String FILTER_DATA_MANAGER = "FILTER_DATA_MANAGER";

	public static final String FILTER_DATA_SYNC_NE = "FILTER_DATA_SYNC_NE";
	public static final String FILTER_DATA_ASYNC_NE = "FILTER_DATA_ASYNC_NE";

	public static final String GODU_LOGIN_EXP = "GODU_LOGIN_EXP";
	public static final String GODU_LOGIN_SEND = "GODU_LOGIN_SEND";

	public static final String GODU_DATA_LOCK = "GODU_DATA_LOCK";
	/**
	 * The value differs from the constant name; anything using the raw string must use
	 * "GODU_CONN_STATUS".
	 */
	public static final String GODU_DATA_STATUS = "GODU_CONN_STATUS";
	/**
	 * Typed Object, so it serves only as an attribute key; its value is "GODU_CONN_SYNCTYPE".
	 */
	public static final Object GODU_DATA_SYNCTYPE = "GODU_CONN_SYNCTYPE";
	public static final Object GODU_DATA_LISTENER = "GODU_DATA_LISTENER";
	public static final String GODU_CMD_STATUS = "GODU_CMD_STATUS";
	public static final String GODU_LAST_COMMAND = "GODU_LAST_COMMAND";
	/**
	 * GoduDataConnector puts this as the last expected text in its login sequence, paired with an
	 * empty reply.
	 */
	public static final String GODU_CMD_PROMP = "GODU-CMD]";

	/**
	 * GoduMonitorConnector registers its filter under the same literal text, so removeFilter with
	 * this constant finds it.
	 */
	public static final String FILTER_MONITOR_RECEIVE = "FILTER_MONITOR_RECEIVE";

	public static final String FILTER_ADMIN_PARSE_BUFFER = "FILTER_ADMIN_PARSE_BUFFER";
	public static final String FILTER_ADMIN_SYNC_MANIPULATE = "FILTER_ADMIN_SYNC_MANIPULATE";
	public static final String FILTER_ADMIN_ASYNC_MANIPULATE = "FILTER_ADMIN_ASYNC_MANIPULATE";

	// monitor

	public static final String GODU_MONITOR_LISTENER = "GODU_MONITOR_LISTENER";
	public static final String GODU_MONITOR_CMD = "GODU_MONITOR_CMD";
	public static final String GODU_MONITOR_STATUS = "GODU_MONITOR_STATUS";

	public static final String FILTER_ADMIN_LOGIN = "FILTER_ADMIN_LOGIN";
	
	/**
	 * sessionConnect stores the connecting thread's name under this key.
	 */
	public static final Object GODU_LOG_THREADNAME = "GODU_LOG_THREADNAME";
}
