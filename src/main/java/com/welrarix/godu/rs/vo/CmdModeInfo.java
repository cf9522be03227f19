/*
 * A mutable holder for two int ids, two strings and an int flag; each setter stores its argument
 * unchanged and each getter returns it, so the class enforces no link between the two ids.
 */
package com.welrarix.godu.rs.vo;

public class CmdModeInfo {
	int cmd_mod_id;
	int con_mod_id;
	String prompt;
	String alias;
	/**
	 * This is an int, not a boolean, so any value is accepted, and it reads 0 until set.
	 */
	int is_default;
	public int getCmd_mod_id() {
		return cmd_mod_id;
	}
	public void setCmd_mod_id(int cmdModId) {
		cmd_mod_id = cmdModId;
	}
	public int getCon_mod_id() {
		return con_mod_id;
	}
	public void setCon_mod_id(int conModId) {
		con_mod_id = conModId;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public int getIs_default() {
		return is_default;
	}
	public void setIs_default(int isDefault) {
		is_default = isDefault;
	}	
}
