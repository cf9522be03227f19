/*
 * Gathers sixteen settings, ten ints and six strings, into one mutable record that is read and
 * written only through getters and setters. No method computes, converts or validates anything, so
 * callers see exactly what was last set, or 0 for ints and null for strings before that. The
 * accessor names keep the underscore field names, so under JavaBeans naming getCon_mod_id exposes
 * a property called con_mod_id. Renaming an accessor changes that property name for any reader
 * that works from bean properties.
 */
package com.welrarix.godu.rs.vo;

public class ConnectModeInfo {
	int con_mod_id;
	String con_mod_name;
	String con_mod_description;
	int vendor_id;
	int key_account_type;
	int con_mod_priority;
	/**
	 * These two ids are plain ints that are never checked against con_mod_id or each other, so a
	 * record may carry its own con_mod_id in either one.
	 */
	int share_acc_con_mod_id;
	int dependent_acc_con_mod_id;
	String term_index;
	String cmd_prefix;
	int need_echo;
	String enter_trans;
	/**
	 * The three timeouts carry no unit in this class; each is stored as given, and zero or
	 * negative values are not rejected.
	 */
	int timeout_login;
	int timeout_logout;
	int timeout_session;
	/**
	 * This is held as a plain string rather than a Charset object, so any value is accepted,
	 * including null or a name that matches no charset.
	 */
	String charset_encoding;
	
	public int getCon_mod_id() {
		return con_mod_id;
	}
	public void setCon_mod_id(int conModId) {
		con_mod_id = conModId;
	}
	public String getCon_mod_name() {
		return con_mod_name;
	}
	public void setCon_mod_name(String conModName) {
		con_mod_name = conModName;
	}
	public String getCon_mod_description() {
		return con_mod_description;
	}
	public void setCon_mod_description(String conModDescription) {
		con_mod_description = conModDescription;
	}
	public int getVendor_id() {
		return vendor_id;
	}
	public void setVendor_id(int vendorId) {
		vendor_id = vendorId;
	}
	public int getKey_account_type() {
		return key_account_type;
	}
	public void setKey_account_type(int keyAccountType) {
		key_account_type = keyAccountType;
	}
	public int getCon_mod_priority() {
		return con_mod_priority;
	}
	public void setCon_mod_priority(int conModPriority) {
		con_mod_priority = conModPriority;
	}
	public int getShare_acc_con_mod_id() {
		return share_acc_con_mod_id;
	}
	public void setShare_acc_con_mod_id(int shareAccConModId) {
		share_acc_con_mod_id = shareAccConModId;
	}
	public int getDependent_acc_con_mod_id() {
		return dependent_acc_con_mod_id;
	}
	public void setDependent_acc_con_mod_id(int dependentAccConModId) {
		dependent_acc_con_mod_id = dependentAccConModId;
	}
	public String getTerm_index() {
		return term_index;
	}
	public void setTerm_index(String termIndex) {
		term_index = termIndex;
	}
	public String getCmd_prefix() {
		return cmd_prefix;
	}
	public void setCmd_prefix(String cmdPrefix) {
		cmd_prefix = cmdPrefix;
	}
	public int getNeed_echo() {
		return need_echo;
	}
	public void setNeed_echo(int needEcho) {
		need_echo = needEcho;
	}
	public String getEnter_trans() {
		return enter_trans;
	}
	public void setEnter_trans(String enterTrans) {
		enter_trans = enterTrans;
	}
	public int getTimeout_login() {
		return timeout_login;
	}
	public void setTimeout_login(int timeoutLogin) {
		timeout_login = timeoutLogin;
	}
	public int getTimeout_logout() {
		return timeout_logout;
	}
	public void setTimeout_logout(int timeoutLogout) {
		timeout_logout = timeoutLogout;
	}
	public int getTimeout_session() {
		return timeout_session;
	}
	public void setTimeout_session(int timeoutSession) {
		timeout_session = timeoutSession;
	}
	public String getCharset_encoding() {
		return charset_encoding;
	}
	public void setCharset_encoding(String charsetEncoding) {
		charset_encoding = charsetEncoding;
	}
}
