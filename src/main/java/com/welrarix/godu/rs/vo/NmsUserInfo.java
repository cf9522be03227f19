/*
 * Holds one record of four ints and two strings, with plain accessors and no checks on any value.
 */
package com.welrarix.godu.rs.vo;

public class NmsUserInfo {
	int nms_user_id;
	String nms_acc_name;
	String nms_acc_pswd;
	/**
	 * is_admin and is_openlog are ints rather than booleans, so any value can be set, and both
	 * read 0 until then.
	 */
	int is_admin;
	int is_openlog;
	/**
	 * source_id is also an int field in SpecIf and SpecVar.
	 */
	int source_id;
	
	public int getNms_user_id() {
		return nms_user_id;
	}
	public void setNms_user_id(int nmsUserId) {
		nms_user_id = nmsUserId;
	}
	public String getNms_acc_name() {
		return nms_acc_name;
	}
	public void setNms_acc_name(String nmsAccName) {
		nms_acc_name = nmsAccName;
	}
	public String getNms_acc_pswd() {
		return nms_acc_pswd;
	}
	public void setNms_acc_pswd(String nmsAccPswd) {
		nms_acc_pswd = nmsAccPswd;
	}
	public int getIs_admin() {
		return is_admin;
	}
	public void setIs_admin(int isAdmin) {
		is_admin = isAdmin;
	}
	public int getIs_openlog() {
		return is_openlog;
	}
	public void setIs_openlog(int isOpenlog) {
		is_openlog = isOpenlog;
	}
	public int getSource_id() {
		return source_id;
	}
	public void setSource_id(int sourceId) {
		source_id = sourceId;
	}
}
