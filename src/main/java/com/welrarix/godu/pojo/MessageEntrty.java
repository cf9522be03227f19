/*
 * Plain bean for one operation-log record: element, user account, operation type, status, detail,
 * time, session ID and client IP. The string constants are the operation-type values, and
 * SUCCESS/FAILED (1/0) are the status values. Nothing here checks that the fields hold those
 * values.
 */
package com.welrarix.godu.pojo;

/**
 * 消息记录表格格式
 * ------------------------------------------------------------------------------------------------
 * ------------------------------------------------------------------------------------------------ 
 * 网元ID           |用户账号        |用户操作类型              |操作状态（成功 1/失败 0）       |操作详细信息   |操作时间       |SessionID      |客户端IP
 * ------------------------------------------------------------------------------------------------
 * ------------------------------------------------------------------------------------------------
 *
 */
public class MessageEntrty {

	public static final String LOGINNE = "登录网元";
	
	public static final String SENDCMD = "发送指令";
	
	public static final String EXIT = "退出";
	
	/**
	 * These are the two status codes stored in statu, matching the table's 1 for success and 0 for
	 * failure.
	 */
	public static final int SUCCESS = 1;

	public static final int FAILED = 0;
	
	private String neId;   //网元名
	private String username;   //用户名
	private String operate;   //操作名称
	private int statu;   //操作状态
	/**
	 * This holds either the command text or the login information, depending on the operation
	 * type.
	 */
	private String messages;  //操作信息，（命令 或者 登录信息）
	private String operateTime;  //操作时间
	private String sessionId;  //会话ID
	private String clientIp;   //客户机ip
	
	
	/**
	 * Leaves the strings null and statu at 0, which reads as FAILED until it is set.
	 */
	public MessageEntrty(){}
	
	/**
	 * Arguments follow the table's column order. statu is an int, so callers pass SUCCESS or
	 * FAILED rather than a label.
	 */
	public MessageEntrty(String neId, String username, String operate,
			int statu, String messages, String operateTime, String sessionId,
			String clientIp) {
		this.neId = neId;
		this.username = username;
		this.operate = operate;
		this.statu = statu;
		this.messages = messages;
		this.operateTime = operateTime;
		this.sessionId = sessionId;
		this.clientIp = clientIp;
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
	public String getOperate() {
		return operate;
	}
	public void setOperate(String operate) {
		this.operate = operate;
	}
	public int getStatu() {
		return statu;
	}
	public void setStatu(int statu) { 
		this.statu = statu;
	}
	public String getMessages() {
		return messages;
	}
	public void setMessages(String messages) {
		this.messages = messages;
	}
	public String getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getClientIp() {
		return clientIp;
	}
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	
	
}
