/*
 * Holds one reply about script-library table data: an int message type, a table name, and one
 * field for each kind of table row, such as network-element info, login and logout templates,
 * command end flags and mode switches. Each field is filled only through its setter and read back
 * through its getter. No method checks the message type against which row field is set, so a
 * receiver may find several row fields filled or all of them null.
 */
package com.welrarix.godu.rs.pojo;

import com.welrarix.godu.rs.vo.CmdEndFlag;
import com.welrarix.godu.rs.vo.CmdModeInfo;
import com.welrarix.godu.rs.vo.CmdModeSwitch;
import com.welrarix.godu.rs.vo.ConModMatch;
import com.welrarix.godu.rs.vo.ConnectModeInfo;
import com.welrarix.godu.rs.vo.KeyAccount;
import com.welrarix.godu.rs.vo.LgiScriptTpl;
import com.welrarix.godu.rs.vo.LgoScriptTpl;
import com.welrarix.godu.rs.vo.MidCmd;
import com.welrarix.godu.rs.vo.NeInfo;
import com.welrarix.godu.rs.vo.NmsUserInfo;
import com.welrarix.godu.rs.vo.SpecIf;
import com.welrarix.godu.rs.vo.SpecVar;

public class ClientMessage {
	/**
	 * A plain int with no validation; a new object holds 0 until setMessageType runs, and nothing
	 * in this class compares it with the row field that is filled.
	 */
	private int messageType; //消息类型，指明返回的是哪一张脚本库数据表内容

	/**
	 * Free text. Constant holds string names of the same tables (for example CON_MOD_MATCH and its
	 * _BAK twin), but this class never reads them.
	 */
	private String tableName; //表名

	/**
	 * Each row field below starts null and stays null unless its setter is called, so a reader
	 * should check for null on any field it relies on.
	 */
	private NeInfo neInfo;

	private SpecIf specIf;

	private SpecVar specVar;

	private NmsUserInfo nmsUserInfo;

	/**
	 * Holds a ConnectModeInfo, the type that NeScript.create reads the enter sequence, timeouts,
	 * charset and terminal index from.
	 */
	private ConnectModeInfo connectModeInfo;

	private LgiScriptTpl lgiScriptTpl;

	private LgoScriptTpl lgoScriptTpl;

	private MidCmd midCmd;

	private CmdEndFlag cmdEndFlag;

	private CmdModeInfo cmdModeInfo;

	private CmdModeSwitch cmdModeSwitch;

	private KeyAccount keyAccount;

	private ConModMatch conModMatch;

	/**
	 * @return 消息类型，用于识别返回消息的是哪一张脚本数据表的内容
	 */
	public int getMessageType() {
		return messageType;
	}

	/**
	 * 设置消息类型
	 * @param messageType 消息类型
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * Accessors hand out and store the same reference with no copy made here, so a change made
	 * through one holder shows in the other.
	 */
	public LgiScriptTpl getLgiScriptTpl() {
		return lgiScriptTpl;
	}

	public void setLgiScriptTpl(LgiScriptTpl lgiScriptTpl) {
		this.lgiScriptTpl = lgiScriptTpl;
	}

	public CmdModeSwitch getCmdModeSwitch() {
		return cmdModeSwitch;
	}

	public void setCmdModeSwitch(CmdModeSwitch cmdModeSwitch) {
		this.cmdModeSwitch = cmdModeSwitch;
	}

	public KeyAccount getKeyAccount() {
		return keyAccount;
	}

	public void setKeyAccount(KeyAccount keyAccount) {
		this.keyAccount = keyAccount;
	}

	public ConModMatch getConModMatch() {
		return conModMatch;
	}

	public void setConModMatch(ConModMatch conModMatch) {
		this.conModMatch = conModMatch;
	}

	public CmdModeInfo getCmdModeInfo() {
		return cmdModeInfo;
	}

	public void setCmdModeInfo(CmdModeInfo cmdModeInfo) {
		this.cmdModeInfo = cmdModeInfo;
	}

	public MidCmd getMidCmd() {
		return midCmd;
	}

	public void setMidCmd(MidCmd midCmd) {
		this.midCmd = midCmd;
	}

	public CmdEndFlag getCmdEndFlag() {
		return cmdEndFlag;
	}

	public void setCmdEndFlag(CmdEndFlag cmdEndFlag) {
		this.cmdEndFlag = cmdEndFlag;
	}

	public LgoScriptTpl getLgoScriptTpl() {
		return lgoScriptTpl;
	}

	public void setLgoScriptTpl(LgoScriptTpl lgoScriptTpl) {
		this.lgoScriptTpl = lgoScriptTpl;
	}

	public ConnectModeInfo getConnectModeInfo() {
		return connectModeInfo;
	}

	public void setConnectModeInfo(ConnectModeInfo connectModeInfo) {
		this.connectModeInfo = connectModeInfo;
	}

	/**
	 * @return 返回表名
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * 表名
	 * @param tableName 表名
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * @return 代维用户基本信息
	 */
	public NmsUserInfo getNmsUserInfo() {
		return nmsUserInfo;
	}

	/**
	 * @param nmsUserInfo 代维用户基本信息
	 */
	public void setNmsUserInfo(NmsUserInfo nmsUserInfo) {
		this.nmsUserInfo = nmsUserInfo;
	}

	/**
	 * @return 网元基本信息
	 */
	public NeInfo getNeInfo() {
		return neInfo;
	}

	/**
	 * @param neInfo 网元基本信息
	 */
	public void setNeInfo(NeInfo neInfo) {
		this.neInfo = neInfo;
	}

	/**
	 * @return 网元特殊接口信息
	 */
	public SpecIf getSpecIf() {
		return specIf;
	}

	/**
	 * @param specIf 网元特殊接口信息
	 */
	public void setSpecIf(SpecIf specIf) {
		this.specIf = specIf;
	}

	/**
	 * @return 网元专用变量 
	 */
	public SpecVar getSpecVar() {
		return specVar;
	}

	/**
	 * @param specVar 网元专用变量
	 */
	public void setSpecVar(SpecVar specVar) {
		// Like every setter here it accepts null, which simply clears the field.
		this.specVar = specVar;
	}

}
