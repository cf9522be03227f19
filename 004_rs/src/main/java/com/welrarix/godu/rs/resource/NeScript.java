/*
 * Builds an NE script object from a ScriptBuilder and exposes it through INeScript. create takes
 * the protocol from the first token of the first login step, pulls the connection parameters out
 * of the leading login steps, then removes those steps so only the interactive ones remain.
 * setConnectionParams reads entries that setLoginScriptInner deletes, and both setLoginScriptInner
 * and setLogoutScript read connectProtocol, so the order in create must be kept. Missing, zero or
 * empty connection mode values are replaced by defaults from Constant; validity, reason and ID
 * come only from their setters.
 */
package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.ScriptPojo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;

public class NeScript implements INeScript{
	private String connectProtocol;
	private String[] connectionParams;
	private List<Map<String, ScriptPojo>> loginScript;
	private List<Map<String, ScriptPojo>> logoutScript;
	private List<ClientToServMessage.MID_CMD> midCmdScript;
	private List<ClientToServMessage.CMD_MODE_INFO> cmdModeInfo;
	private List<ClientToServMessage.CMD_ENDFLAG> cmdEndFlag;
	private List<ClientToServMessage.CMD_MODE_SWITCH> cmdModeSwitch;
	private ClientToServMessage.NE_INFO neInfo;
	private String reason;
	private boolean flag;
	private String ID;
	
	private String enterTrans;
	
	private int timeOutLogin;
	
	private int timeOutLogout;
	
	private int timeOutSession;
	
	private String charsetEncoding;
	
	/**
	 * 终端类型，APPLE_2或者ANSI
	 */
	String termIndex = "";
	
	public NeScript(){
	}
	public NeScript(ScriptBuilder sb) {
		create(sb);
	}

	public void create(ScriptBuilder scriptBuilder) {
		String protocal = scriptBuilder.getLoginScripts().get(0).get("").getSend().split("\\s+")[0];
		this.setConnectProtocol(protocal);
		this.setConnectionParams(protocal, scriptBuilder.getLoginScripts());
		this.setLoginScriptInner(scriptBuilder.getLoginScripts());
		this.setLogoutScript(scriptBuilder.getLogoutScripts());
		this.setMidCmdScript(scriptBuilder.getMid_cmds());//其他的脚本集合获取
		this.setCmdModeInfo(scriptBuilder.getCmd_mode_info());
		this.setCmdEndFlag(scriptBuilder.getCmd_endFlags());
		this.setCmdModeSwitch(scriptBuilder.getCmd_mode_switch());
		this.setNeInfo(scriptBuilder.getNe_info());
		ClientToServMessage.CONNECT_MODE_INFO con_mod_info = scriptBuilder.getConnect_mode_info();
		String enter = null;
		int timeoutlogin = 0;
		int timeoutlogout = 0;
		int timeoutsession = 0;
		String charset = "";
		String termindex = null;
		// Without connection mode info every value stays 0, empty or null, so all of them take the
		// defaults below.
		if(null != con_mod_info){
			enter = con_mod_info.getEnterTrans();
			timeoutlogin = con_mod_info.getTimeoutLogin();
			timeoutlogout = con_mod_info.getTimeoutLogOut();
			timeoutsession = con_mod_info.getTimeoutSession();
			charset = con_mod_info.getCharsetEncoding();
			termindex = con_mod_info.getTermIndex();
		}
		if(null==termindex||termindex.equals("")){
			termindex = "ANSI";
		}
		this.setTermIndex(termindex);
		
		if(enter ==null || enter.equals("")){
			enter = Constant.ENTER_TRANS;
		}else{
			// Stored text holds Java escapes, so the four characters backslash, r, backslash, n
			// become a real CR LF pair.
			enter =StringEscapeUtils.unescapeJava(enter);//还原转义字符
		}
		this.setEnterTrans(enter);
		// Zero means not set and picks the Constant default, so 0 becomes 20; any other value,
		// negative included, is kept.
		if(timeoutlogin == 0){
			timeoutlogin = Constant.TIME_OUT_LOGIN;
		}
		this.setTimeOutLogin(timeoutlogin);
		if(timeoutlogout == 0){
			timeoutlogout = Constant.TIME_OUT_LOGOUT;
		}
		this.setTimeOutLogout(timeoutlogout);
		if(timeoutsession == 0){
			timeoutsession = Constant.TIME_OUT_SESSION;
		}
		this.setTimeOutSession(timeoutsession);
		// Only the empty string selects Constant.CHARSET_ENCODING; when mode info is absent,
		// charset starts as "" and so gets it.
		if("".equals(charset)){
			charset = Constant.CHARSET_ENCODING;
		}
		this.setCharsetEncoding(charset);
	}

	public void setMidCmdScript(List<ClientToServMessage.MID_CMD> midCmdScript) {
		this.midCmdScript = midCmdScript;
	}

	public void setCmdModeInfo(List<ClientToServMessage.CMD_MODE_INFO> cmdModeInfo) {
		this.cmdModeInfo = cmdModeInfo;
	}

	public void setCmdEndFlag(List<ClientToServMessage.CMD_ENDFLAG> cmdEndFlag) {
		this.cmdEndFlag = cmdEndFlag;
	}

	public void setCmdModeSwitch(List<ClientToServMessage.CMD_MODE_SWITCH> cmdModeSwitch) {
		this.cmdModeSwitch = cmdModeSwitch;
	}

	/**
	 * Stores the steps as given, without the stripping that create applies through
	 * setLoginScriptInner.
	 */
	public void setLoginScript(List<Map<String, ScriptPojo>> loginScript) {
		this.loginScript = loginScript;
	}
	@Override
	public List<Map<String, ScriptPojo>> getLoginScript() {
		return loginScript;
	}

	@Override
	public List<Map<String, ScriptPojo>> getLogoutScript() {
		return logoutScript;
	}

	@Override
	public String getConnectionProtocol() {
		return connectProtocol;
	}

	@Override
	public String[] getConnectionParams() {
		return connectionParams;
	}
	
	public void setConnectProtocol(String connectProtocol) {
		this.connectProtocol = connectProtocol;
	}

	void setConnectionParams(String protocal, List<Map<String, ScriptPojo>> loginScript) {
		String[] connParams = null;
		if (protocal.equalsIgnoreCase("telnet")) {
			connParams = new String[2];
			String[] conn = loginScript.get(0).get("").getSend().split("\\s+");
			String ip = conn[1];
			String port = "";
			if (conn.length == 3) {
				port = conn[2];
			} else {
				port = "23";
			}
			connParams[0] = ip;
			connParams[1] = port;
		} else if (protocal.equalsIgnoreCase("corba")) {
			// Corba gives [host, port (9998 by default), send of step 1 under "reqLoginMsg;", send
			// of step 2 under "reqLoginNeMsg;"]; a missing key throws NullPointerException.
			connParams = new String[4];
			String[] conn = loginScript.get(0).get("").getSend().split("\\s+");
			connParams[0] = conn[1];
			if (conn.length == 3) {
				connParams[1] = conn[2];
			} else {
				connParams[1] = "9998";
			}
			connParams[2] = loginScript.get(1).get("reqLoginMsg;").getSend();
			connParams[3] = loginScript.get(2).get("reqLoginNeMsg;").getSend();
		} else if (protocal.equalsIgnoreCase("ssh")) {
			connParams = new String[5];
			String[] conn = loginScript.get(0).get("").getSend().split("\\s+");
			boolean is4A = loginScript.get(0).get("").isIs4A();
			String ip = conn[1].split("@")[1];
			String username = conn[1].split("@")[0];
			String port = "";
			// With three tokens the port is the third, with four it is the fourth, and any other
			// count falls back to 22.
			if (conn.length == 3) {
				port = conn[2];
			} else if (conn.length == 4) {
				port = conn[3];
			} else {
				port = "22";
			}
			String password = "";
			// The password is the send of a non-expect entry in step 1. If several exist, the last
			// in the map's iteration order wins; with none it stays empty.
			for (Iterator<ScriptPojo> it = loginScript.get(1).values().iterator(); it.hasNext();) {
				ScriptPojo pojo = it.next();
				if (!pojo.isExcept()) {
					password = pojo.getSend();
				}
			}
			connParams[0] = ip;
			connParams[1] = port;
			connParams[2] = username;
			connParams[3] = password;
			connParams[4] = String.valueOf(is4A);
		}

		this.connectionParams = connParams;
	}
	
	/**
	 * Drops the steps already turned into connection parameters: one for telnet, two for ssh
	 * (connect line and password), and all for corba. It changes the list it is given and needs
	 * connectProtocol set first.
	 */
	void setLoginScriptInner(List<Map<String, ScriptPojo>> loginScript) {
		if (connectProtocol.equalsIgnoreCase("telnet")) {
			loginScript.remove(0);
		} else if (connectProtocol.equalsIgnoreCase("corba")) {
			loginScript.clear();
		} else if (connectProtocol.equalsIgnoreCase("ssh")) {
			loginScript.remove(0);
			loginScript.remove(0);
		}

		this.loginScript = loginScript;
	}
	
	/**
	 * Needs connectProtocol set first, or it throws NullPointerException; for corba the first
	 * logout step is dropped.
	 */
	public void setLogoutScript(List<Map<String, ScriptPojo>> logoutScript) {
		if (connectProtocol.equalsIgnoreCase("corba")) {
			logoutScript.remove(0);
		}
		this.logoutScript = logoutScript;
	}
	public void setEnterTrans(String enterTrans) {
		this.enterTrans = enterTrans;
	}

	public void setTimeOutLogin(int timeOutLogin) {
		this.timeOutLogin = timeOutLogin;
	}
	public void setTimeOutLogout(int timeOutLogout) {
		this.timeOutLogout = timeOutLogout;
	}
	public void setTimeOutSession(int timeOutSession) {
		this.timeOutSession = timeOutSession;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setID(String iD) {
		ID = iD;
	}
	@Override
	public boolean isValid(){
		return flag;
	}
	@Override
	public String getInvalidReason(){
		return reason;
	}
	@Override
	public String getID(){
		return ID;
	}
	@Override
	public String getEnterTrans(){
		return enterTrans;
	}
	@Override
	public int getTimeOutLogin(){
		return timeOutLogin;
	}
	@Override
	public int getTimeOutLogout(){
		return timeOutLogout;
	}
	@Override
	public int getTimeOutSession(){
		return timeOutSession;
	}
	public String getConnectProtocol() {
		return connectProtocol;
	}
	public String getReason() {
		return reason;
	}
	public boolean isFlag() {
		return flag;
	}
	/**
	 * Public overload that stores a ready array, unlike the package-private one that derives it
	 * from login steps.
	 */
	public void setConnectionParams(String[] connectionParams) {
		this.connectionParams = connectionParams;
	}
	@Override
	public List<ClientToServMessage.MID_CMD> getMidCmdScript() {
		return midCmdScript;
	}
	@Override
	public List<ClientToServMessage.CMD_MODE_INFO> getCmdModeInfo() {
		return cmdModeInfo;
	}
	@Override
	public List<ClientToServMessage.CMD_ENDFLAG> getCmdEndFlag() {
		return cmdEndFlag;
	}
	@Override
	public List<ClientToServMessage.CMD_MODE_SWITCH> getCmdModeSwitch() {
		return cmdModeSwitch;
	}
	@Override
	public ClientToServMessage.NE_INFO getNeInfo() {
		return neInfo;
	}
	public void setNeInfo(ClientToServMessage.NE_INFO neInfo) {
		this.neInfo = neInfo;
	}
	@Override
	public String getCharsetEncoding() {
		return charsetEncoding;
	}
	public void setCharsetEncoding(String charsetEncoding) {
		this.charsetEncoding = charsetEncoding;
	}
	public String getTermIndex() {
		return termIndex;
	}
	public void setTermIndex(String termIndex) {
		this.termIndex = termIndex;
	}
	
	
	
}
