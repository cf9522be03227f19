/*
 * Mutable response holder filled through setters, as GapiIosessionUtils does when it stores a
 * reply on a session. Each field stays at 0 or null until its setter runs.
 */
package com.welrarix.godu.gapi.result;

import com.welrarix.godu.gapi.IResult;

import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * 同步回应对象
 *
 */
public class GoduReturnResult implements IResult {

	/** 日志 */
	private static final Logger logger = Logger
			.getLogger(GoduReturnResult.class);

	private int status;

	private byte[] arrays;

	private int cmdstatus;

	/*
	 * @see com.welrarix.godu.gapi.IResult#getByteArray()
	 */
	public byte[] getByteArray() {
		return this.arrays;
	}

	/*
	 * @see com.welrarix.godu.gapi.IResult#getCmdStatus()
	 */
	public int getCmdStatus() {
		return this.cmdstatus;
	}

	/*
	 * @see com.welrarix.godu.gapi.IResult#getReturnStatus()
	 */
	public int getReturnStatus() {
		return this.status;
	}

	/*
	 * @see com.welrarix.godu.gapi.IResult#getString()
	 */
	public String getString() {
		// Uses the platform default charset, so text that saveResult encoded with getBytes()
		// round-trips on the same JVM; before setArrays this throws NullPointerException.
		return new String(this.arrays);
	}

	public void setArrays(byte[] arrays) {
		this.arrays = arrays;
	}

	public void setCmdStatus(int cmdstatus) {
		this.cmdstatus = cmdstatus;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// The text is labelled GoduSyncResult rather than with the class name, which matters when
		// searching logs for these objects.
		return "GoduSyncResult [arrays=" + Arrays.toString(this.arrays)
				+ ", cmdstatus=" + this.cmdstatus + ", status=" + this.status
				+ "]";
	}

}
