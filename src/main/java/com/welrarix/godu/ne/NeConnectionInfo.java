/*
 * Holds one session's network-element connection record: element id, a free-text connection state,
 * type, user name, the formatted time of the last state change, received and sent packet counters,
 * and a session id string. The switch time is stored as a "yyyy-MM-dd HH:mm:ss" string rather than
 * as millis, so readers get display text directly.
 */
package com.welrarix.godu.ne;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 连接信息类
 * 
 * 
 */
public class NeConnectionInfo {
	/**
	 * One formatter is shared by every instance, and SimpleDateFormat keeps mutable parse state,
	 * so each use must lock on it as setSwitchStateTime does.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String neId;
	private String connState;
	private String type;
	private String switchStateTime;
	private String userName;
	private long receiveNum = 0L;
	private long sendNum = 0L;
	private String sessionId;

	public String getNeId() {
		return neId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	public String getConnState() {
		return connState;
	}

	public void setConnState(String connState) {
		this.connState = connState;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSwitchStateTime() {
		return switchStateTime;
	}

	public void setSwitchStateTime(long switchStateTimeMillis) {
		synchronized (sdf) {
			// The millis are rendered in the JVM's default time zone.
			this.switchStateTime = sdf.format(new Date(switchStateTimeMillis));
		}
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getReceiveNum() {
		return receiveNum;
	}

	public void setReceiveNum(long receiveNum) {
		this.receiveNum = receiveNum;
	}

	public long getSendNum() {
		return sendNum;
	}

	public void setSendNum(long sendNum) {
		this.sendNum = sendNum;
	}

	/**
	 * 累加收包量
	 * 
	 * @param add
	 */
	public void addReceiveNum(long add) {
		receiveNum += add;
	}

	/**
	 * 累减收包量
	 * 
	 * @param sub
	 */
	public void subReceiveNum(long sub) {
		// The counters are not clamped at zero, so subtracting more than was added leaves a
		// negative count.
		receiveNum -= sub;
	}

	/**
	 * 累加发包量
	 * 
	 * @param add
	 */
	public void addSendNum(long add) {
		sendNum += add;
	}

	/**
	 * 累减发包量
	 * 
	 * @param sub
	 */
	public void subSendNum(long sub) {
		sendNum -= sub;
	}
	
	/**
	 * clear receiveNum
	 */
	public void clearReceiveNum(){
		// Resets only this counter; the sent count is untouched.
		this.receiveNum = 0L;
	}
	
	/**
	 * clear sendNum
	 */
	public void clearSendNum(){
		this.sendNum = 0L;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
