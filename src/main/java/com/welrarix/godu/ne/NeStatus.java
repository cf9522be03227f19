package com.welrarix.godu.ne;

/**
 * Description: 记录网元状态，如连接中\连接成功\连接超时\出现异常\退出等，用于后续处理
 * 
 * 
 */
public enum NeStatus {
	// NE status
	CONNECTING, LOGINING, LOGIN_SUCCEED, LOGOUTING, LOGOUT_SUCCEED, TIMEOUT, EXCEPTION;
}
