package com.welrarix.godu.rs.ehcache;

/**
 * ehcache缓存数据 setting类
 *
 */
public class CacheConstant {

	/**
	 * CacheStatus uses these constant names as map keys through toString, so renaming one changes
	 * its cache name.
	 */
	enum CacheName {
		/**
		 * 缓存网元的信息
		 */
		NE_INFO,
		/**
		 * 缓存专业域的信息
		 */
		SPEC_IF,
		/**
		 * 缓存专业域项信息
		 */
		SPEC_VAR,
		/**
		 * 帐户数据
		 */
		NMS_USER_INFO,
		/**
		 * 链接模式信息表
		 */
		CONNECT_MODE_INFO,
		/**
		 * 登录模板
		 */
		LGI_SCRIPT_TPL,
		/**
		 * 登出模板
		 */
		LGO_SCRIPT_TPL,
		/**
		 * 命令信息
		 */
		MID_CMD,
		/**
		 * 命令结束符
		 */
		CMD_ENDFLAG,
		/**
		 * 用户与网元帐户匹配表
		 */
		KEY_ACCOUNT,
		/**
		 * 连接模式与代理机匹配表
		 */
		CON_MOD_MACH
	};

}
