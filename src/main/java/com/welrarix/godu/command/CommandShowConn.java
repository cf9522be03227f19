/*
 * Answers the showconn command by listing the network-element connection records held by the
 * sessions in GlobalObject's session map. processCommand parses the optional sessionID, ne and
 * userName filters into a ConnPojo. It then builds either a text table or a JSON bean, depending
 * on the format stored on the caller's Session. Both output paths gather the same set of
 * connections and narrow it with the same three filters in the same order, so any change to
 * filtering must be made in both.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.command.pojo.NeConnectionInfoJson;
import com.welrarix.godu.ne.NeConnectionInfo;
import com.welrarix.godu.pojo.GlobalObject;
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
 * "showconn"
 * 显示当前连接信息指令处理
 *
 */
public class CommandShowConn implements ICommand {
	/* (non-Javadoc)
	 * @see com.welrarix.godu.command.ICommand#processCommand(org.jboss.netty.channel.Channel, java.lang.String)
	 */
	@Override
	public String processCommand(Channel channel, String cmd) {
		cmd = StringUtil.deleteBlank(cmd);
		Session session = (Session)channel.getAttachment();
		String format = session.getFormat();
		// getConnPojo skips the first token, so the regex that follows is what rejects a command
		// word glued to other text, such as "showconnx". A null pojo means an unknown key was
		// given.
		ConnPojo connPojo = getConnPojo(cmd);
		if(null == connPojo || cmd.toLowerCase().matches("(?s)^showconn\\S+.*")) {
			return "Format error! Sample:showconn [sessionID=/10.0.2.57:23&&9273838] [ne=1] [userName=godu]\r\n";
		}
		// Any format other than "text", null included, falls through to JSON.
		if("text".equalsIgnoreCase(format)) {
			return StringUtil.getFormatExport(getConnTable(connPojo)).toString();
		} else {
			return CommandJsonUtil.beanToJsonForGodu(getNeConnInfoJson(connPojo))+"\r\n";
		}
	}
	
	private NeConnectionInfoJson getNeConnInfoJson(ConnPojo pojo) {
		NeConnectionInfoJson conn = new NeConnectionInfoJson();
		List<Map<String,String>> ll = new ArrayList<Map<String,String>>();
		Map<String,Channel> sessionChannels = GlobalObject.getSessionMap();
		// The HashSet collapses connection objects that compare equal under NeConnectionInfo's
		// equality, and its iteration order fixes the order of the output list.
		Set<NeConnectionInfo> connSet = new HashSet<NeConnectionInfo>();
		for(Map.Entry<String, Channel> en:sessionChannels.entrySet()){
			Channel ch = en.getValue();
			Session session = (Session)ch.getAttachment();
			// Sessions with no connection attached are skipped.
			if(session.getNeConnectionInfo()!=null) {
				connSet.add(session.getNeConnectionInfo());
			}
		}
		// Filters run in the order ne, sessionID, userName, each narrowing the previous result, so
		// the output holds only connections matching every filter given.
		if(pojo.neID != null)
			connSet = selectConnByNeID(connSet,pojo.neID);
		if(pojo.sessionID != null)
			connSet = selectConnBySessionID(connSet,pojo.sessionID);
		if(pojo.userName != null)
			connSet = selectConnByUserName(connSet,pojo.userName);
		for(NeConnectionInfo connInfo:connSet){
			Map<String,String> mm = new HashMap<String,String>();
			mm.put("sessionID", connInfo.getSessionId());
			mm.put("neID", connInfo.getNeId());
			mm.put("connState", connInfo.getConnState());
			mm.put("type", connInfo.getType());
			mm.put("switchStateTime", connInfo.getSwitchStateTime());
			// The counters are stored as strings so that every map value has the same type.
			mm.put("receiveNum", String.valueOf(connInfo.getReceiveNum()));
			mm.put("sendNum", String.valueOf(connInfo.getSendNum()));
			mm.put("userName", connInfo.getUserName());
			ll.add(mm);
		}
		conn.setNeConnectionList(ll);
		return conn;
	}
	// show connection infomation in text mode...
	/**
	 * 显示当前连接信息
	 * @return
	 */
	private List<String> getConnTable(ConnPojo pojo) {
		List<String> connTable = new ArrayList<String>();
		// Header row; each data row below uses the same "||" separator and column order.
		String str = "num||sessionID||neID||neConnState||type||switchStateTime||receiveNum||sendNum||userName";
		connTable.add(str);
		Map<String,Channel> sessionChannels = GlobalObject.getSessionMap();
		Set<NeConnectionInfo> connSet = new HashSet<NeConnectionInfo>();
		for(Map.Entry<String, Channel> en:sessionChannels.entrySet()){
			Channel ch = en.getValue();
			Session session = (Session)ch.getAttachment();
			if(session.getNeConnectionInfo()!=null) {
				connSet.add(session.getNeConnectionInfo());
			}
		}
		if(pojo.neID != null)
			connSet = selectConnByNeID(connSet,pojo.neID);
		if(pojo.sessionID != null)
			connSet = selectConnBySessionID(connSet,pojo.sessionID);
		if(pojo.userName != null)
			connSet = selectConnByUserName(connSet,pojo.userName);
		// Row numbers start at 1 and advance only for non-null entries, so they stay consecutive.
		int num = 1;
		for(NeConnectionInfo conn:connSet){
			StringBuffer buf = new StringBuffer();
			if(conn!=null){
			buf.append(num).append("||").append(conn.getSessionId())
				.append("||").append(conn.getNeId())
				.append("||").append(conn.getConnState()).append("||")
				.append(conn.getType()).append("||")
				.append(conn.getSwitchStateTime()).append("||")
				.append(conn.getReceiveNum()).append("||")
				.append(conn.getSendNum()).append("||")
				.append(conn.getUserName());
			num++;
			connTable.add(buf.toString());
			}
		}
		return connTable;
	}
	
	/**
	 * Holds the parsed filters. getConnPojo sets only sessionID, neID and userName, and a null
	 * field means that filter is not applied.
	 */
	class ConnPojo {
		String sessionID;
		String neID;
		String connState;
		String type;
		String receiveNum;
		String sendNum;
		String userName;
	}
	
	private ConnPojo  getConnPojo(String cmd) {
		ConnPojo conn = new ConnPojo();
		String[] strs = cmd.split("\\s+");
		int len = strs.length;
		for(int i=1;i<len;i++){
			String key;
			String value;
			// Example: "ne=5" gives key "ne" and value "5". Both "ne" and "ne=" give a one-element
			// array, because split drops trailing empty strings, so the value is null and no
			// filter is set. "ne=a=b" keeps only "a".
			String[] str = strs[i].split("=");
			key = str[0];
			value = "";
			if(str.length == 1){
				value = null;
			}else{
				value = str[1];
			}
			// Keys match case-insensitively, and a repeated key overwrites the earlier value. Any
			// other key makes the whole command invalid.
			if(key.equalsIgnoreCase("sessionID"))
				conn.sessionID = value;
			else if(key.equalsIgnoreCase("ne"))
				conn.neID = value;
			else if(key.equalsIgnoreCase("userName"))
				conn.userName = value;
			else{
				return null;
			}
		}
		return conn;
	}
	
	/**
	 * 按 NEID 查找
	 * @param list
	 * @param value
	 * @return
	 */
	private Set<NeConnectionInfo> selectConnByNeID(Set<NeConnectionInfo> list,String value){
		// The literal text "null" selects connections whose NE ID is null; the identity check
		// below catches that case because both sides are then null.
		if(value.equals("null")){
			value = null;
		}
		Set<NeConnectionInfo> connSet =new HashSet<NeConnectionInfo>();
		for(NeConnectionInfo conn:list){
			String neID = conn.getNeId();
			if(((neID!=null)&&neID.equals(value))||(neID == value))
				connSet.add(conn);
		}
		return connSet;
	}
	
	/**
	 * 按 SessionID 查找
	 * @param list
	 * @param value
	 * @return
	 */
	private Set<NeConnectionInfo> selectConnBySessionID(Set<NeConnectionInfo> list,String value){
		// Same matching rule as selectConnByNeID, applied to the session ID.
		if(value.equals("null")){
			value = null;
		}
		Set<NeConnectionInfo> connSet =new HashSet<NeConnectionInfo>();
		for(NeConnectionInfo conn:list){
			String sessionID = conn.getSessionId();
			if(((sessionID!=null)&&sessionID.equals(value))||(sessionID == value))
				connSet.add(conn);
		}
		return connSet;
	}
	/**
	 * 按 UserName 查找
	 * @param list
	 * @param value
	 * @return
	 */
	private Set<NeConnectionInfo> selectConnByUserName(Set<NeConnectionInfo> list,String value){
		// Same matching rule, applied to the user name.
		if(value.equals("null")){
			value = null;
		}
		Set<NeConnectionInfo> connSet =new HashSet<NeConnectionInfo>();
		for(NeConnectionInfo conn:list){
			String userName = conn.getUserName();
			if(((userName!=null)&&userName.equals(value))||(userName == value))
				connSet.add(conn);
		}
		return connSet;
	}
}
