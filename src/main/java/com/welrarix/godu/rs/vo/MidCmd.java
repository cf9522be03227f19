/*
 * Pairs an expect_exp string with a send_cmd string under an id and a con_mod_id. Unlike
 * LgiScriptTpl, it has no step or unexpect_exp field, and it only stores and returns values.
 */
package com.welrarix.godu.rs.vo;

public class MidCmd {
	int id;
	int con_mod_id;
	String expect_exp;
	String send_cmd;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCon_mod_id() {
		return con_mod_id;
	}
	public void setCon_mod_id(int conModId) {
		con_mod_id = conModId;
	}
	public String getExpect_exp() {
		return expect_exp;
	}
	public void setExpect_exp(String expectExp) {
		expect_exp = expectExp;
	}
	public String getSend_cmd() {
		return send_cmd;
	}
	public void setSend_cmd(String sendCmd) {
		send_cmd = sendCmd;
	}
}
