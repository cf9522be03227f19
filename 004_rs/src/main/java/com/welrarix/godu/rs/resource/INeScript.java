/*
 * Read-only view of one parsed NE script: how to reach the NE (protocol and parameters), the login
 * and logout steps, the command tables, validity, and session settings such as timeouts, line
 * ending and character encoding.
 */
package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.ScriptPojo;

import java.util.List;
import java.util.Map;

//脚本解析后的存储对象
//解析脚本用户登录网元
public interface INeScript {
	
	/**
	 * 返回网元的连接协议，如telnet、ssh、corba
	 * */
	public String getConnectionProtocol();
	
	
	/**
	 * 以数组的形式返回网元的连接参数，如地址、端口等
	 * */
	public String[] getConnectionParams();
	
	/**
	 * 以List(多个步骤)的Map(期望值和发送值)的pojo(send和期望)
	 * */
	public List<Map<String, ScriptPojo>> getLoginScript();
	
	
	//获取登出脚本
	/**
	 * 以List(多个步骤)的Map(期望值和发送值)的pojo(send和期望)
	 * */
	public List<Map<String, ScriptPojo>> getLogoutScript();
	
	public List<ClientToServMessage.MID_CMD> getMidCmdScript();

	public List<ClientToServMessage.CMD_MODE_INFO> getCmdModeInfo();
	/**
	 * 返回命令行分割符
	 * */
	public List<ClientToServMessage.CMD_ENDFLAG> getCmdEndFlag();
	
	public List<ClientToServMessage.CMD_MODE_SWITCH> getCmdModeSwitch();
	
	/**
	 * In NeScript this reflects only what setFlag stored; building from a ScriptBuilder leaves it
	 * false.
	 */
	public boolean isValid();
	
	public String getInvalidReason();
	/**
	 * 返回该续存对象所对应的SCRIPT_ID的值，用于方便控制对应关系
	 */
	public String getID();
	
	/**
	 * 返回该续存对象从数据库获得基本配置信息
	 */
	public ClientToServMessage.NE_INFO getNeInfo();
	
	/**
	 * 获取用户登录超时时间。
	 * @return
	 */
	public int getTimeOutLogin();
	
	/**
	 * 获取用户退出超时时间。
	 * @return
	 */
	public int getTimeOutLogout();

	/**
	 * Session timeout; NeScript uses Constant.TIME_OUT_SESSION when the connection mode gives 0.
	 */
	public int getTimeOutSession();
	
	/**
	 * 获取连接方式中选择的转义换行符
	 */
	public String getEnterTrans();
	
	/**
	 * 获取连接方式中选择的网元字符编码
	 */
	public String getCharsetEncoding();
	
}
