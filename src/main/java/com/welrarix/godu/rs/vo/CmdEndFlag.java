/*
 * Holds one record of three ints and two strings behind getters and setters that store and return
 * values unchanged, with no checks and no behavior of its own.
 */
package com.welrarix.godu.rs.vo;

public class CmdEndFlag {
	/**
	 * The fields are package-private, so code in the same package can read or change them without
	 * going through the accessors.
	 */
	int id;
	int cmd_mod_id;
	int end_type;
	String include_string;
	String exclude_string;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCmd_mod_id() {
		return cmd_mod_id;
	}
	public void setCmd_mod_id(int cmdModId) {
		cmd_mod_id = cmdModId;
	}
	public int getEnd_type() {
		return end_type;
	}
	public void setEnd_type(int endType) {
		end_type = endType;
	}
	public String getInclude_string() {
		return include_string;
	}
	public void setInclude_string(String includeString) {
		include_string = includeString;
	}
	public String getExclude_string() {
		return exclude_string;
	}
	public void setExclude_string(String excludeString) {
		exclude_string = excludeString;
	}

}
