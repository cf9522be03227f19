/*
 * Answers query commands by turning interpreter and cache lookups into protobuf messages and
 * returning their serialized bytes. A lazily created singleton holds one IResourceInterpreter from
 * ResourceInterpFactory, and every query method uses it. Each public query method takes the raw
 * argument text, calls a private builder and calls toByteArray on the result. queryUser,
 * queryNeInfo and queryNeListInfo return null when nothing is found, while the two NE-user methods
 * serialize the result directly. getNeUserInfo copies an NeScript field by field into a NeUser
 * message, including its login and logout maps and its optional command lists.
 */
package com.welrarix.godu.rs.util;

import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.persistence.InitData;
import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.ListNeInfo;
import com.welrarix.godu.rs.pojo.NeInfo;
import com.welrarix.godu.rs.pojo.NeUserInfo;
import com.welrarix.godu.rs.pojo.ScriptPojo;
import com.welrarix.godu.rs.resource.IResourceInterpreter;
import com.welrarix.godu.rs.resource.NeScript;
import com.welrarix.godu.rs.resource.ResInterpreterImpl;
import com.welrarix.godu.rs.resource.ResourceInterpFactory;
import com.welrarix.godu.rs.resource.ScriptParseUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据解析的命令，查询网元及用户信息并返回序列化结果
 */
public class CommandUtil {
	
	private static final Logger logger = LoggerFactory.getLogger(CommandUtil.class.getName());
	/**
	 * Created once inside synchronized getInstance and kept for the life of the class.
	 */
	private static CommandUtil commandUtil=null;
	private IResourceInterpreter res=null;
	
	/**
	 * The lock makes concurrent first calls create only one instance, and every later call still
	 * takes the same lock.
	 */
	public static synchronized CommandUtil getInstance(){
		if(null==commandUtil){
			commandUtil=new CommandUtil();
		}
		return commandUtil;
	}
	
	private CommandUtil(){
		res=ResourceInterpFactory.getResourceInterpreter();
	}
	
	/**
	 * 查詢用戶信息
	 */
	public byte[] queryUser(String args){
		// The user name is the text after the first '=': "user=sa" looks up "sa", and "a=b=c"
		// yields "b". Input with no '=' throws ArrayIndexOutOfBoundsException.
		ClientToServMessage.NMS_USER_INFO user=VoConvertUtil.toProto(ResInterpreterImpl.getNmsUserInfo(args.split("=")[1].trim()),ClientToServMessage.NMS_USER_INFO.newBuilder());
		if(null!=user){
			return user.toByteArray();
		}
		logger.error("queryUser:"+args.split("=")[1].trim()+" is null");
		return null;
	}
	
	/**
	 * 查询网元信息
	 */
	
	public byte[] queryNeInfo(String args){
		NeInfo.Ne ne=getNeInfo(args);
		if(null==ne){
			return null;
		}
		return ne.toByteArray();
	}
	
	/**
	 * 查询网元List
	 */
	public byte[] queryNeListInfo(String args){
		ListNeInfo.ListNe list=getListNe(args);
		if(null==list){
			return null;
		}
		return list.toByteArray();
	}
	
	public byte[] queryNeUserInfo(String args){
		// The NeUser built from the interpreter script is serialized with no null check on the
		// way.
		return getNeUserInfo(args).toByteArray();
	}
	
	/**
	 * 重新跑网元脚本信息，这里的命令和上面的是一样的，只在程序中加了一个参数reset
	 */
	public byte[] reQueryNeUserInfo(String args){
		// The command is passed on unchanged except for the extra flag, so "ne=X goduuser=sa"
		// becomes "ne=X goduuser=sa reset=true".
		args=args+" reset=true";
		return getNeUserInfo(args).toByteArray();
	}
	
	
	/**
	 * 获取网元List
	 */
	private ListNeInfo.ListNe getListNe(String args){
		// From here on args holds only the user name taken after the first '='.
		args=args.split("=")[1].trim();
		ClientToServMessage.NMS_USER_INFO nms_user_info=VoConvertUtil.toProto(ScriptParseUtils.getNmsUserInfoByName(args),ClientToServMessage.NMS_USER_INFO.newBuilder());
		if(null==nms_user_info){
			logger.error("getListNe:"+args+" is null");
			return null;
		}
		String nmsUserID=String.valueOf(nms_user_info.getNmsUserId());
		Set<String> neSet=new HashSet<String>();
		// Only isadmin == 1 grants every key in the NE_INFO cache; any other value limits the set
		// to the NEs mapped to this user ID. The HashSet drops duplicate IDs.
		if(nms_user_info.getIsadmin()!=1){
			neSet.addAll(InitData.getNeSetByUserID(nmsUserID));
		}else{
			neSet.addAll(EhcacheFactory.getInstance().queryCacheAllKey("NE_INFO"));
		}
		logger.info("根据网元用户：["+args+"],通过鉴权网元个数为：["+neSet.size()+"]");
		
		ListNeInfo.ListNe.Builder listNe=ListNeInfo.ListNe.newBuilder();
		ListNeInfo.ListNe.NeMap.Builder neMap=ListNeInfo.ListNe.NeMap.newBuilder();
		neMap.setNmsUserId(nmsUserID);
		// Iteration follows HashSet order, which is unspecified. Each ID is queried as "ne=<id>".
		for(String id:neSet){
			ListNeInfo.ListNe.AttrList.Builder attrList=ListNeInfo.ListNe.AttrList.newBuilder();
			String neArg="ne="+id;
			List<String> neAttrs=res.getNeInfo(neArg);
			if(neAttrs!=null){
				attrList.addAllNeAttribute(neAttrs);
			}else{
				logger.info("ne is null ne="+id);
			}
			// An empty AttrList is still added for an NE with no attributes, so the entry count
			// always equals neSet.size().
			neMap.addNeInfo(attrList);
		}
		listNe.setNeList(neMap);
		return listNe.build();
	}
	
	private NeInfo.Ne getNeInfo(String args){
		// Positions in the list are fixed: index 0 is the NE ID and index 14 the account password.
		// A non-null list needs at least 15 entries, or get throws IndexOutOfBoundsException.
		List<String> list=res.getNeInfo(args);
		if(null==list){
			logger.info("命令："+args+"查询结果为空!");
			return null;
		}
		NeInfo.Ne.Builder ne=NeInfo.Ne.newBuilder();
		ne.setNeId(list.get(0));
		// Positions 1, 2, 3, 5, 7 and 8 are numeric. A null value becomes 0, and non-numeric text
		// throws NumberFormatException.
		ne.setVendorId(parseInt(list.get(1)));
		ne.setNeTypeId(parseInt(list.get(2)));
		ne.setNeSubtypeId(parseInt(list.get(3)));
		ne.setNeName(list.get(4));
		ne.setNodeCategory(parseInt(list.get(5)));
		ne.setManageNodeId(list.get(6));
		ne.setSourceId(parseInt(list.get(7)));
		ne.setSourceNeId(parseInt(list.get(8)));
		ne.setSourceNeName(list.get(9));
		ne.setNeVersion(list.get(10));
		ne.setRegionName(list.get(11));
		ne.setNeIp(list.get(12));
		ne.setNeAccName(list.get(13));
		ne.setNeAccPswd(list.get(14));
		logger.info("获取网元信息成功");
		return ne.build();
	}
	
	private NeUserInfo.NeUser getNeUserInfo(String args){
		// The interpreter result is cast to NeScript, so any other type throws ClassCastException.
		// A null script fails at the first getter below.
		NeScript script=(NeScript) res.getScript(args);
		NeUserInfo.NeUser.Builder neUser=NeUserInfo.NeUser.newBuilder();
		// Protobuf setters reject null, so each optional string is set only when it is present.
		// The timeouts and the valid flag are always set.
		if(script.getConnectionProtocol()!=null) neUser.setConnectProtocol(script.getConnectionProtocol());
		neUser.setTimeOutLogin(script.getTimeOutLogin());
		neUser.setTimeOutLogout(script.getTimeOutLogout());
		neUser.setTimeOutSession(script.getTimeOutSession());
		if(script.getReason()!=null) neUser.setReason(script.getReason());
		neUser.setFlag(script.isValid());
		if(script.getID()!=null) neUser.setID(script.getID());
		if(script.getCharsetEncoding()!=null) neUser.setCharsetEncoding(script.getCharsetEncoding());
		if(script.getConnectionParams()!=null){
			neUser.addAllConnectionParams(Arrays.asList(script.getConnectionParams()));
		}
		if(script.getEnterTrans()!=null) neUser.setEnterTrans(script.getEnterTrans());
		
		//设置NE_INFO
		NeUserInfo.NeUser.NeInfo.Builder ne_info=NeUserInfo.NeUser.NeInfo.newBuilder();
		// The script's NE info is converted first and then copied field by field into the nested
		// message. When the conversion gives null, NeInfo is left unset.
		ClientToServMessage.NE_INFO  ne=VoConvertUtil.toProto(script.getNeInfo(),ClientToServMessage.NE_INFO.newBuilder());
		if(ne!=null){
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
			neUser.setNeInfo(ne_info.build());
		}
		
		// Each map in the list becomes one LoginList. Each key, a connection mode ID, becomes one
		// LoginMap holding the converted ScriptPojo, in the map's own iteration order.
		List<Map<String,ScriptPojo>> loginScriptList=script.getLoginScript();
		if(loginScriptList!=null){
			for(Map<String,ScriptPojo> map:loginScriptList){
				NeUserInfo.NeUser.LoginList.Builder loginList=NeUserInfo.NeUser.LoginList.newBuilder();
				for(String key:map.keySet()){
					NeUserInfo.NeUser.LoginMap.Builder login=NeUserInfo.NeUser.LoginMap.newBuilder();
					// parseScriptPojo dereferences sp, so a null map value throws
					// NullPointerException.
					ScriptPojo sp=map.get(key);
					NeUserInfo.NeUser.ScriptPojo pojo=parseScriptPojo(sp);
					login.setConModId(key);
					login.setPojo(pojo);
					loginList.addLoginMaps(login);
				}
				neUser.addLoginScript(loginList);
			}
		}
		
		// Mirrors the login block, producing one LogoutList per map and one LogoutMap per key.
		List<Map<String,ScriptPojo>> logoutScriptList=script.getLogoutScript();
		if(logoutScriptList!=null){
			for(Map<String,ScriptPojo> map:logoutScriptList){
				NeUserInfo.NeUser.LogoutList.Builder logoutList=NeUserInfo.NeUser.LogoutList.newBuilder();
				for(String key:map.keySet()){
					NeUserInfo.NeUser.LogoutMap.Builder logout=NeUserInfo.NeUser.LogoutMap.newBuilder();
					ScriptPojo sp=map.get(key);
					NeUserInfo.NeUser.ScriptPojo pojo=parseScriptPojo(sp);
					logout.setConModId(key);
					logout.setPojo(pojo);
					logoutList.addLogoutMaps(logout);
				}
				neUser.addLogoutScript(logoutList);
			}
		}
		
		// The field is set whenever conversion gives a list, so an empty list still sets an empty
		// MidCmdList. When conversion gives null, the field stays unset.
		List<ClientToServMessage.MID_CMD> midList=VoConvertUtil.toProtoList(script.getMidCmdScript(),ClientToServMessage.MID_CMD::newBuilder);
		NeUserInfo.NeUser.MidCmdList.Builder midCmdList=NeUserInfo.NeUser.MidCmdList.newBuilder();
		if(midList!=null){
			for(ClientToServMessage.MID_CMD mids:midList){
				NeUserInfo.NeUser.MidCmd.Builder mid=NeUserInfo.NeUser.MidCmd.newBuilder();
				mid.setId(mids.getId());
				mid.setConModId(mids.getConModId());
				mid.setExpectExp(mids.getExpectExp());
				mid.setSendCmd(mids.getSendCmd());
				midCmdList.addMidCmd(mid.build());
			}
			neUser.setMidCmdScript(midCmdList);
		}
		
		
		// Same pattern as the mid-command block, copying the mode ID, connection mode, alias,
		// prompt and default flag of each entry.
		List<ClientToServMessage.CMD_MODE_INFO> cmdModeList=VoConvertUtil.toProtoList(script.getCmdModeInfo(),ClientToServMessage.CMD_MODE_INFO::newBuilder);
		NeUserInfo.NeUser.CmdModeInfoList.Builder cmdModeInfoList=NeUserInfo.NeUser.CmdModeInfoList.newBuilder();
		if(cmdModeList!=null){
			for(ClientToServMessage.CMD_MODE_INFO info:cmdModeList){
				NeUserInfo.NeUser.CmdModeInfo.Builder cmdInfo=NeUserInfo.NeUser.CmdModeInfo.newBuilder();
				cmdInfo.setCmdModId(info.getCmdModId());
				cmdInfo.setConModId(info.getConModId());
				cmdInfo.setAlias(info.getAlias());
				cmdInfo.setPromt(info.getPromt());
				cmdInfo.setIsDefault(info.getIsDefault());
				cmdModeInfoList.addCmdModeInfo(cmdInfo.build());
			}
			neUser.setCmdModeInfoScript(cmdModeInfoList);
		}
		
		// End flags follow the same rule: they are set whenever conversion gives a list, even an
		// empty one.
		List<ClientToServMessage.CMD_ENDFLAG> cmdEndFlagList=VoConvertUtil.toProtoList(script.getCmdEndFlag(),ClientToServMessage.CMD_ENDFLAG::newBuilder);
		NeUserInfo.NeUser.CmdEndFlagList.Builder endFlagList=NeUserInfo.NeUser.CmdEndFlagList.newBuilder();
		if(cmdEndFlagList!=null){
			for(ClientToServMessage.CMD_ENDFLAG flag:cmdEndFlagList){
				NeUserInfo.NeUser.CmdEndFlag.Builder cmdflag=NeUserInfo.NeUser.CmdEndFlag.newBuilder();
				cmdflag.setId(flag.getId());
				cmdflag.setCmdModId(flag.getCmdModId());
				cmdflag.setEndType(flag.getEndType());
				cmdflag.setIncludeString(flag.getIncludeString());
				cmdflag.setExcludeString(flag.getExcludeString());
				endFlagList.addCmdEndFlag(cmdflag.build());
			}
			neUser.setCmdModeFlagScript(endFlagList);
		}
		
		// Mode switches link a command mode to another through the switch command. They are set
		// under the same null rule.
		List<ClientToServMessage.CMD_MODE_SWITCH> cmdModeSwitchList=VoConvertUtil.toProtoList(script.getCmdModeSwitch(),ClientToServMessage.CMD_MODE_SWITCH::newBuilder);
		NeUserInfo.NeUser.CmdModeSwitchList.Builder switchList=NeUserInfo.NeUser.CmdModeSwitchList.newBuilder();
		if(cmdModeSwitchList!=null){
			for(ClientToServMessage.CMD_MODE_SWITCH modeSwitch:cmdModeSwitchList){
				NeUserInfo.NeUser.CmdModeSwitch.Builder cmdSwitch=NeUserInfo.NeUser.CmdModeSwitch.newBuilder();
				cmdSwitch.setCmdModId(modeSwitch.getCmdModId());
				cmdSwitch.setSwitchCmd(modeSwitch.getSwitchCmd());
				cmdSwitch.setAnotherCmdModId(modeSwitch.getAnotherCmdModId());
				switchList.addCmdModeSwitch(cmdSwitch.build());
			}
			neUser.setCmdModeSwtichScript(switchList);
		}
		logger.info("获取网元脚本信息成功！");
		return neUser.build();
	}
	
	/**
	 * Copies the end, except and 4A flags and the index unconditionally. send is copied only when
	 * it is non-null.
	 */
	private NeUserInfo.NeUser.ScriptPojo parseScriptPojo(ScriptPojo script){
		NeUserInfo.NeUser.ScriptPojo.Builder pojo=NeUserInfo.NeUser.ScriptPojo.newBuilder();
		pojo.setEnd(script.isEnd());
		pojo.setExcept(script.isExcept());
		pojo.setIndex(script.getIndex());
		if(script.getSend()!=null) pojo.setSend(script.getSend());
		pojo.setIs4A(script.isIs4A());
		return pojo.build();
	}
	
	/**
	 * A null value maps to 0, and "12" parses to 12. An empty or non-numeric string throws
	 * NumberFormatException.
	 */
	private int parseInt(String obj){
		if(null!=obj){
			return Integer.parseInt(obj);
		}
		return 0;
	}
}
