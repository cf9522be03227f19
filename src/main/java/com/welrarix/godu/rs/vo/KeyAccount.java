/*
 * Holds one record that keeps an nms_user_id, a con_mod_id and a string ne_id together with two
 * strings, key_acc_name and key_acc_pswd, plus its own id and an int group type. Every value
 * passes through its setter and getter untouched.
 */
package com.welrarix.godu.rs.vo;

public class KeyAccount {
	int id;
	int nms_user_id;
	int con_mod_id;
	/**
	 * Unlike the int ids beside it, ne_id is a String, as are the ne_id fields in SpecIf and
	 * SpecVar.
	 */
	String ne_id;
	int key_acc_grp_type;
	String key_acc_name;
	String key_acc_pswd;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getNms_user_id() {
		return nms_user_id;
	}
	public void setNms_user_id(int nmsUserId) {
		nms_user_id = nmsUserId;
	}
	public int getCon_mod_id() {
		return con_mod_id;
	}
	public void setCon_mod_id(int conModId) {
		con_mod_id = conModId;
	}
	public String getNe_id() {
		return ne_id;
	}
	public void setNe_id(String neId) {
		ne_id = neId;
	}
	public int getKey_acc_grp_type() {
		return key_acc_grp_type;
	}
	public void setKey_acc_grp_type(int keyAccGrpType) {
		key_acc_grp_type = keyAccGrpType;
	}
	public String getKey_acc_name() {
		return key_acc_name;
	}
	public void setKey_acc_name(String keyAccName) {
		key_acc_name = keyAccName;
	}
	public String getKey_acc_pswd() {
		return key_acc_pswd;
	}
	public void setKey_acc_pswd(String keyAccPswd) {
		key_acc_pswd = keyAccPswd;
	}

}
