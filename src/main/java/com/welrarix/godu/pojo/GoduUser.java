package com.welrarix.godu.pojo;

/**
 * The user logged in on one telnet session: userId is the nms_user_id that command rights key
 * on. One GoduUser stands for one session, so two are equal when their session ids are.
 */
public class GoduUser {

	private int userId;
	private String userName;
	private String sessionID;
	private String loginTime;
	private String terminalType;
	private String neId;

	public GoduUser(int userId, String userName, String sessionID, String loginTime) {
		this.userId = userId;
		this.userName = userName;
		this.sessionID = sessionID;
		this.loginTime = loginTime;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getNeId() {
		return neId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GoduUser)) {
			return false;
		}
		String other = ((GoduUser) o).sessionID;
		return sessionID == null ? other == null : sessionID.equals(other);
	}

	@Override
	public int hashCode() {
		return sessionID == null ? 0 : sessionID.hashCode();
	}
}
