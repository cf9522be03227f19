/*
 * Holds an id, a string and two int ids as plain mutable fields; because the setters are
 * independent, nothing ties another_cmd_mod_id to cmd_mod_id or checks either one.
 */
package com.welrarix.godu.rs.vo;

public class CmdModeSwitch {
	int id;
	int cmd_mod_id;
	String switch_cmd;
	int another_cmd_mod_id;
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
	public String getSwitch_cmd() {
		return switch_cmd;
	}
	public void setSwitch_cmd(String switchCmd) {
		switch_cmd = switchCmd;
	}
	public int getAnother_cmd_mod_id() {
		return another_cmd_mod_id;
	}
	public void setAnother_cmd_mod_id(int anotherCmdModId) {
		another_cmd_mod_id = anotherCmdModId;
	}
}
