/*
 * Has the same six fields and the same accessors as LgiScriptTpl, but it is a separate class with
 * no shared supertype. Neither class can stand in for the other, and a change to one does not
 * reach the other.
 */
package com.welrarix.godu.rs.vo;

public class LgoScriptTpl {
	int id;
	int con_mod_id;
	/**
	 * The step number is stored as given; no comparing or ordering of steps happens in this class.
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
