/*
 * Constants shared by the script resource code. They cover literal placeholder tokens in
 * {group:field} form, regular expressions that find NE-specific and transfer placeholders, key
 * names of the stored scripts, two type IDs for transfer NEs, and connection defaults. Each script
 * key has its own name as its value, except ALL_4A, whose value is "All_4A". Most keys also have a
 * _BAK twin whose value adds "_BAK". NeScript.create falls back to TIME_OUT_LOGIN,
 * TIME_OUT_LOGOUT, TIME_OUT_SESSION, CHARSET_ENCODING and ENTER_TRANS when the connection mode
 * info leaves a value zero or empty.
 */
package com.welrarix.godu.rs.resource;

/**
 * 静态参数类。
 */
public class Constant {
	
	/**
	 * Placeholder tokens are plain text, not patterns. Because { and } are regex metacharacters,
	 * matching them with replaceAll or matches would need Pattern.quote, while String.replace and
	 * equals take them as they are.
	 */
	public static final String KEY_USER = "{key_account:username}";
	public static final String KEY_PASSWORD = "{key_account:password}";
	public static final String KEY_CRYPTICPASSWORD = "{key_account:crypticpassword}";
	/**
	 * Credentials of a second account, in the same {group:field} form as the key_account tokens
	 * above.
	 */
	public static final String DEPENDENT_USER = "{dependent_account:username}";
	public static final String DEPENDENT_PASSWORD = "{dependent_account:password}";
	/**
	 * Tokens for the management node's address and login, one token per field.
	 */
	public static final String MANAGE_IP = "{manage_node:ip}";
	public static final String MANAGE_USERNAME = "{manage_node:username}";
	public static final String MANAGE_PASSWORD = "{manage_node:password}";
	public static final String NE_NAME = "{ne:name}";
	public static final String NE_IP = "{ne:ip}";
	public static final String NE_USERNAME = "{ne:username}";
	public static final String NE_PASSWORD = "{ne:password}";
	public static final String NE_BASEIP = "{ne:base_ip}";
	public static final String NE_IFIP = "{ne:if_ip}";
	/**
	 * Regex for a whole string that contains an NE-specific token {ne:<name>}. In Java regex, \<
	 * and \> match literal angle brackets, and [^{}<>]* keeps the name free of braces and
	 * brackets. The leading and trailing .* let String.matches accept the token anywhere, so "ping
	 * {ne:<core1>}" matches.
	 */
	public static final String NE_SPC_VAR = ".*\\{ne:\\<[^{}<>]*\\>\\}.*";
	/**
	 * Same shape for transfer tokens with a field suffix: "login {transfer:<gw>:username}" matches
	 * TRANSFER_USERNAME but not TRANSFER_IP, because the text after the closing > must be
	 * :username}.
	 */
	public static final String TRANSFER_USERNAME = ".*\\{transfer:\\<[^{}<>]*\\>:username\\}.*";
	public static final String TRANSFER_IP = ".*\\{transfer:\\<[^{}<>]*\\>:ip\\}.*";
	public static final String TRANSFER_PASSWORD = ".*\\{transfer:\\<[^{}<>]*\\>:password\\}.*";
	/**
	 * Versions of the three TRANSFER_ patterns without the .* wrappers, suited to find or
	 * replaceAll, which locate each token inside a longer string; TRAN_IP matches
	 * "{transfer:<gw>:ip}" as one token.
	 */
	public static final String TRAN_USERNAME = "\\{transfer:\\<[^{}<>]*\\>:username\\}";
	public static final String TRAN_IP = "\\{transfer:\\<[^{}<>]*\\>:ip\\}";
	public static final String TRAN_PASSWORD = "\\{transfer:\\<[^{}<>]*\\>:password\\}";
	/**
	 * Counterpart of NE_SPC_VAR without the .* wrappers, for locating each {ne:<name>} token
	 * inside a longer string.
	 */
	public static final String NE_SPC_REGEX = "\\{ne:\\<[^{}<>]*\\>\\}";
	/*
	 * Enum of script options;
	 * KEY names for getting VALUEs;
	 */
	/**
	 * 存放网元信息的脚本名称。
	 */
	public static final String NE_INFO = "NE_INFO";
	/**
	 * 存放网元信息但不进行解析的脚本名称。
	 */
	public static final String SPEC_IF = "SPEC_IF";
	/**
	 * 存放特定变量声明及初始值的脚本名称。
	 */
	public static final String SPEC_VAR = "SPEC_VAR";
	/**
	 * 存放当前系统内登录信息的脚本名称。
	 */
	public static final String NMS_USER_INFO = "NMS_USER_INFO";
	/**
	 * 存放当前系统内网元及各网元对应北向地址的脚本名称
	 */
	public static final String SOUTCE_INFO = "SOUTCE_INFO";
	/**
	 * 存放厂商信息的脚本名称
	 */
	public static final String VENDOR_DIC = "VENDOR_DIC";
	/**
	 * 存放当前系统内网元类型信息的脚本名称
	 */
	public static final String NE_TYPE_DIC = "NE_TYPE_DIC";
	/**
	 * 存放当前系统内网元子类型信息的脚本名称
	 */
	public static final String NE_SUBTYPE_DIC = "NE_SUBTYPE_DIC";
	/**
	 * 存放当前系统内登录模式等信息的脚本
	 */
	public static final String CONNECT_MODE_INFO = "CONNECT_MODE_INFO";
	/**
	 * 存放当前系统内登录脚本模板的脚本
	 */
	public static final String LGI_SCRIPT_TPL = "LGI_SCRIPT_TPL";
	/**
	 * 存放当前系统内登出模式等信息的脚本
	 */
	public static final String LGO_SCRIPT_TPL = "LGO_SCRIPT_TPL";
	/**
	 * 存放当前系统命令 调用的变量及其取值脚本
	 */
	public static final String SCRIPT_VAR_DIC = "SCRIPT_VAR_DIC";
	/**
	 * 存放当前系统内命令脚本等信息的脚本
	 */
	public static final String MID_CMD = "MID_CMD";
	/**
	 * 存放命令脚本内替换如结束标记等信息的脚本
	 */
	public static final String CMD_ENDFLAG = "CMD_ENDFLAG";
	/**
	 * 存放命令登录模式信息的脚本
	 */
	public static final String CMD_MODE_INFO = "CMD_MODE_INFO";
	/**
	 * 存放命令脚本内命令替换如模式切换等信息的脚本
	 */
	public static final String CMD_MODE_SWITCH = "CMD_MODE_SWITCH";
	/**
	 * 存放与指定网元类型的特定登陆方法信息的脚本
	 */
	public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
	/**
	 * 存放命令模型信息的脚本
	 */
	public static final String CON_MOD_MATCH = "CON_MOD_MATCH";
	/**
	 * 存放单点登录方式发送的属性信息脚本
	 */
	public static final String SERVICE_NAME = "SERVICE_NAME";
	/**
	 * 存放4A标志位的4A配置脚本
	 */
	public static final String ALL_4A = "All_4A";
	/**
	 * 存放无限制权限的ID
	 */
	public static final String AUTH_ALL = "AUTH_ALL";
	/**
	 * 存放当前角色网元对应关系
	 */
	public static final String ROLE_NE = "ROLE_NE";
	/**
	 * 存放当前系统内网元分组信息的脚本
	 */
	public static final String NEGROUP_NE = "NEGROUP_NE";
	/**
	 * 存放当前系统内用户指定权限信息的脚本
	 */
	public static final String USER_AUTH_DEFINE = "USER_AUTH_DEFINE";
	/**
	 * 存放当前系统内网元权限信息的脚本
	 */
	public static final String NE_AUTH_DEFINE = "NE_AUTH_DEFINE";
	
	/**
	 * 存放防火墙当前系统内网元防火策略白名单信息的脚本
	 */
	public static final String NE_FIRE_LIST = "NE_FIRE_LIST";
	
	
	
///////////////////////////////////////////////////////////////
	/**
	 * 存放网元信息的脚本名称。
	 */
	public static final String NE_INFO_BAK = "NE_INFO_BAK";
	/**
	 * 存放网元信息但不进行解析的脚本名称。
	 */
	public static final String SPEC_IF_BAK = "SPEC_IF_BAK";
	/**
	 * 存放特定变量声明及初始值的脚本名称。
	 */
	public static final String SPEC_VAR_BAK = "SPEC_VAR_BAK";
	/**
	 * 存放当前系统内登录信息的脚本名称。
	 */
	public static final String NMS_USER_INFO_BAK = "NMS_USER_INFO_BAK";
	/**
	 * 存放当前系统内网元及各网元对应北向地址的脚本名称
	 */
	public static final String SOUTCE_INFO_BAK = "SOUTCE_INFO_BAK";
	/**
	 * 存放厂商信息的脚本名称
	 */
	public static final String VENDOR_DIC_BAK = "VENDOR_DIC_BAK";
	/**
	 * 存放当前系统内网元类型信息的脚本名称
	 */
	public static final String NE_TYPE_DIC_BAK = "NE_TYPE_DIC_BAK";
	/**
	 * 存放当前系统内网元子类型信息的脚本名称
	 */
	public static final String NE_SUBTYPE_DIC_BAK = "NE_SUBTYPE_DIC_BAK";
	/**
	 * 存放当前系统内登录模式等信息的脚本
	 */
	public static final String CONNECT_MODE_INFO_BAK = "CONNECT_MODE_INFO_BAK";
	/**
	 * 存放当前系统内登录脚本模板的脚本
	 */
	public static final String LGI_SCRIPT_TPL_BAK = "LGI_SCRIPT_TPL_BAK";
	/**
	 * 存放当前系统内登出模式等信息的脚本
	 */
	public static final String LGO_SCRIPT_TPL_BAK = "LGO_SCRIPT_TPL_BAK";
	/**
	 * 存放当前系统命令 调用的变量及其取值脚本
	 */
	public static final String SCRIPT_VAR_DIC_BAK = "SCRIPT_VAR_DIC_BAK";
	/**
	 * 存放当前系统内命令脚本等信息的脚本
	 */
	public static final String MID_CMD_BAK = "MID_CMD_BAK";
	/**
	 * 存放命令脚本内替换如结束标记等信息的脚本
	 */
	public static final String CMD_ENDFLAG_BAK = "CMD_ENDFLAG_BAK";
	/**
	 * 存放命令登录模式信息的脚本
	 */
	public static final String CMD_MODE_INFO_BAK = "CMD_MODE_INFO_BAK";
	/**
	 * 存放命令脚本内命令替换如模式切换等信息的脚本
	 */
	public static final String CMD_MODE_SWITCH_BAK = "CMD_MODE_SWITCH_BAK";
	/**
	 * 存放与指定网元类型的特定登陆方法信息的脚本
	 */
	public static final String KEY_ACCOUNT_BAK = "KEY_ACCOUNT_BAK";
	/**
	 * 存放命令模型信息的脚本
	 */
	public static final String CON_MOD_MATCH_BAK = "CON_MOD_MATCH_BAK";
	/**
	 * 存放当前角色网元对应关系
	 */
	public static final String ROLE_NE_BAK = "ROLE_NE_BAK";
	/**
	 * 存放当前系统内网元分组信息的脚本
	 */
	public static final String NEGROUP_NE_BAK = "NEGROUP_NE_BAK";
	/**
	 * 存放当前系统内用户指定权限信息的脚本
	 */
	public static final String USER_AUTH_DEFINE_BAK = "USER_AUTH_DEFINE_BAK";
	/**
	 * 存放当前系统内网元权限信息的脚本
	 */
	public static final String NE_AUTH_DEFINE_BAK = "NE_AUTH_DEFINE_BAK";
	
	/**
	 * 存放防火墙当前系统内网元防火策略白名单信息的脚本
	 */
	public static final String NE_FIRE_LIST_BAK = "NE_FIRE_LIST_BAK";
	/**
	 * 为透传网元分配专用网元类型id
	 */
	public static final String TRAN_NE_TYPE_ID = "100";
	/**
	 * Like TRAN_NE_TYPE_ID this is held as a String, so comparing it with an int needs parsing or
	 * String.valueOf first.
	 */
	public static final String TRAN_NOTE_CATEGORY = "3";

	
	/**
	 * 存放用户登录超时信息。
	 */
	public static final int TIME_OUT_LOGIN = 20;
	/**
	 * 存放退出超时信息。
	 */
	public static final int TIME_OUT_LOGOUT = 5;
	/**
	 * 存放会话超时信息。
	 */
	public static final int TIME_OUT_SESSION = 600;
	/**
	 * 网元连接默认编码方式 
	 */
	public static final String CHARSET_ENCODING = "GBK";

	/**
	 * 默认的换行符 
	 */
	public static final String ENTER_TRANS = "\r\n";
}
