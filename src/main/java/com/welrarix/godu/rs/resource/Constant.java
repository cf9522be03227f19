/*
 * Gathers the fixed strings and numbers the script collection flow shares. Literal brace tokens
 * mark the spots in a login-script definition where account, management-node or network-element
 * values go. Regex pairs find the variable tokens written as {ne:<name>} and
 * {transfer:<name>:field}: the .*-wrapped forms test a whole definition with String.matches, and
 * the bare forms locate the token itself for replacement. Plain table names come next, each with a
 * _BAK twin. NeScript.create uses the timeout, charset and line-ending values as fallbacks. For
 * example, "cd {ne:<port>}" matches NE_SPC_VAR because [^{}<>]* accepts "port", while "{ne:<a<b>}"
 * fails because the name may not contain braces or angle brackets.
 */
package com.welrarix.godu.rs.resource;

/** 
 * 常量定义类
 * 保存代维脚本采集的整个流程中用到的常量定义
 */

public class Constant {
	
	/**自动登录脚本中，账号使用关键字key_account:username的definition字段中的key */
	public static final String KEY_USER = "{key_account:username}";
	
	/**自动登录脚本中，账号使用关键字key_account:password的definition字段中的key */
	public static final String KEY_PASSWORD = "{key_account:password}";
	
	/**
	 * Same brace form as KEY_PASSWORD. Unlike the escaped pattern constants further down, this
	 * token and the other plain brace tokens are literal text, so they suit equals, contains or
	 * String.replace. Passing one to String.matches or replaceAll would make java.util.regex read
	 * the leading '{' as a repetition and reject the pattern. Keep the exact spelling, including
	 * braces and the colon, because a definition must contain this text character for character.
	 */
	public static final String KEY_CRYPTICPASSWORD = "{key_account:crypticpassword}";
	
	/**自动登录脚本中，账号使用关键字dependent_account:username的definition字段中的key */
	public static final String DEPENDENT_USER = "{dependent_account:username}";
	
	/**自动登录脚本中，账号使用关键字dependent_account:password的definition字段中的key */
	public static final String DEPENDENT_PASSWORD = "{dependent_account:password}";
	
	/**自动登录脚本中，登录管理节点时使用关键字manage_node:ip的definition字段中的key */
	public static final String MANAGE_IP = "{manage_node:ip}";
	
	/**自动登录脚本中，登录管理节点时使用关键字manage_node:username的definition字段中的key */
	public static final String MANAGE_USERNAME = "{manage_node:username}";
	
	/**自动登录脚本中，登录管理节点时使用关键字manage_node:password的definition字段中的key */
	public static final String MANAGE_PASSWORD = "{manage_node:password}";
	
	/**自动登录脚本中，搜索相关网元时使用关键字ne:name的definition字段中的key */
	public static final String NE_NAME = "{ne:name}";	
	
	/**自动登录脚本中，搜索相关网元时使用关键字ne:ip的definition字段中的key */
	public static final String NE_IP = "{ne:ip}";		

	/**自动登录脚本中，搜索相关网元时使用关键字ne:username的definition字段中的key */
	public static final String NE_USERNAME = "{ne:username}";    

	/**自动登录脚本中，搜索相关网元时使用关键字ne:password的definition字段中的key */
	public static final String NE_PASSWORD = "{ne:password}";

	/**自动登录脚本中，搜索相关网元时使用关键字ne:base_ip的definition字段中的key */
	public static final String NE_BASEIP = "{ne:base_ip}";  

	/**自动登录脚本中，搜索相关网元时使用关键字ne:if_ip的definition字段中的key */
	public static final String NE_IFIP = "{ne:if_ip}";	
	
	/**自动登录脚本中，搜索涉及专用接口的键值的definition字段中的key */
	public static final String NE_SPC_VAR = ".*\\{ne:\\<[^{}<>]*\\>\\}.*";
	
	/**自动登录脚本中，搜索涉及专用变量的用户名的definition字段中的key */
	public static final String TRANSFER_USERNAME = ".*\\{transfer:\\<[^{}<>]*\\>:username\\}.*";

	/**自动登录脚本中，搜索涉及专用变量的IP的definition字段中的key */	
	public static final String TRANSFER_IP = ".*\\{transfer:\\<[^{}<>]*\\>:ip\\}.*";

	/**自动登录脚本中，搜索涉及专用变量的密码的definition字段中的key */	
	public static final String TRANSFER_PASSWORD = ".*\\{transfer:\\<[^{}<>]*\\>:password\\}.*";

	/**自动登录脚本中，搜索涉及专用变量的用户名的definition字段中的key */	
	public static final String TRAN_USERNAME = "\\{transfer:\\<[^{}<>]*\\>:username\\}";

	/**自动登录脚本中，搜索涉及专用变量的IP的definition字段中的key */	
	public static final String TRAN_IP = "\\{transfer:\\<[^{}<>]*\\>:ip\\}";

	/**自动登录脚本中，搜索涉及专用变量的密码的definition字段中的key */	
	public static final String TRAN_PASSWORD = "\\{transfer:\\<[^{}<>]*\\>:password\\}";
	
	/**自动登录脚本中，搜索涉及专用接口的键值的definition字段中的key */
	public static final String NE_SPC_REGEX = "\\{ne:\\<[^{}<>]*\\>\\}";	
	
    /**网元基本信息表NE_INFO */
	public static final String NE_INFO = "NE_INFO";
	
	/**网元专用接口表SPEC_IF */
	public static final String SPEC_IF = "SPEC_IF";
	
	/**网元专用变量表SPEC_VAR */
	public static final String SPEC_VAR = "SPEC_VAR";
	
	/**用户代维信息表NMS_USER_INFO */
	public static final String NMS_USER_INFO = "NMS_USER_INFO";
	
	/**信源基本信息表SOUTCE_INFO */
	public static final String SOUTCE_INFO = "SOUTCE_INFO";
	
	/**厂商字典表VENDOR_DIC */
	public static final String VENDOR_DIC = "VENDOR_DIC";
	
	/**设备类型字典表NE_TYPE_DIC */
	public static final String NE_TYPE_DIC = "NE_TYPE_DIC";
	
	/**设备子类型字典表NE_SUBTYPE_DIC */
	public static final String NE_SUBTYPE_DIC = "NE_SUBTYPE_DIC";
	
	
	/**连接方式基本信息表CONNECT_MODE_INFO*/
	public static final String CONNECT_MODE_INFO = "CONNECT_MODE_INFO";
	
	/**连接登录模板表LGI_SCRIPT_TPL*/
	public static final String LGI_SCRIPT_TPL = "LGI_SCRIPT_TPL";
	
	/**连接登出模板表LGO_SCRIPT_TPL*/
	public static final String LGO_SCRIPT_TPL = "LGO_SCRIPT_TPL";
	
	/**连接中间命令模板表MID_CMD*/
	public static final String MID_CMD = "MID_CMD";
	
	/**连接结束标志表CMD_ENDFLAG*/
	public static final String CMD_ENDFLAG = "CMD_ENDFLAG";
	
	/**模式指令信息表CMD_MODE_INFO*/
	public static final String CMD_MODE_INFO = "CMD_MODE_INFO";
	
	/**模式切换指令表CMD_MODE_SWITCH*/
	public static final String CMD_MODE_SWITCH = "CMD_MODE_SWITCH";
	
	/**登录命令表KEY_ACCOUNT*/
	public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
	
	/**协议和版本匹配表CON_MOD_MATCH*/
	public static final String CON_MOD_MATCH = "CON_MOD_MATCH";
		
  /**角色权限网元关系表SERVICE_NAME*/
  public static final String SERVICE_NAME = "SERVICE_NAME";
  
  /**AAA 返回的操作权限值所有用户拥有的所有权限ALL_4A*/
  public static final String ALL_4A = "All_4A";
  
  /**角色资源类型权限操作列表AUTH_ALL*/
  public static final String AUTH_ALL = "AUTH_ALL";
  
  /**角色关联的网元关系表ROLE_NE*/
  public static final String ROLE_NE = "ROLE_NE";
  
  /**网元所属群表NEGROUP_NE*/
  public static final String NEGROUP_NE = "NEGROUP_NE";
  
  /**用户权限域定义表USER_AUTH_DEFINE*/
  public static final String USER_AUTH_DEFINE = "USER_AUTH_DEFINE";
  
  /**网元权限域定义表NE_AUTH_DEFINE*/
  public static final String NE_AUTH_DEFINE = "NE_AUTH_DEFINE";
  
  /**据用户登陆名查询出该用户登陆权限对应的网元防火墙地址和网元IP地址表NE_FIRE_LIST*/
  public static final String NE_FIRE_LIST = "NE_FIRE_LIST";
  
  /**查询某个用户可连接的设备对应的速率限制信息表NE_CONNECT_LIMIT*/
  public static final String NE_CONNECT_LIMIT = "NE_CONNECT_LIMIT";
  
  /**根据属性ID和属性值查询出其在该权限资源类型权限中的限制信息表CMD_AUTH_DEFINE*/
  public static final String CMD_AUTH_DEFINE = "CMD_AUTH_DEFINE";
	
	/**网元基本信息表NE_INFO */
	public static final String NE_INFO_BAK = "NE_INFO_BAK";
	
	/**网元专用接口表SPEC_IF */
	public static final String SPEC_IF_BAK = "SPEC_IF_BAK";
	
	/**网元专用变量表SPEC_VAR */
	public static final String SPEC_VAR_BAK = "SPEC_VAR_BAK";
	
	/**用户代维信息表NMS_USER_INFO */
	public static final String NMS_USER_INFO_BAK = "NMS_USER_INFO_BAK";
	
	/**信源基本信息表SOUTCE_INFO */
	public static final String SOUTCE_INFO_BAK = "SOUTCE_INFO_BAK";
	
	/**厂商字典表VENDOR_DIC */
	public static final String VENDOR_DIC_BAK = "VENDOR_DIC_BAK";
	
	/**设备类型字典表NE_TYPE_DIC */
	public static final String NE_TYPE_DIC_BAK = "NE_TYPE_DIC_BAK";
	
	/**设备子类型字典表NE_SUBTYPE_DIC */
	public static final String NE_SUBTYPE_DIC_BAK = "NE_SUBTYPE_DIC_BAK";
	
	
	/**连接方式基本信息表CONNECT_MODE_INFO*/
	public static final String CONNECT_MODE_INFO_BAK = "CONNECT_MODE_INFO_BAK";
	
	/**连接登录模板表LGI_SCRIPT_TPL*/
	public static final String LGI_SCRIPT_TPL_BAK = "LGI_SCRIPT_TPL_BAK";
	
	/**连接登出模板表LGO_SCRIPT_TPL*/
	public static final String LGO_SCRIPT_TPL_BAK = "LGO_SCRIPT_TPL_BAK";
	
	/**连接中间命令模板表MID_CMD*/
	public static final String MID_CMD_BAK = "MID_CMD_BAK";
	
	/**连接结束标志表CMD_ENDFLAG*/
	public static final String CMD_ENDFLAG_BAK = "CMD_ENDFLAG_BAK";
	
	/**模式指令信息表CMD_MODE_INFO*/
	public static final String CMD_MODE_INFO_BAK = "CMD_MODE_INFO_BAK";
	
	/**模式切换指令表CMD_MODE_SWITCH*/
	public static final String CMD_MODE_SWITCH_BAK = "CMD_MODE_SWITCH_BAK";
	
	/**登录命令表KEY_ACCOUNT*/
	public static final String KEY_ACCOUNT_BAK = "KEY_ACCOUNT_BAK";
	
	/**协议和版本匹配表CON_MOD_MATCH*/
	public static final String CON_MOD_MATCH_BAK = "CON_MOD_MATCH_BAK";
	

  /**角色关联的网元关系表ROLE_NE*/
  public static final String ROLE_NE_BAK = "ROLE_NE_BAK";
  
  /**网元所属群表NEGROUP_NE*/
  public static final String NEGROUP_NE_BAK = "NEGROUP_NE_BAK";
  
  /**用户权限域定义表USER_AUTH_DEFINE*/
  public static final String USER_AUTH_DEFINE_BAK = "USER_AUTH_DEFINE_BAK";
  
  /**网元权限域定义表NE_AUTH_DEFINE*/
  public static final String NE_AUTH_DEFINE_BAK = "NE_AUTH_DEFINE_BAK";
  
  /**据用户登陆名查询出该用户登陆权限对应的网元防火墙地址和网元IP地址表NE_FIRE_LIST*/
  public static final String NE_FIRE_LIST_BAK = "NE_FIRE_LIST_BAK";
  
  /**查询某个用户可连接的设备对应的速率限制信息表NE_CONNECT_LIMIT*/
  public static final String NE_CONNECT_LIMIT_BAK = "NE_CONNECT_LIMIT_BAK";
  
  /**根据属性ID和属性值查询出其在该权限资源类型权限中的限制信息表CMD_AUTH_DEFINE*/
  public static final String CMD_AUTH_DEFINE_BAK = "CMD_AUTH_DEFINE_BAK";
	
	/**链路建立时无操作则断开网线的时间，单位：分钟*/
	public static final String TRAN_NOTE_CATEGORY = "3";
	
	/**登录超时时间，单位：秒*/
	public static final int TIME_OUT_LOGIN = 20;
	
	/**登出超时时间，单位：秒*/
	public static final int TIME_OUT_LOGOUT = 5;
	
	/**连接超时时间，单位：秒*/
	public static final int TIME_OUT_SESSION = 600;
	
	/**字符编码*/
	public static final String CHARSET_ENCODING = "GBK";
	
	/**
	 * Carriage return plus line feed. NeScript.create stores this as the line terminator whenever
	 * the connection mode is absent or its enter_trans is null or empty. It does the same with
	 * TIME_OUT_LOGIN, TIME_OUT_LOGOUT and TIME_OUT_SESSION when the matching value is 0, and with
	 * CHARSET_ENCODING when the charset is null or empty.
	 */
	public static final String ENTER_TRANS = "\r\n";
}
