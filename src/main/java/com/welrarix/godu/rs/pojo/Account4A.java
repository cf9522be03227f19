package com.welrarix.godu.rs.pojo;

/**
 * One account answer of the 4A password service (getPwd), as Info4AUtil.parseAccount reads it.
 * encrypted "1" means password is DES-encrypted with key.
 */
public class Account4A {

	private String resid;
	private String password;
	private String key;
	private String encrypted;
	private String endtime;
	private String latestmodify;

	public void setResid(String resid) {
		this.resid = resid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getEncrypted() {
		return encrypted;
	}

	public void setEncrypted(String encrypted) {
		this.encrypted = encrypted;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setLatestmodify(String latestmodify) {
		this.latestmodify = latestmodify;
	}
}
