/*
 * Describes one step as an int step number with a send_cmd string and two expression strings,
 * keyed by con_mod_id. Each accessor only stores or returns its field, and the class keeps no
 * ordering of steps itself.
 */
package com.welrarix.godu.rs.vo;

public class LgiScriptTpl {
	int id;
	int con_mod_id;
	/**
	 * Any int is accepted, and nothing here keeps step numbers unique or contiguous for a given
	 * con_mod_id.
	 */
	int step;
	String send_cmd;
	String expect_exp;
	String unexpect_exp;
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
	public int getStep() {
		return step;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public String getSend_cmd() {
		return send_cmd;
	}
	public void setSend_cmd(String sendCmd) {
		send_cmd = sendCmd;
	}
	public String getExpect_exp() {
		return expect_exp;
	}
	public void setExpect_exp(String expectExp) {
		expect_exp = expectExp;
	}
	public String getUnexpect_exp() {
		return unexpect_exp;
	}
	public void setUnexpect_exp(String unexpectExp) {
		unexpect_exp = unexpectExp;
	}
}
