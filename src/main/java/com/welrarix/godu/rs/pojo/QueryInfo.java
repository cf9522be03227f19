package com.welrarix.godu.rs.pojo;

/**
 * The result of one query sent to the resource server: success (true until a failure is set),
 * the error text, and the parsed reply.
 */
public class QueryInfo {

	private boolean success = true;

	private String errorInfo;

	private Object object;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
