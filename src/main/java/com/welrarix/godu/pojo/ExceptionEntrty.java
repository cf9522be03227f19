/*
 * Plain bean for one exception-log record: network element ID, user name, exception type, status,
 * operation time and detail, all held as strings. The public string constants are the
 * exception-type labels callers can store in exceptionInfo. Nothing here checks that exceptionInfo
 * holds one of those labels, or that any other field has a particular format.
 */
package com.welrarix.godu.pojo;

/**
 * godulog
 * 
 * *                    日志格式
 * ------------------------------------------------------------------------------------------------
 * ------------------------------------------------------------------------------------------------- 
 * 
 * 网元ID		      |用户名              |异常信息类型    |状态（成功/失败）   |操作时间      |异常详细信息
 * 
 * ------------------------------------------------------------------------------------------------
 * ------------------------------------------------------------------------------------------------
 * *
 */
public class ExceptionEntrty {
	
	/**
	 * These labels are Chinese text, so any consumer matching on them must compare the exact
	 * strings.
	 */
	public static final String SCRIPT_TIMEOUT = "脚本执行超时";
	
	public static final String SCRIPT_PARSER = "脚本解析失败";
	
	public static final String CONNECT_TIMEOUT = "连接超时";

	public static final String CONNECT_MATCH = "连接匹配错误";
	
	public static final String SYSTEM_ERROR = "系统异常";
	
	private String neId;   //网元名
	private String username;   //用户名
	private String exceptionInfo;   //异常信息
	private String state;   //状态
	/**
	 * The time is a preformatted string, and this class enforces no format on it.
	 */
	private String operateTime;   //时间
	private String exceptionDetai;   //异常详细信息
	
	/**
	 * Leaves every field null, for callers that fill the record through setters.
	 */
	public ExceptionEntrty(){}
	
	/**
	 * Arguments follow the column order of the log table above: element, user, exception type,
	 * status, time and then detail.
	 */
	public ExceptionEntrty(String neId, String username, String exceptionInfo,
			String state, String operateTime, String exceptionDetai) {
		this.neId = neId;
		this.username = username;
		this.exceptionInfo = exceptionInfo;
		this.state = state;
		this.operateTime = operateTime;
		this.exceptionDetai = exceptionDetai;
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
	public String getExceptionInfo() {
		return exceptionInfo;
	}
	public void setExceptionInfo(String exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getExceptionDetai() {
		return exceptionDetai;
	}
	public void setExceptionDetai(String exceptionDetai) {
		this.exceptionDetai = exceptionDetai;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

}
