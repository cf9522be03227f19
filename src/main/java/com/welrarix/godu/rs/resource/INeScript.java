package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.pojo.ScriptPojo;
import com.welrarix.godu.rs.vo.CmdEndFlag;
import com.welrarix.godu.rs.vo.CmdModeInfo;
import com.welrarix.godu.rs.vo.CmdModeSwitch;
import com.welrarix.godu.rs.vo.MidCmd;
import com.welrarix.godu.rs.vo.NeInfo;

import java.util.List;
import java.util.Map;

/**
 * 资源实用工具包获取自动登录脚本接口，包括以下属性：
 * 
 * 1.connectProtocol  此次要连接适配器使用的协议
 * 2.connectionParams 创建网络连接需要的参数
 * 3.loginScript      自动登录的脚本
 * 4.logoutScript     自动登出的脚本	
 */
public interface INeScript {
	
	/**
	 * 返回此次要连接适配器使用的协议
	 * @return 协议名称
	 */
	public String getConnectionProtocol();
	
	/**
	 * 返回创建网络连接的参数
	 * @return 请求创建连接的参数
	 */
	public String[] getConnectionParams();
	
	/**
	 * 返回自动登录脚本
	 * @return 自动登录脚本
	 */
	public List< Map<String,ScriptPojo> > getLoginScript();
	
	/**
	 * 返回自动登出脚本
	 * @return 自动登出脚本
	 */	
	public List< Map<String,ScriptPojo> > getLogoutScript();
	
	/**
	 * 返回中间命令脚本
	 * @return 中间命令脚本
	 */
	public List<MidCmd> getMidCmdScript();
	
	/**
	 * 返回模式指令信息表
	 * @return 模式指令信息
	 */
	public List<CmdModeInfo> getCmdModeInfo();
	
	/**
	 * 返回连接结束标志数据
	 * @return 连接结束标志数据
	 */
	public List<CmdEndFlag> getCmdEndFlag();
	
	/**
	 * 返回切换指令信息
	 * @return 模式切换指令信息
	 */
	public List<CmdModeSwitch> getCmdModeSwitch();
	
	/**
	 * 返回该自动登录脚本有效性
	 * @return true表示正确，false表示不正确
	 */
	public boolean isValid();
	
	/**
	 * 获取无效的原因
	 * @return 返回不可用的原因
	 */
	public String getInvalidReason();

	/**
	 * 返回当前对象的标识，协议＋IP＋端口
	 * @return 当前对象的标识，协议＋IP＋端口
	 */
	public String getID();
	
	/**
	 * 获取登录时命令超时时间
	 * @return 登录时命令超时时间
	 */
	public int getTimeOutLogin();
	
	/**
	 * 获取登出时命令超时时间
	 * @return 登出时命令超时时间
	 */
	public int getTimeOutLogout();
	
	/**
	 * 获取连接超时时间，单位秒
	 * @return 连接超时时间，单位秒
	 */
	public int getTimeOutSession();
	
	/**
	 * 获取命令行结束字符串结束标志
	 * @return 回车换行
	 */
	public String getEnterTrans();
	
	/**
	 * Network element record the script was built from. NeScript takes it from
	 * ScriptBuilder.getNe_info().
	 */
	public NeInfo getNeInfo();
	
	/**
	 * Character set name for the session. NeScript returns GBK when the connect mode gives an
	 * empty value, and otherwise returns the value with single and double quotes removed.
	 */
	public String getCharsetEncoding();
}
