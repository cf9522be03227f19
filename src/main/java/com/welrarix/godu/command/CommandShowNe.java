/*
 * Answers the showne command by loading an NE resource script through ResInterpreterImpl and
 * printing it as consecutive text tables: connection parameters, login and logout scripts,
 * intermediate commands, command modes, end flags and mode switches. processCommand validates the
 * command twice before any lookup, first with a regex for the fixed leading parameters and then
 * with verifyFormat for the full key set. Each table builder returns a list of "||"-separated rows
 * starting with a header, which StringUtil.getFormatExport renders. Passwords marked with <<< >>>
 * in the ssh parameters and in script send strings are masked before output.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.rs.pojo.ScriptPojo;
import com.welrarix.godu.rs.resource.NeScript;
import com.welrarix.godu.rs.resource.ResInterpreterImpl;
import com.welrarix.godu.rs.vo.CmdEndFlag;
import com.welrarix.godu.rs.vo.CmdModeInfo;
import com.welrarix.godu.rs.vo.CmdModeSwitch;
import com.welrarix.godu.rs.vo.MidCmd;
import com.welrarix.godu.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jboss.netty.channel.Channel;

/**
 * "ShowNe"指令处理
 *
 */
public class CommandShowNe implements ICommand {
	/* text containing a secret wrapped in <<< >>> */
	private static final String SEND = ".*\\<\\<\\<.*\\>\\>\\>.*";
	/* the wrapped secret itself, replaced by a mask */
	private static final String PASSWORD = "\\<\\<\\<.*\\>\\>\\>";
	/* (non-Javadoc)
	 * @see com.welrarix.godu.command.ICommand#processCommand(org.jboss.netty.channel.Channel, java.lang.String)
	 */
	@Override
	public String processCommand(Channel channel, String cmd) {
		cmd = StringUtil.deleteBlank(cmd);
		// The regex only requires that ne= and then goduuser= come first, case-insensitively. It
		// allows anything after them, so verifyFormat must still check the remaining tokens.
		if(!cmd.toLowerCase().matches("^showne\\s+ne=\\S+\\s+goduuser=\\S+.*")){
			return "Format error! Sample: showne ne=hw123 goduuser=godu [inf=abc] [user=aaa] [pswd=123]\r\n";
		}
		// Example: "showne ne=a goduuser=b ne=c" passes the regex, but verifyFormat counts two ne
		// keys and rejects it.
		if(!verifyFormat(cmd)) {
			return "Format error! Sample: showne ne=hw123 goduuser=godu [inf=abc] [user=aaa] [pswd=123]\r\n";
		}
		// The whole command text is handed to the resource lookup. A null or invalid script stops
		// the command before any table is built.
		NeScript neScript = (NeScript)ResInterpreterImpl.getScript(cmd);
		if((null == neScript)
				||(!neScript.isValid())){
			return "faild to get resource";
		}
		List<Map<String, ScriptPojo>> logins = neScript.getLoginScript();
		List<Map<String, ScriptPojo>> logouts= neScript.getLogoutScript();
		List<MidCmd> midCmd = neScript.getMidCmdScript();
		List<CmdModeInfo> cmdModeInfo = neScript.getCmdModeInfo();
		List<CmdEndFlag> cmdEndFlag = neScript.getCmdEndFlag();
		List<CmdModeSwitch> cmdModeSwitch = neScript.getCmdModeSwitch();
		String protocal = neScript.getConnectProtocol();
		String[] connParams = neScript.getConnectionParams();
		StringBuffer result = new StringBuffer();
		result.append("连接信息:\r\n");
		// Sections are appended in a fixed order, each title followed by its table.
		result.append(StringUtil.getFormatExport(getConnectionParams(protocal,connParams)));
		result.append("登陆脚本：\r\n");
		result.append(StringUtil.getFormatExport(getScriptTable(logins)));
		result.append("退出脚本：\r\n");
		result.append(StringUtil.getFormatExport(getScriptTable(logouts)));
		result.append("中间指令:\r\n");
		result.append(StringUtil.getFormatExport(getMidCmdTable(midCmd)));
		result.append("指令模式:\r\n");
		result.append(StringUtil.getFormatExport(getCmdModeInfo(cmdModeInfo)));
		result.append("命令结束标志:\r\n");
		result.append(StringUtil.getFormatExport(getCmdEndFlag(cmdEndFlag)));
		result.append("命令模式转换:\r\n");
		result.append(StringUtil.getFormatExport(getCmdModeSwitch(cmdModeSwitch)));
		return result.toString();
	}
	
	private List<String> getConnectionParams(String protocal,String[] connParams) {
		List<String> connParamTable = new ArrayList<String>();
		// telnet and corba rows read only ip and port, from indices 0 and 1. ssh reads four
		// values, so connParams must hold at least that many for the matched protocol.
		if(protocal.equalsIgnoreCase("telnet")||protocal.equalsIgnoreCase("corba")){
			connParamTable.add("protocol||ip||port");
			connParamTable.add(protocal+"||"+connParams[0]+"||"+connParams[1]);
		}
		else if(protocal.equalsIgnoreCase("ssh")){
			connParamTable.add("protocol||ip||port||username||password");
			String pass = connParams[3];
			// The greedy pattern masks everything from the first <<< to the last >>>:
			// "a<<<x>>>b<<<y>>>c" becomes "a******c".
			if(pass.matches(SEND))
				pass = pass.replaceFirst(PASSWORD, "******");
			connParamTable.add("ssh||"+
		connParams[0]+"||"+connParams[1]+"||"+connParams[2]+"||"+pass);
		}
		else{
			// An unrecognized protocol yields only the header row.
			connParamTable.add("protocol||ip||port");
		}
		return connParamTable;
	}
	
	/**
	 * 得到脚本表
	 * @param scripts
	 * @return
	 */
	private List<String> getScriptTable(List<Map<String, ScriptPojo>> scripts) {
		List<String> neScriptTable = new ArrayList<String>();
		neScriptTable.add("num||expect||unexpect||send||last");
		int num = 1;
		// Each map is one script step, and its entries are folded into a single row.
		for(Map<String, ScriptPojo> script:scripts){
			StringBuffer buf = new StringBuffer();
			String expect = null;
			String send = null;
			String unexpect = null;
			boolean last = false;
			for(Map.Entry<String, ScriptPojo> entry:script.entrySet()){
				String key = entry.getKey();
				ScriptPojo pojo = entry.getValue();
				// If several entries share a kind, the one iterated last wins, and last also comes
				// from the final entry. send, by contrast, keeps the first non-empty value found.
				if(pojo.isExcept()){
					unexpect = key;
				}else{
					expect = key;
				}
				last = pojo.isEnd();
				if(send==null||send.length()==0){
					send = pojo.getSend();
				}
			}
			// Only the send column is masked; a null send is printed as "null".
			if(null!=send&&send.matches(SEND)){
				send = send.replaceFirst(PASSWORD, "******");
			}
			buf.append(num).append("||").append(expect).append("||")
				.append(unexpect).append("||").append(send).append("||").append(last);
			num++;
			neScriptTable.add(buf.toString());
		}
		return neScriptTable;
	}
	
	private List<String> getMidCmdTable(List<MidCmd> midCmds) {
		List<String> midCmdTable = new ArrayList<String>();
		midCmdTable.add("num||expect||send");
		int num = 1;
		// Null or empty input yields a table with just its header; the same rule holds for the
		// other list builders below.
		if((null==midCmds)||(midCmds.size()<=0)){
		}else{
			for(MidCmd cmd:midCmds){
				StringBuffer buf = new StringBuffer();
				buf.append(num).append("||").append(cmd.getExpect_exp()).append("||").append(cmd.getSend_cmd());
				num++;
				midCmdTable.add(buf.toString());
			}
		}
		return midCmdTable;
	}
	
	private List<String> getCmdModeInfo(List<CmdModeInfo> cmdModeInfos) {
		List<String> cmdModeInfoTable = new ArrayList<String>();
		cmdModeInfoTable.add("num||cmd_mod_id||promt||isDefault||alias");
		int num = 1;
		if((null==cmdModeInfos)||(cmdModeInfos.size()<=0)){
		}else{
			for(CmdModeInfo mode:cmdModeInfos){
				StringBuffer buf = new StringBuffer();
				// Only an is_default value of 1 shows as Y; every other value shows as N.
				String isDefault = (mode.getIs_default()==1?"Y":"N");
				buf.append(num).append("||").append(mode.getCmd_mod_id()).append("||").append(mode.getPrompt())
						.append("||").append(isDefault).append("||").append(mode.getAlias());
				num++;
				cmdModeInfoTable.add(buf.toString());
			}
		}
		return cmdModeInfoTable;
	}
	
	private List<String> getCmdEndFlag(List<CmdEndFlag> cmdEndFlags) {
		List<String> cmdEndFlagTable = new ArrayList<String>();
		cmdEndFlagTable.add("num||cmd_mod_id||end_type||include_string||exclude_string");
		int num = 1;
		if((null==cmdEndFlags)||(cmdEndFlags.size()<=0)){
		}else{
			for(CmdEndFlag flag:cmdEndFlags){
				StringBuffer buf = new StringBuffer();
				buf.append(num).append("||").append(flag.getCmd_mod_id()).append("||").append(flag.getEnd_type())
						.append("||").append(flag.getInclude_string()).append("||").append(flag.getExclude_string());
				num++;
				cmdEndFlagTable.add(buf.toString());
			}
		}
		return cmdEndFlagTable;
	}
	
	private List<String> getCmdModeSwitch(List<CmdModeSwitch> cmdModeSwitchs) {
		List<String> cmdModeSwitchTable = new ArrayList<String>();
		cmdModeSwitchTable.add("num||cmd_mod_id||switch_cmd||another_cmd_mod_id");
		int num = 1;
		if((null==cmdModeSwitchs)||(cmdModeSwitchs.size()<=0)){
		}else{
			for(CmdModeSwitch mswitch:cmdModeSwitchs){
				StringBuffer buf = new StringBuffer();
				buf.append(num).append("||").append(mswitch.getCmd_mod_id()).append("||").append(mswitch.getSwitch_cmd())
						.append("||").append(mswitch.getAnother_cmd_mod_id());
				num++;
				cmdModeSwitchTable.add(buf.toString());
			}
		}
		return cmdModeSwitchTable;
	}
	/**
	 * 验证指令格式的合法性
	 * 格式为：showne ne=hw123 goduUser=godu [inf=abc] [user=aaa] [pswd=123] {\r\n}
	 * 符号为空格
	 * @param cmd
	 * @return
	 */
	private boolean verifyFormat(String cmd) {
		String[] strs = cmd.split("\\s+");
		int len = strs.length;
		int ne = 0;
		int goduuser = 0;
		// Tokens after the command word are checked by their key only. inf, user and pswd are
		// accepted any number of times, ne and goduUser must each appear exactly once, and any
		// other key fails at once.
		for(int i=1;i<len;i++){
			String[] str = strs[i].split("=");
			String key = str[0];
			if(key.equalsIgnoreCase("inf"))
				;//情况待定
			else if(key.equalsIgnoreCase("ne"))
				ne++;
			else if(key.equalsIgnoreCase("goduUser"))
				goduuser++;
			else if(key.equalsIgnoreCase("user")||key.equalsIgnoreCase("pswd"))
				continue;
			else{
				return false;
			}
		}
		if(ne==1&&goduuser==1)
			return true;
		return false;
	}
}
