/*
 * Turns the script data held by a ScriptBuilder into a connection description: the protocol word,
 * the connection parameters, the trimmed login script, the logout and mode scripts, and the
 * session settings. create is the only method that derives anything. It reads the protocol from
 * the first login step and parses the connection parameters from the leading steps before
 * setLoginScriptInner strips those steps. It then fills the settings from ConnectModeInfo, falling
 * back to values in Constant. Every other method is a getter or setter over the shared fields, and
 * INeScript exposes the getters to callers.
 */
package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.pojo.ScriptPojo;
import com.welrarix.godu.rs.vo.CmdEndFlag;
import com.welrarix.godu.rs.vo.CmdModeInfo;
import com.welrarix.godu.rs.vo.CmdModeSwitch;
import com.welrarix.godu.rs.vo.ConnectModeInfo;
import com.welrarix.godu.rs.vo.MidCmd;
import com.welrarix.godu.rs.vo.NeInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 资源实用工具包获取密码适配器脚本接口，包括以下属性：
 * 
 * 1.connectProtocol  此次要连接适配器使用的协议
 * 2.connectionParams 创建网络连接需要的参数
 * 3.loginScript      密码适配器的脚本
 * 4.logoutScript     密码下线的脚本	
 */
public class NeScript implements INeScript {
	//此次要连接适配器使用的协议
	private String connectProtocol;
	
	//创建网络连接需要的参数
	private String[] connectionParams;
	
	//密码适配器的脚本
	private List< Map<String,ScriptPojo> > loginScript;
	
	//密码下线的脚本
	private List< Map<String,ScriptPojo> > logoutScript;
	
	//中间命令脚本
	private List<MidCmd> midCmdScript;
	
	//模式指令信息
	private List<CmdModeInfo> cmdModeInfo;
	
	//连接结束标志数据
	private List<CmdEndFlag> cmdEndFlag;
	
	//切换指令信息
	private List<CmdModeSwitch> cmdModeSwitch;
	
	//网元基本信息
	private NeInfo neInfo;
	
	//不可用的原因
	private String reason;
	
	//密码适配器脚本的可用状态
	private boolean flag;
	
	//当前对象的标识，协议+IP+端口
	private String ID;
	
	//命令行结束字符串
	private String enterTrans;
	
	//登录命令时的超时时间
	private int timeOutLogin;
	
	//登出命令时的超时时间
	private int timeOutLogout;
	
	//会话超时时间
	private int timeOutSession;
		
	//字符编码格式
	private String charsetEncoding;
	
	/**
	 * Starts as an empty string and changes only through setTermIndex, which create calls.
	 */
	String   termIndex = "";
	
	/**
	 * Leaves every field null, 0 or false, apart from termIndex; nothing is derived until create
	 * is called.
	 */
	public NeScript() {
		
	}
	
	
	/**
	 * Building from a ScriptBuilder runs create, so every precondition of create applies to this
	 * constructor.
	 */
	public NeScript(ScriptBuilder scriptBuilder){
		create(scriptBuilder);
	}
		
	/**
	 * 通过脚本信息创建对象
	 * @param scriptBuilder 脚本信息对象
	 */
	@SuppressWarnings("unchecked")
	public void create(ScriptBuilder scriptBuilder){
		String protocal = scriptBuilder.getLoginScripts().get(0).get("").getSend().split("\\s+")[0];
		setConnectProtocol(protocal);
		
		// This must run before setLoginScriptInner, because it reads steps 0 to 2 of the same list
		// that the next call shortens.
		setConnectionParams(protocal, scriptBuilder.getLoginScripts());
		
		// This depends on connectProtocol, which was set just above.
		setLoginScriptInner(scriptBuilder.getLoginScripts());
		
		setLogoutScript(scriptBuilder.getLogoutScripts());
		
		setMidCmdScript(scriptBuilder.getMid_cmds());
		
		setCmdModeInfo(scriptBuilder.getCmd_mode_info());
		
		setCmdEndFlag(scriptBuilder.getCmd_endFlags());
		
		setCmdModeSwitch(scriptBuilder.getCmd_mode_switch());
		
		setNeInfo(scriptBuilder.getNe_info());
		
		// Without a connection mode, the locals stay null or 0, so every setting below takes its
		// fallback.
		ConnectModeInfo con_mod_info = scriptBuilder.getConnect_mode_info();
		String enter = null;
		int timeoutlogin = 0;
		int timeoutlogout = 0;
		int timeoutsession = 0;
		String charset = "";
		String termindex = null;
		if(con_mod_info != null){
			enter = con_mod_info.getEnter_trans();
			timeoutlogin = con_mod_info.getTimeout_login();
			timeoutlogout = con_mod_info.getTimeout_logout();
			timeoutsession = con_mod_info.getTimeout_session();
			charset = con_mod_info.getCharset_encoding();
			termindex = con_mod_info.getTerm_index();
		}
		
		// ANSI is used when the connection mode gives no terminal index or an empty one.
		if(termindex == null || termindex.equals("") ){
			termindex = "ANSI";
		}
		setTermIndex(termindex);
		
		if(enter == null || enter.equals("") ){
			enter = Constant.ENTER_TRANS;
		}
		setEnterTrans(enter);
		// Only 0 counts as unset; any other value, including a negative one, is kept as given.
		if(timeoutlogin == 0){
			timeoutlogin = Constant.TIME_OUT_LOGIN;
		}
		setTimeOutLogin(timeoutlogin);
		if(timeoutlogout == 0){
			timeoutlogout = Constant.TIME_OUT_LOGOUT;
		}
		setTimeOutLogout(timeoutlogout);
		if(timeoutsession == 0){
			timeoutsession = Constant.TIME_OUT_SESSION;
		}
		setTimeOutSession(timeoutsession);
		if(charset == null || "".equals(charset)){
			charset = Constant.CHARSET_ENCODING;
		}else{
			// Strips every single and double quote, so a charset of "'UTF-8'" is stored as UTF-8.
			charset = charset.replace("'", "").replace("\"", "");
		}
		setCharsetEncoding(charset);
		
	}
	
	
	public void setMidCmdScript(List<MidCmd> midCmdScript) {
		this.midCmdScript = midCmdScript;
	}
	
	public void setCmdModeInfo(List<CmdModeInfo> cmdModeInfo) {
		this.cmdModeInfo = cmdModeInfo;
	}
	
	public void setCmdEndFlag(List<CmdEndFlag> cmdEndFlag) {
		this.cmdEndFlag = cmdEndFlag;
	}
	
	public void setCmdModeSwitch(List<CmdModeSwitch> cmdModeSwitch) {
		this.cmdModeSwitch = cmdModeSwitch;
	}
	
	public void setLoginScript(
			List<Map<String, ScriptPojo>> loginScript) {
		this.loginScript = loginScript;
	}

	public List<Map<String, ScriptPojo>> getLoginScript() {
		return loginScript;
	}

	public List<Map<String, ScriptPojo>> getLogoutScript() {
		return logoutScript;
	}

	public String getConnectionProtocol() {
		return connectProtocol;
	}

	public String[] getConnectionParams() {
		return connectionParams;
	}
	public void setConnectProtocol(String connectProtocol){		
		this.connectProtocol=connectProtocol;
	}
	
	/**
	 * 初始化创建网络连接的参数
	 */
	void setConnectionParams(String protocal,List< Map<String,ScriptPojo> > loginScript) {	
		String[] connParams = null;
		if(protocal.equalsIgnoreCase("telnet")){ //申请telnet协议
			connParams = new String[2];
			//登录脚本的第一条指令主要用于建立连接，格式如：telnet 203.0.113.1 23 即根据之前申请的参数建立连接
			String[] conn = loginScript.get(0).get("").getSend().split("\\s+");
			String ip = conn[1];
			String port = "";
			if(conn.length == 3){
				port = conn[2];
			}else{
				port = "23";
			}
			
			connParams[0] = ip;
			connParams[1] = port;			
		}else if(protocal.equalsIgnoreCase("corba")){		//申请CORBA协议
			connParams = new String[4];
			String[] conn = loginScript.get(0).get("").getSend().split("\\s+");
			connParams[0] = conn[1];
			if(conn.length == 3){
				connParams[1] = conn[2];
			}else{
				connParams[1] = "9998";
			}
			connParams[2] = loginScript.get(1).get("reqLoginMsg;").getSend();
			connParams[3] = loginScript.get(2).get("reqLoginNeMsg;").getSend();
		}else if(protocal.equalsIgnoreCase("ssh")){		//申请SSH协议
			connParams = new String[5];
			String[] conn = loginScript.get(0).get("").getSend().split("\\s+");
			
			boolean is4A = loginScript.get(0).get("").isIs4A();
			
			//第二段格式为 用户名@IP
			String ip = conn[1].split("@")[1];
			String username =conn[1].split("@")[0];
			String port = "";
			if(conn.length == 3){
				port = conn[2];
			}else if (conn.length == 4) {
				port =  conn[3];
			}else {
				port = "22";
			}
			
			//取第二条指令中最后一个非except项作为密码
			String password = "";
			// Each non-except send overwrites the last one, so the password is the last one met in
			// the map's iteration order, or "" if every step is an except step.
			Iterator<ScriptPojo> it = loginScript.get(1).values().iterator();
			while(it.hasNext()) {
				ScriptPojo pojo = it.next();
				if(!pojo.isExcept()) {
					password = pojo.getSend();
				}
			}
						
			connParams[0] = ip;
			connParams[1] = port;
			connParams[2] = username;
			connParams[3] = password;
			// Stored as the text "true" or "false".
			connParams[4] = String.valueOf(is4A);
		}
		// Any protocol other than telnet, corba or ssh leaves the parameters null.
		this.connectionParams = connParams;
	}
	
	/**
	 * 初始化登录脚本
	 */
	void setLoginScriptInner(List< Map<String,ScriptPojo> > loginScript) {
		//telnet的登录脚本是第一条指令去掉
		if(connectProtocol.equalsIgnoreCase("telnet")){
			// Removes entries from the list passed in. The telnet connect step is dropped, while
			// corba keeps all its steps.
			loginScript.remove(0);
		}
		
		//SSH的登录脚本是第一，第二条指令去掉
		if(connectProtocol.equalsIgnoreCase("ssh")){
			// Drops the ssh connect step and the password step, whose data now lives in
			// connectionParams.
			loginScript.remove(0);
			loginScript.remove(0);
		}
		
		this.loginScript = loginScript;		
	}

	public void setLogoutScript(List<Map<String, ScriptPojo>> logoutScript) {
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

	/**
	 * Only setFlag changes flag, and create does not call it, so a freshly built object reports
	 * false until a caller sets it.
	 */
	public boolean isValid() {
		return flag;
	}

	public String getInvalidReason() {
		return reason;
	}

	public String getID() {
		return ID;
	}

	public String getEnterTrans() {
		return enterTrans;
	}

	public int getTimeOutLogin() {
		return timeOutLogin;
	}

	public int getTimeOutLogout() {
		return timeOutLogout;
	}
	
	public int getTimeOutSession() {
		return timeOutSession;
	}
	
	public String getConnectProtocol() {
		return connectProtocol;
	}

	public String getReason() {
		return reason;
	}

	/**
	 * Public overload that replaces the parameters outright, with no parsing, unlike the
	 * package-private version that create uses.
	 */
	public void setConnectionParams(String[] connectionParams) {
		this.connectionParams = connectionParams;
	}


	public List<MidCmd> getMidCmdScript() {
		return midCmdScript;
	}


	public List<CmdModeInfo> getCmdModeInfo() {
		return cmdModeInfo;
	}


	public List<CmdEndFlag> getCmdEndFlag() {
		return cmdEndFlag;
	}


	public List<CmdModeSwitch> getCmdModeSwitch() {
		return cmdModeSwitch;
	}


	public NeInfo getNeInfo() {
		return neInfo;
	}

	
	public void setNeInfo(NeInfo neInfo) {
		this.neInfo = neInfo;
	}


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
