/*
 * Answers interpreter requests from the cached resource tables through ScriptParseUtils: a user
 * with a decoded password, one network element picked by a "key=value" argument, the elements a
 * user may reach, and a parsed script for a user command. getScript parses the command into an
 * OpennePojo, checks that some element reference resolves, then runs ScriptBuilder. On either
 * failure it returns a NeScript flagged false with a reason, and sends an ExceptionEntrty to the
 * state receiver when GlobalObject holds a config. getListNe resolves each id by calling getNeInfo
 * with an "ne=<id>" string.
 */
package com.welrarix.godu.rs.resource;

import com.welrarix.godu.pojo.ExceptionEntrty;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.persistence.InitData;
import com.welrarix.godu.rs.pojo.OpennePojo;
import com.welrarix.godu.rs.util.EncryptPwd;
import com.welrarix.godu.rs.vo.NeInfo;
import com.welrarix.godu.rs.vo.NmsUserInfo;
import com.welrarix.godu.util.SocketUtils;
import com.welrarix.godu.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.LoggerFactory;

public class ResInterpreterImpl {
	private static final Logger logger = LoggerFactory.getLogger(ResInterpreterImpl.class);
	/**
	 * A copy of the cached user with the stored password decoded by EncryptPwd (the cached one
	 * keeps its stored form); null when no user has this name.
	 */
	public static NmsUserInfo getNmsUserInfo(String userName) {
		NmsUserInfo nms_user_info = ScriptParseUtils.getNmsUserInfoByName(userName);
		EncryptPwd ep=new EncryptPwd();
		if(nms_user_info!=null) {
			try {
				// The decode below runs on this copy, not on the cached bean; a failed copy also
				// returns null, so callers cannot tell it from an unknown user.
				nms_user_info = (NmsUserInfo) BeanUtils.cloneBean(nms_user_info);
			} catch (Exception e) {
				logger.error("copy of nms user " + userName + " failed", e);
				return null;
			}
			nms_user_info.setNms_acc_pswd(ep.decodePWD(nms_user_info.getNms_acc_pswd()));
		}
		return nms_user_info;
	}
	/**
	 * The key before the first '=' is matched case-insensitively against ne, sid and sname, and
	 * the value is the part after it. For example "SID = 12" finds the element whose source_ne_id
	 * is 12. Any other key gives null, and a sid value that is not an integer throws
	 * NumberFormatException.
	 */
	public static NeInfo getNeInfo(String args) {
		NeInfo ne_info=null;
		String key=args.split("=")[0].trim();
		if(key.equalsIgnoreCase("ne")) {
			String neID=args.split("=")[1].trim();
			ne_info=ScriptParseUtils.getNeById(neID);
		}else if(key.equalsIgnoreCase("sid")) {
			int sid=Integer.valueOf(args.split("=")[1].trim());
			ne_info=ScriptParseUtils.getNeBySid(sid);
		}else if(key.equalsIgnoreCase("sname")) {
			String sname=args.split("=")[1].trim();
			ne_info=ScriptParseUtils.getNeBySname(sname);
		}else {
			return null;
		}
		return ne_info;
	}


	public static List<NeInfo> getListNe(String args) {
		// Expects "name=<user>"; the user name replaces args and is reused in the log line below.
		args=args.split("=")[1].trim();
		NmsUserInfo nms_user_info=ScriptParseUtils.getNmsUserInfoByName(args);
		String nmsUserID=String.valueOf(nms_user_info.getNms_user_id());
		Set<String> neSet=new TreeSet<String>();
		// An admin (is_admin 1) gets every key of the NE_INFO cache; any other user gets the ids
		// InitData keeps for their user id. The TreeSet removes duplicates and sorts the ids as
		// strings, so "10" comes before "9".
		if(nms_user_info.getIs_admin()!=1) 
			neSet.addAll(InitData.getNeSetByUserID(nmsUserID));
		else
			neSet.addAll(EhcacheFactory.getInstance().queryCacheAllKey("NE_INFO"));
		logger.info("根据网元用户：["+args+"],通过鉴权网元个数为："+"["+neSet.size()+"]");

		List<NeInfo> result=new ArrayList<NeInfo>(neSet.size());

		// An id that getNeInfo cannot resolve still adds a null entry, so the list size always
		// equals the set size.
		for(String id:neSet) {
			String str="ne="+id;
			NeInfo info=getNeInfo(str);
			result.add(info);
		}
		return result;
	}
	public static INeScript  getScript(String userCmd) {
		NeScript  info=new NeScript();
		ScriptBuilder scriptBuilder=null;
		OpennePojo   nePojo=new OpennePojo(userCmd);
		//解析网元ID(脚本参数)
		if((nePojo.getNeID()==null&&nePojo.getSid()==0&&nePojo.getSname()==null)
				||(ScriptParseUtils.getNeById(nePojo.getNeID())==null&&ScriptParseUtils.getNeBySid(nePojo.getSid())==null&&ScriptParseUtils.getNeBySname(nePojo.getSname())==null)) {
			info.setFlag(false);
			info.setReason("ne not exists!\r\n");
			ExceptionEntrty  exceptionEntrty = new ExceptionEntrty();
			exceptionEntrty.setExceptionInfo("脚本解析失败");
			exceptionEntrty.setOperateTime(StringUtil.getCurrentDateStr());
			exceptionEntrty.setNeId("");
			exceptionEntrty.setUsername(nePojo.getUser());
			// In the gateway the failure is reported to the configured state receiver as well as
			// returned in info.
			if(GlobalObject.getConfigUtils()!=null)  // only the gateway has a state receiver
				SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(), GlobalObject.getConfigUtils().getStateReceivePort(), exceptionEntrty);
			return info;
		}
		
		//解析脚本信息
		scriptBuilder = new ScriptBuilder(nePojo);
		// ScriptBuilder signals failure through null login scripts. Its information text becomes
		// both the reason and the exception detail, and text starting "Could not find suitable
		// connection" switches the exception summary to the connection-match one.
		if(scriptBuilder.getLoginScripts()==null) {
			info.setFlag(false);
			ExceptionEntrty  exceptionEntrty = new ExceptionEntrty();
			exceptionEntrty.setExceptionInfo("脚本解析失败");
			exceptionEntrty.setOperateTime(StringUtil.getCurrentDateStr());
			exceptionEntrty.setUsername(nePojo.getUser());
			if(scriptBuilder.getNe_info()!=null)
				exceptionEntrty.setNeId(scriptBuilder.getNe_info().getNe_id());
			else
				exceptionEntrty.setNeId("");
			exceptionEntrty.setUsername(nePojo.getUser());
			String information=scriptBuilder.getInformation();
			if(information!=null) {
				exceptionEntrty.setExceptionDetai(information);
				info.setReason(information);
				if(information.startsWith("Could not find suitable connection")) {
					exceptionEntrty.setExceptionInfo("连接匹配错误");
				}
			}
			else {
				info.setReason("parse script failed!\r\n");
				exceptionEntrty.setExceptionDetai("parse script failed");
			}
			if(GlobalObject.getConfigUtils()!=null)  // only the gateway has a state receiver
				SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(), GlobalObject.getConfigUtils().getStateReceivePort(), exceptionEntrty);
			return info;
		}
		// Success replaces the placeholder with a script built from the builder, whose ID is the
		// resolved element's ne_id.
		info=new NeScript(scriptBuilder);
		info.setFlag(true);
		info.setID(scriptBuilder.getNe_info().getNe_id());

		return info;
	}

}
