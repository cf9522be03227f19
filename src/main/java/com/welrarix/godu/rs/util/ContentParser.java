/*
 * Turns protobuf-encoded byte arrays into generated message objects and converts a parsed NeUser
 * message into an NeScript. Each parse method calls the generated parseFrom and returns null when
 * the bytes are rejected, after printing the stack trace. parseNeUserInfo parses first and then
 * hands the message to parseNeScript. parseNeScript copies the scalar fields and connection
 * parameters directly. It copies the NE info and each command list into ClientToServMessage
 * builders and converts them to vo classes through VoConvertUtil, while the login and logout steps
 * go through parseScriptPojo.
 */
package com.welrarix.godu.rs.util;

import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.ClientToServMessage.CMD_ENDFLAG;
import com.welrarix.godu.rs.pojo.ClientToServMessage.CMD_MODE_INFO;
import com.welrarix.godu.rs.pojo.ClientToServMessage.CMD_MODE_SWITCH;
import com.welrarix.godu.rs.pojo.ClientToServMessage.MID_CMD;
import com.welrarix.godu.rs.pojo.ClientToServMessage.NE_INFO;
import com.welrarix.godu.rs.pojo.ClientToServMessage.NMS_USER_INFO;
import com.welrarix.godu.rs.pojo.ListNeInfo;
import com.welrarix.godu.rs.pojo.ListNeInfo.ListNe;
import com.welrarix.godu.rs.pojo.NeInfo;
import com.welrarix.godu.rs.pojo.NeInfo.Ne;
import com.welrarix.godu.rs.pojo.NeUserInfo;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.CmdEndFlag;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.CmdEndFlagList;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.CmdModeInfo;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.CmdModeInfoList;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.CmdModeSwitch;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.CmdModeSwitchList;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.LoginList;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.LoginMap;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.LogoutList;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.LogoutMap;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.MidCmd;
import com.welrarix.godu.rs.pojo.NeUserInfo.NeUser.MidCmdList;
import com.welrarix.godu.rs.pojo.ScriptPojo;
import com.welrarix.godu.rs.resource.NeScript;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentParser {
	/**
	 * Holds the one shared instance; it stays null until the first getInstance call.
	 */
	private static ContentParser contentParser = null; 
	/**
	 * Private so that instances can only be obtained through getInstance.
	 */
	private ContentParser(){
	}
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ContentParser getInstance(){
		if (null == contentParser) {
			contentParser = new ContentParser();
		}
		return contentParser;
	}
	/**
	 *  解析NMS_USER_INFO的内容
	 * @param data
	 */
	public NMS_USER_INFO parseUser(byte[] data){
		// Remains null when parsing fails, so callers detect a bad payload by checking for null
		// rather than by catching an exception.
		NMS_USER_INFO user = null;
		try {
			user = NMS_USER_INFO.parseFrom(data);
		} catch (InvalidProtocolBufferException e) {
			// The failure is only printed; the exception is not rethrown.
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * 解析Ne的内容
	 * @param data
	 */
	public Ne parseNeInfo(byte[] data){
		// Null is returned for undecodable bytes, as in parseUser.
		Ne ne = null;
		try {
			ne = Ne.parseFrom(data);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return ne;
	}
	
	/**
	 * 解析ListNe的内容
	 * @param data
	 */
	public ListNe parseListNeInfo(byte[] data){
		// Null is returned for undecodable bytes, as in parseUser.
		ListNe list = null;
		try {
			list = ListNe.parseFrom(data);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析从GO具体脚本信息
	 * @param data
	 * @return
	 */
	public NeScript parseNeUserInfo(byte[] data){
		NeScript neScript = null;
		try {
			// If these bytes are rejected, parseNeScript is never reached and the method returns
			// null.
			NeUser neUser = NeUser.parseFrom(data);
			neScript = parseNeScript(neUser);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return neScript;
	}
	
	/**
	 * 将NeUser转换为NeScript
	 */
	public NeScript parseNeScript(NeUser neUser){
		NeScript script = new NeScript();
		script.setConnectProtocol(neUser.getConnectProtocol());
		script.setFlag(neUser.getFlag());
		script.setID(neUser.getID());
		script.setReason(neUser.getReason());
		script.setEnterTrans(neUser.getEnterTrans());
		script.setTimeOutLogin(neUser.getTimeOutLogin());
		script.setTimeOutLogout(neUser.getTimeOutLogout());
		script.setTimeOutSession(neUser.getTimeOutSession());
		script.setCharsetEncoding(neUser.getCharsetEncoding());
		
		List<String> paramList = neUser.getConnectionParamsList();
		// Copies the repeated field into a String array of the same length and order; an empty
		// list gives an empty array.
		script.setConnectionParams(paramList.toArray(new String[paramList.size()]));
		// The nested NE info is copied field by field into an NE_INFO builder, and VoConvertUtil
		// then turns the built message into the vo NeInfo.
		NeUser.NeInfo ne = neUser.getNeInfo();
		NE_INFO.Builder ne_info = NE_INFO.newBuilder();
		ne_info.setNeId(ne.getNeId());
		ne_info.setVendorId(ne.getVendorId());
		ne_info.setNeTypeId(ne.getNeTypeId());
		ne_info.setNeSubtypeId(ne.getNeSubtypeId());
		ne_info.setNeName(ne.getNeName());
		ne_info.setNodeCategory(ne.getNodeCategory());
		ne_info.setManageNodeId(ne.getManageNodeId());
		ne_info.setSourceId(ne.getSourceId());
		ne_info.setSourceNeId(ne.getSourceNeId());
		ne_info.setSourceNeName(ne.getSourceNeName());
		ne_info.setNeVersion(ne.getNeVersion());
		ne_info.setRegionName(ne.getRegionName());
		ne_info.setNeIp(ne.getNeIp());
		ne_info.setNeAccName(ne.getNeAccName());
		ne_info.setNeAccPswd(ne.getNeAccPswd());
		ne_info.setUpdTimestamp(ne.getUpdTimestamp());
		script.setNeInfo(VoConvertUtil.toVo(ne_info.build(), com.welrarix.godu.rs.vo.NeInfo.class));
		
		/*****************************************loginScript************************************/
		List<Map<String, ScriptPojo>> loginScript = new ArrayList<Map<String, ScriptPojo>>();
		
		// Each LoginList becomes one map, and the maps keep the order of the list. Keys are the
		// conModId in decimal, so 3 becomes "3". If two entries in one list share a conModId, the
		// later entry replaces the earlier one.
		List<LoginList> loginScriptList = neUser.getLoginScriptList();
		for(LoginList login : loginScriptList){
			Map<String, ScriptPojo> loginMap = new HashMap<String, ScriptPojo>();
			for (LoginMap map : login.getLoginMapsList()) {
				loginMap.put(String.valueOf(map.getConModId()), parseScriptPojo(map.getPojo()));
			}
			loginScript.add(loginMap);
		}
		script.setLoginScript(loginScript);
		
		/*****************************************logoutScript************************************/
		List<Map<String, ScriptPojo>> logoutScript = new ArrayList<Map<String, ScriptPojo>>();
		// Built the same way as the login script: one map per LogoutList, keyed by conModId as a
		// string, with later duplicates overwriting earlier ones.
		List<LogoutList> logoutScriptList = neUser.getLogoutScriptList();
		for(LogoutList logout : logoutScriptList){
			Map<String, ScriptPojo> logoutMap = new HashMap<String, ScriptPojo>();
			for (LogoutMap map : logout.getLogoutMapsList()) {
				logoutMap.put(String.valueOf(map.getConModId()), parseScriptPojo(map.getPojo()));
			}
			logoutScript.add(logoutMap);
		}
		script.setLogoutScript(logoutScript);
		
		/*****************************************midCmdScript************************************/
		
		List<MID_CMD> midCmdScriptList = new ArrayList<MID_CMD>();
		// Each MidCmd is rebuilt as a MID_CMD carrying id, conModId, expectExp and sendCmd, in
		// list order, before conversion to the vo MidCmd list.
		MidCmdList midCmdScript = neUser.getMidCmdScript();
		for(MidCmd midCmd : midCmdScript.getMidCmdList()){
			MID_CMD.Builder mid = MID_CMD.newBuilder();
			mid.setId(midCmd.getId());
			mid.setConModId(midCmd.getConModId());
			mid.setExpectExp(midCmd.getExpectExp());
			mid.setSendCmd(midCmd.getSendCmd());
			midCmdScriptList.add(mid.build());
		}
		script.setMidCmdScript(VoConvertUtil.toVoList(midCmdScriptList, com.welrarix.godu.rs.vo.MidCmd.class));
		
		/*****************************************CmdModeInfoScript************************************/
		
		List<CMD_MODE_INFO> cmdModeInfoList = new ArrayList<CMD_MODE_INFO>();
		// Each mode entry keeps its command mode id, connection mode id, prompt text, alias and
		// default marker; the converted list is stored with setCmdModeInfo.
		CmdModeInfoList modeInfoScrit = neUser.getCmdModeInfoScript();
		for(CmdModeInfo modeInfo : modeInfoScrit.getCmdModeInfoList()){
			CMD_MODE_INFO.Builder mode = CMD_MODE_INFO.newBuilder();
			mode.setCmdModId(modeInfo.getCmdModId());
			mode.setConModId(modeInfo.getConModId());
			mode.setPromt(modeInfo.getPromt());
			mode.setAlias(modeInfo.getAlias());
			mode.setIsDefault(modeInfo.getIsDefault());
			cmdModeInfoList.add(mode.build());
		}
		script.setCmdModeInfo(VoConvertUtil.toVoList(cmdModeInfoList, com.welrarix.godu.rs.vo.CmdModeInfo.class));
		
		/*****************************************cmdModeFlagScript************************************/
		
		List<CMD_ENDFLAG> cmdEndFlagList = new ArrayList<CMD_ENDFLAG>();
		// End flags tie a cmdModId to an end type with include and exclude strings; they are
		// copied in order and converted to vo CmdEndFlag.
		CmdEndFlagList flagList = neUser.getCmdModeFlagScript();
		for(CmdEndFlag endFlag : flagList.getCmdEndFlagList()){
			CMD_ENDFLAG.Builder flag = CMD_ENDFLAG.newBuilder();
			flag.setId(endFlag.getId());
			flag.setCmdModId(endFlag.getCmdModId());
			flag.setEndType(endFlag.getEndType());
			flag.setIncludeString(endFlag.getIncludeString());
			flag.setExcludeString(endFlag.getExcludeString());
			cmdEndFlagList.add(flag.build());
		}
		script.setCmdEndFlag(VoConvertUtil.toVoList(cmdEndFlagList, com.welrarix.godu.rs.vo.CmdEndFlag.class));
		
		/*****************************************cmdModeSwtichScript************************************/
		
		List<CMD_MODE_SWITCH> cmdModeSwitchList = new ArrayList<CMD_MODE_SWITCH>();
		// Each switch entry records the mode it starts from, the command sent, and the mode it
		// leads to (anotherCmdModId).
		CmdModeSwitchList switchList = neUser.getCmdModeSwtichScript();
		for(CmdModeSwitch modeSw : switchList.getCmdModeSwitchList()){
			CMD_MODE_SWITCH.Builder mode = CMD_MODE_SWITCH.newBuilder();
			mode.setCmdModId(modeSw.getCmdModId());
			mode.setSwitchCmd(modeSw.getSwitchCmd());
			mode.setAnotherCmdModId(modeSw.getAnotherCmdModId());
			cmdModeSwitchList.add(mode.build());
		}
		script.setCmdModeSwitch(VoConvertUtil.toVoList(cmdModeSwitchList, com.welrarix.godu.rs.vo.CmdModeSwitch.class));
		
		// Lists that are empty in the message come out as empty lists or arrays, not null.
		return script;
	}
	
	/**
	 * Copies end, except, index, send and is4A from the protobuf step into the plain ScriptPojo
	 * stored in the login and logout maps.
	 */
	private ScriptPojo parseScriptPojo(NeUser.ScriptPojo pojo) {
		ScriptPojo script = new ScriptPojo();
		script.setEnd(pojo.getEnd());
		script.setExcept(pojo.getExcept());
		script.setIndex(pojo.getIndex());
		script.setSend(pojo.getSend());
		script.setIs4A(pojo.getIs4A());
		return script;
	}

}
