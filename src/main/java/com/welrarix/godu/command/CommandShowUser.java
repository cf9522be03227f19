/*
 * Answers the showuser command by listing the users attached to sessions in GlobalObject's session
 * map, optionally filtered by userName and ne. processCommand parses the filters into a UserPojo
 * and chooses a text table or a JSON bean from the caller's Session format. Both output paths
 * build the same filtered user set independently, so filtering changes belong in both.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.command.pojo.UserConnectionInfoJson;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.GoduUser;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.util.CommandJsonUtil;
import com.welrarix.godu.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jboss.netty.channel.Channel;

/**
 * "showuser"显示当前用户信息指令处理
 *
 */
public class CommandShowUser implements ICommand {
	/* (non-Javadoc)
	 * @see com.welrarix.godu.command.ICommand#processCommand(org.jboss.netty.channel.Channel, java.lang.String)
	 */
	@Override
	public String processCommand(Channel channel, String cmd) {
		cmd = StringUtil.deleteBlank(cmd);
		Session session = (Session)channel.getAttachment();
		String format = session.getFormat();
		UserPojo userPojo = getUserPojo(cmd);
		// An unknown key yields a null pojo. The regex rejects text glued to the command word,
		// such as "showuserx".
		if(null == userPojo || cmd.toLowerCase().matches("(?s)^showuser\\S+.*")) {
			return "Format error! Sample:showuser [ne=1] [userName=godu]\r\n";
		}
		// Any format other than "text", null included, produces JSON.
		if("text".equalsIgnoreCase(format)) {
			return StringUtil.getFormatExport(getUserTable(userPojo)).toString();
		} else {
			return CommandJsonUtil.beanToJsonForGodu(getJsonInfo(userPojo))+"\r\n";
		}
	}
	
	private UserConnectionInfoJson getJsonInfo(UserPojo userPojo) {
		UserConnectionInfoJson info = new UserConnectionInfoJson();
		List<Map<String,String>> re =new ArrayList<Map<String,String>>();
		Map<String,Channel> channels = GlobalObject.getSessionMap();
		// Users are collected into a HashSet, so equal GoduUser objects appear once and the output
		// order follows the set's iteration order.
		Set<GoduUser> userSet = new HashSet<GoduUser>();
		for(Map.Entry<String, Channel> en:channels.entrySet()){
			Channel ch = en.getValue();
			Session session = (Session)ch.getAttachment();
			if(session.getGoduUser()!=null) {
				userSet.add(session.getGoduUser());
			}
		}
		// Filters apply userName first, then ne, each narrowing the previous set.
		if(userPojo.userName != null)
			userSet = selectUserByName(userSet,userPojo.userName);
		if(userPojo.neID != null)
			userSet = selectUserByNe(userSet,userPojo.neID);
		for(GoduUser user:userSet){
			Map<String,String> mm = new HashMap<String,String>();
			mm.put("sessionID", user.getSessionID());
			mm.put("userName", user.getUserName());
			mm.put("terminalType", user.getTerminalType());
			mm.put("loginTime", user.getLoginTime());
			mm.put("neID", user.getNeId());
			re.add(mm);
		}
		info.setUserConnectionList(re);
		return info;
	}

	private List<String> getUserTable(UserPojo userPojo) {
		List<String> userTable = new ArrayList<String>();
		String str = "num||sessionID||userName||terminalType||loginTime||neID";
		userTable.add(str);
		// A null pojo yields only the header row.
		if(userPojo==null)
			return userTable;
		int num = 1;
		Map<String,Channel> channels = GlobalObject.getSessionMap();
		Set<GoduUser> userSet = new HashSet<GoduUser>();
		for(Map.Entry<String, Channel> en:channels.entrySet()){
			Channel ch = en.getValue();
			Session session = (Session)ch.getAttachment();
			if(session.getGoduUser()!=null) {
				userSet.add(session.getGoduUser());
			}
		}
		if(userPojo.userName != null)
			userSet = selectUserByName(userSet,userPojo.userName);
		if(userPojo.neID != null)
			userSet = selectUserByNe(userSet,userPojo.neID);
		for(GoduUser user:userSet){
			StringBuffer buf = new StringBuffer();
			if(user!=null){
				buf.append(num).append("||").append(user.getSessionID())
						.append("||").append(user.getUserName()).append("||")
						.append(user.getTerminalType()).append("||")
						.append(user.getLoginTime()).append("||")
						.append(user.getNeId());
				// Numbering starts at 1 and skips null entries, keeping row numbers consecutive.
				num++;
				userTable.add(buf.toString());
			}
		}
		return userTable;
	}
	
	/**
	 * getUserPojo fills only userName and neID, and a null field means no filter.
	 */
	class UserPojo {
		String sessionID;
		String userName;
		String terminalType;
		String loginTime;
		String neID;
	}
	
	private UserPojo getUserPojo(String cmd) {
		UserPojo user = new UserPojo();
		String[] strs = cmd.split("\\s+");
		int len = strs.length;
		for(int i=1;i<len;i++){
			String key;
			String value;
			// "userName" without a value, or "userName=", parses to a null value and so adds no
			// filter; a repeated key keeps the last value.
			String[] str = strs[i].split("=");
			key = str[0];
			value = "";
			if(str.length == 1){
				value = null;
			}else{
				value = str[1];
			}
			if(key.equalsIgnoreCase("userName"))
				user.userName = value;
			else if(key.equalsIgnoreCase("ne"))
				user.neID = value;
			else{
				return null;
			}
		}
		return user;
	}
	
	/**
	 * 按 UserName 查找
	 * @param list
	 * @param value
	 * @return
	 */
	private Set<GoduUser> selectUserByName(Set<GoduUser> list,String value){
		// The literal "null" selects users whose name is null, matched by the identity check
		// below.
		if(value.equals("null")){
			value = null;
		}
		Set<GoduUser> result =new HashSet<GoduUser>();
		for(GoduUser user:list){
			String name = user.getUserName();
			if(((name!=null)&&name.equals(value))||(name == value))
				result.add(user);
		}
		return result;
	}
	/**
	 * 按 NEID 查找
	 * @param list
	 * @param value
	 * @return
	 */
	private Set<GoduUser> selectUserByNe(Set<GoduUser> list,String value){
		// Same rule for the NE ID: "ne=null" lists users with no NE.
		if(value.equals("null")){
			value = null;
		}
		Set<GoduUser> result =new HashSet<GoduUser>();
		for(GoduUser user:list){
			String ne = user.getNeId();
			if(((ne!=null)&&ne.equals(value))||(ne == value))
				result.add(user);
		}
		return result;
	}
}
