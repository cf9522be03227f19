/*
 * Plain bean for one traffic-monitoring row: element ID, user account, connect time, client IP,
 * message text, received and sent byte counts, session ID and terminal type. The two byte counts
 * are longs, and every other field is a string.
 */
package com.welrarix.godu.pojo;

/**
 * 监控IP流量表格 格式
 * ************************************************************************
 * ------------------------------------------------------------------------
 * 网元ID  | 用户账号 | 连接时间 | 连接IP | 信息 | 接收字节 | 发送字节 | SessionID | 终端类型
 * ------------------------------------------------------------------------
 * **************************************************************************
 */
public class MonitorEntrty {

	public static String MSGEND = "MSG-END";
	
	private String neId;   //网元名
	private String username;   //用户名
	private String connetTime;   //连接时间
	private String clientIp;   //连接ip
	private String messages;   //信息
	/**
	 * The byte counts are long rather than int, so totals above 2,147,483,647 bytes (about 2 GB)
	 * do not overflow.
	 */
	private long receiveNum;   //接收字节
	private long sendNum;   //发送字节
	private String sessionId;   //sessionID
	private String terminalType;   //客户终端类型
	
	/**
	 * Leaves the counts at 0 and every string null.
	 */
	public MonitorEntrty(){}
	
	/**
	 * Arguments follow the column order of the table above, with the two byte counts between the
	 * message text and the session ID.
	 */
	public MonitorEntrty(String neId, String username, String connetTime,
			String clientIp, String messages, long receiveNum, long sendNum, 
			String sessionId, String terminalType) {
		this.neId = neId;
		this.username = username;
		this.connetTime = connetTime;
		this.clientIp = clientIp;
		this.messages = messages;
		this.receiveNum = receiveNum;
		this.sendNum = sendNum;
		this.sessionId = sessionId;
		this.terminalType = terminalType;
	}
	public String getNeId() {
		return neId;
	}
	public void setNeId(String neId) {
		this.neId = neId;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getConnetTime() {
		return connetTime;
	}
	public void setConnetTime(String connetTime) {
		this.connetTime = connetTime;
	}
	public String getClientIp() {
		return clientIp;
	}
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	public String getMessages() {
		return messages;
	}
	public void setMessages(String messages) {
		this.messages = messages;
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
	public void setSendNUm(long sendNum) {
		this.sendNum = sendNum;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
}
