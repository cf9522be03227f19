/*
 * Loads configuration tables from the database into Ehcache, one table or derived mapping per
 * cache. init runs the loaders in a fixed order. Each loader reads through the shared DaoImpl into
 * the shared `re` field and writes every entry under the cache name that
 * CacheStatus.getAnotherCacheName returns for its key. init then calls CacheStatus.switchCache
 * with that same key. The five authorization loaders run only when the "Ne.authentication"
 * property is "true". The last of them rebuilds access per network element by reading three caches
 * that earlier loaders filled, through the static getNeSetByUserID.
 */
package com.welrarix.godu.rs.persistence;

import com.welrarix.godu.rs.ehcache.CacheStatus;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.util.EncryptPwd;
import com.welrarix.godu.rs.util.ResourceConfigUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLNonTransientConnectionException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @ClassName: InitData的实现类
 * @PackageName com.welrarix.godu.rs.persistence
 * @description: 把数据配置信息加载到缓存中
 */
public class InitData {
	/**
	 * Query executor shared by all loaders. It stays null if the constructor's SQLException is
	 * raised while creating it, and close tolerates that case.
	 */
	private DaoImpl daoImpl;
	/**
	 * One result set reused by every loader and overwritten on each query. If a select fails, the
	 * exception is only printed and `re` still holds the previous result set, which is null on the
	 * first query.
	 */
	private ResultSet re;
	/**
	 * Static so that getNeSetByUserID can use it. It is assigned only in the constructor, so an
	 * InitData must have been constructed before that static method is called.
	 */
	private static EhcacheFactory ehcacheFactory = null;
	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

	/**
	 * Creates the DAO and obtains the cache and cache-status singletons. A SQLException is printed
	 * and not rethrown, so construction always completes, possibly with null fields.
	 */
	public InitData() {
		try {
			daoImpl = new DaoImpl();
			ehcacheFactory = EhcacheFactory.getInstance();
			CacheStatus.getInstance();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * init到cache中
	 * 
	 * @throws SQLException
	 */
	public void init() throws SQLException {
		// The call order matters: the ROLE_NE, NEGROUP_NE and USER_AUTH_DEFINE loaders and their
		// switchCache calls come before initNeAuthDefine, because getNeSetByUserID reads those
		// three caches by their plain names. Any unchecked exception from a loader stops the
		// remaining loaders and switchCache calls.
		try {
		initNeInfo();
		CacheStatus.switchCache("NE_INFO");
		initSpecIf();
		CacheStatus.switchCache("SPEC_IF");
		initSpecVar();
		CacheStatus.switchCache("SPEC_VAR");

		initNmsUserInfo();
		CacheStatus.switchCache("NMS_USER_INFO");
		initConnectModeInfo();
		CacheStatus.switchCache("CONNECT_MODE_INFO");
		initLgiScriptTpl();
		CacheStatus.switchCache("LGI_SCRIPT_TPL");
		initLgoScriptTpl();
		CacheStatus.switchCache("LGO_SCRIPT_TPL");
		initMidCmd();
		CacheStatus.switchCache("MID_CMD");
		initCmdEndFlag();
		CacheStatus.switchCache("CMD_ENDFLAG");
		initCmdModeInfo();
		CacheStatus.switchCache("CMD_MODE_INFO");
		initCmdModeSwitch();
		CacheStatus.switchCache("CMD_MODE_SWITCH");
		initKeyAccount();
		CacheStatus.switchCache("KEY_ACCOUNT");
		initConModMatch();
		CacheStatus.switchCache("CON_MOD_MATCH");
		//AAA认证所需的数据信息
		String flag = ResourceConfigUtil.getInstance().getProValue("Ne.authentication");
		// The comparison ignores case, so "TRUE" or "True" enables the authorization loaders. A
		// missing property (null) or any other value skips all five.
		if ("true".equalsIgnoreCase(flag)) {		
			initRoleNeDefine();
			CacheStatus.switchCache("ROLE_NE");
			initNeGroupNe();
			CacheStatus.switchCache("NEGROUP_NE");
			initBlackWhiteList();
			CacheStatus.switchCache("NE_FIRE_LIST");
			initUserAuthDefine();
			CacheStatus.switchCache("USER_AUTH_DEFINE");
			initNeAuthDefine();
			CacheStatus.switchCache("NE_AUTH_DEFINE");
		}
		} finally {
			// The DAO is closed once the loaders have run or one of them has failed, so this
			// instance cannot load again afterwards.
			close();
		}
	}

	/**
	 * If daoImpl was never created, the resulting NullPointerException is caught and logged at
	 * debug level with an empty message instead of propagating.
	 */
	public void close() {
		try {
			daoImpl.close();
		} catch (NullPointerException e) {
			logger.debug("");
		}
	}

	// 初始化网元信息表
	public void initNeInfo() {
		// Loads each ne_info row as one NE_INFO message keyed by the String ne_id. Rows with the
		// same ne_id overwrite each other, so the last one read wins.
		long start = System.currentTimeMillis();
		String sql = "select * from ne_info";
		// Only SQLNonTransientConnectionException is caught here. A NullPointerException from
		// re.next() when `re` is null is not caught in this method, so it leaves init, whose
		// finally block then closes the DAO.
		try {
			re = daoImpl.select(sql);
		} catch (SQLNonTransientConnectionException e1) {
			e1.printStackTrace();
		}
		ClientToServMessage.NE_INFO.Builder ne_info = null;
		int size = 0;
		try {
			// Under JDBC, getInt returns 0 for an SQL NULL column, so NULL vendor_id, source_id
			// and similar fields are stored as 0. getString returns null for those columns.
			while (re.next()) {
				ne_info = ClientToServMessage.NE_INFO.newBuilder();

				ne_info.setNeId(re.getString("ne_id"));
				ne_info.setVendorId(re.getInt("vendor_id"));
				ne_info.setNeTypeId(re.getInt("ne_type_id"));
				ne_info.setNeSubtypeId(re.getInt("ne_subtype_id"));
				ne_info.setNeName(re.getString("ne_name"));
				ne_info.setNodeCategory(re.getString("node_category"));
				ne_info.setManageNodeId(re.getString("manage_node_id"));
				ne_info.setSourceId(re.getInt("source_id"));

				ne_info.setSourceNeId(re.getInt("source_ne_id"));

				ne_info.setSourceNeName(re.getString("source_ne_name"));
				ne_info.setNeVersion(re.getString("ne_version"));
				ne_info.setRegionName(re.getString("region_name"));
				ne_info.setNeIp(re.getString("ne_ip"));
				ne_info.setNeAccName(re.getString("acc_name"));
				ne_info.setNeAccPswd(re.getString("acc_pswd"));
				ne_info.setNeAccSource(re.getInt("acc_source"));
				// The target name is looked up again for every row. The same key is used each
				// time, and it is this name, not the plain "NE_INFO", that receives the rows
				// before init switches.
				String cacheName = CacheStatus.getAnotherCacheName("NE_INFO");
				ehcacheFactory.insertCache(cacheName, re.getString("ne_id"), ne_info.build());//生成Element插入cache
				size++;
			}
			long end = System.currentTimeMillis();
			// The count and timing are logged only when the loop finishes. A SQLException part way
			// through prints the trace and skips this line, but rows already inserted stay in the
			// cache.
			logger.info("NE_INFO表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 初始化扩展设备信息表
	public void initSpecIf() {
		// Loads spec_if rows keyed by the Integer id, not by ne_id, so one network element can
		// have several entries.
		long start = System.currentTimeMillis();
		String sql = "select * from spec_if";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			// Unlike the other loaders, a failed query here is wrapped in IllegalStateException.
			// That aborts init before any later loader or switchCache call runs.
			throw new IllegalStateException("SPEC_IF表查询失败", e);
		}
		ClientToServMessage.SPEC_IF.Builder spec_if = null;
		int size = 0;
		try {
			while (re.next()) {
				spec_if = ClientToServMessage.SPEC_IF.newBuilder();
				spec_if.setId(re.getInt("id"));
				spec_if.setNeId(re.getString("ne_id"));
				spec_if.setIfName(re.getString("if_name"));
				spec_if.setIfIp(re.getString("if_ip"));
				spec_if.setIfType(re.getString("if_type"));
				spec_if.setIsDefault(re.getInt("is_default"));
				spec_if.setSourceId(re.getInt("source_id"));
				String cacheName = CacheStatus.getAnotherCacheName("SPEC_IF");
				ehcacheFactory.insertCache(cacheName, re.getInt("id"), spec_if.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("SPEC_IF表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 初始化ne特定的变量值表
	public void initSpecVar() {
		// Loads spec_var rows, one per id, each holding a variable name and value for a network
		// element.
		long start = System.currentTimeMillis();
		String sql = "select * from spec_var";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ClientToServMessage.SPEC_VAR.Builder spec_var = null;
		int size = 0;
		try {
			while (re.next()) {
				spec_var = ClientToServMessage.SPEC_VAR.newBuilder();
				spec_var.setId(re.getInt("id"));
				spec_var.setNeId(re.getString("ne_id"));
				spec_var.setVarName(re.getString("spec_var_name"));
				spec_var.setVarValue(re.getString("spec_var_value"));
				spec_var.setSourceId(re.getInt("source_id"));
				String cacheName = CacheStatus.getAnotherCacheName("SPEC_VAR");
				ehcacheFactory.insertCache(cacheName, re.getInt("id"), spec_var.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("SPEC_VAR表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			// A NullPointerException is logged and rethrown, so it stops init. The other loaders
			// that catch it either swallow it or do not catch it at all.
			logger.error("SPEC_VAR表加载失败", e);
			throw e;
		}
	}

	// 初始化NMS用户信息表
	public void initNmsUserInfo() {
		// Loads NMS user accounts keyed by the user id as a String. The stored password is the
		// result of EncryptPwd.decodePWD applied to the column value.
		long start = System.currentTimeMillis();
		String sql = "select * from nms_user_info";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ClientToServMessage.NMS_USER_INFO.Builder nms_user_info = null;
		int size = 0;
		EncryptPwd ep = new EncryptPwd();
		try {
			while (re.next()) {
				nms_user_info = ClientToServMessage.NMS_USER_INFO.newBuilder();
				nms_user_info.setNmsUserId(re.getInt("nms_user_id"));
				nms_user_info.setNmsAccName(re.getString("nms_acc_name"));
				nms_user_info.setNmsAccPswd(ep.decodePWD(re.getString("nms_acc_pswd")));
				nms_user_info.setIsadmin(re.getInt("is_admin"));
				nms_user_info.setIsOpenlog(re.getInt("is_openlog"));
				nms_user_info.setSourceId(re.getInt("source_id"));
				String cacheName = CacheStatus.getAnotherCacheName("NMS_USER_INFO");
				// The key is String.valueOf of the int id, for example 42 becomes "42". Readers
				// must look up String keys here, while most other caches in this class use Integer
				// keys.
				ehcacheFactory.insertCache(cacheName, String.valueOf(re.getInt("nms_user_id")), nms_user_info.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("NMS_USER_INFO表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
		}
	}

	// 初始化连接模板表
	public void initConnectModeInfo() {
		// Loads connection templates keyed by the Integer con_mod_id. initConModMatch later copies
		// con_mod_priority from the same table through a join.
		long start = System.currentTimeMillis();
		String sql = "select * from connect_mode_info";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ClientToServMessage.CONNECT_MODE_INFO.Builder connect_mode_info = null;
		int size = 0;
		try {
			while (re.next()) {
				connect_mode_info = ClientToServMessage.CONNECT_MODE_INFO.newBuilder();
				connect_mode_info.setConModId(re.getInt("con_mod_id"));
				connect_mode_info.setConModName(re.getString("con_mod_name"));
				connect_mode_info.setDescription(re.getString("con_mod_description"));
				connect_mode_info.setVendorId(re.getInt("vendor_id"));
				connect_mode_info.setKeyAccountType(re.getInt("key_account_type"));
				connect_mode_info.setConModPriority(re.getInt("con_mod_priority"));
				connect_mode_info.setShareAccConModId(re.getInt("share_acc_con_mod_id"));
				connect_mode_info.setDependentAccConModId(re.getInt("dependent_acc_con_mod_id"));
				connect_mode_info.setTermIndex(re.getString("term_index"));
				connect_mode_info.setCmdPrefix(re.getString("cmd_prefix"));
				connect_mode_info.setNeedEcho(re.getInt("need_echo"));
				connect_mode_info.setEnterTrans(re.getString("enter_trans"));
				connect_mode_info.setTimeoutLogin(re.getInt("timeout_login"));
				connect_mode_info.setTimeoutLogOut(re.getInt("timeout_logout"));
				connect_mode_info.setTimeoutSession(re.getInt("timeout_session"));
				connect_mode_info.setCharsetEncoding(re.getString("charset_encoding"));
				String cacheName = CacheStatus.getAnotherCacheName("CONNECT_MODE_INFO");
				ehcacheFactory.insertCache(cacheName, re.getInt("con_mod_id"), connect_mode_info.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("CONNECT_MODE_INFO表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
		}
	}

	// 初始化登录脚本模板表
	public void initLgiScriptTpl() {
		long start = System.currentTimeMillis();
		// Rows arrive in ascending step order, so within one con_mod_id the login steps are
		// inserted into the cache in sequence. The key is still the row id.
		String sql = "select * from lgi_script_tpl order by step";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ClientToServMessage.LGI_SCRIPT_TPL.Builder lgi_script_tpl = null;
		int size = 0;
		try {
			while (re.next()) {
				lgi_script_tpl = ClientToServMessage.LGI_SCRIPT_TPL.newBuilder();
				lgi_script_tpl.setId(re.getInt("id"));
				lgi_script_tpl.setConModId(re.getInt("con_mod_id"));
				lgi_script_tpl.setStep(re.getInt("step"));
				lgi_script_tpl.setSendCmd(re.getString("send_cmd"));
				lgi_script_tpl.setExpectExp(re.getString("expect_exp"));
				lgi_script_tpl.setUnexpectExp(re.getString("unexpect_exp"));
				String cacheName = CacheStatus.getAnotherCacheName("LGI_SCRIPT_TPL");
				ehcacheFactory.insertCache(cacheName, re.getInt("id"), lgi_script_tpl.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("LGI_SCRIPT_TPL表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
		}
	}

	// 初始化登出脚本模板表
	public void initLgoScriptTpl() {
		long start = System.currentTimeMillis();
		// Same shape as the login-script loader: steps ordered ascending, each entry keyed by its
		// Integer id.
		String sql = "select * from lgo_script_tpl order by step";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ClientToServMessage.LGO_SCRIPT_TPL.Builder lgo_script_tpl = null;
		int size = 0;
		try {
			while (re.next()) {
				lgo_script_tpl = ClientToServMessage.LGO_SCRIPT_TPL.newBuilder();
				lgo_script_tpl.setId(re.getInt("id"));
				lgo_script_tpl.setConModId(re.getInt("con_mod_id"));
				lgo_script_tpl.setStep(re.getInt("step"));
				lgo_script_tpl.setSendCmd(re.getString("send_cmd"));
				lgo_script_tpl.setExpectExp(re.getString("expect_exp"));
				lgo_script_tpl.setUnexpectExp(re.getString("unexpect_exp"));
				String cacheName = CacheStatus.getAnotherCacheName("LGO_SCRIPT_TPL");
				ehcacheFactory.insertCache(cacheName, re.getInt("id"), lgo_script_tpl.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("LGO_SCRIPT_TPL表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
		}
	}

	// 初始化中间命令表
	public void initMidCmd() {
		long start = System.currentTimeMillis();
		// Loads intermediate commands, each pairing an expected expression with the command to
		// send for a connection template. Entries are keyed by id.
		String sql = "select * from mid_cmd";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ClientToServMessage.MID_CMD.Builder mid_cmd = null;
		int size = 0;
		try {
			while (re.next()) {
				mid_cmd = ClientToServMessage.MID_CMD.newBuilder();
				mid_cmd.setId(re.getInt("id"));
				mid_cmd.setConModId(re.getInt("con_mod_id"));
				mid_cmd.setExpectExp(re.getString("expect_exp"));
				mid_cmd.setSendCmd(re.getString("send_cmd"));
				String cacheName = CacheStatus.getAnotherCacheName("MID_CMD");
				ehcacheFactory.insertCache(cacheName, re.getInt("id"), mid_cmd.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("MID_CMD表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
		}
	}

	// 初始化命令模式表
	public void initCmdModeInfo() {
		// Only SQLNonTransientConnectionException is caught around the select, and only
		// SQLException around the loop, so a NullPointerException from a null `re` propagates out
		// of init.
		long start = System.currentTimeMillis();
		String sql = "select * from cmd_mode_info";
		try {
			re = daoImpl.select(sql);
		} catch (SQLNonTransientConnectionException e) {
			e.printStackTrace();
		}
		ClientToServMessage.CMD_MODE_INFO.Builder cmd_mode_info = null;
		int size = 0;
		try {
			while (re.next()) {
				cmd_mode_info = ClientToServMessage.CMD_MODE_INFO.newBuilder();
				cmd_mode_info.setCmdModId(re.getInt("cmd_mod_id"));
				cmd_mode_info.setConModId(re.getInt("con_mod_id"));
				cmd_mode_info.setPromt(re.getString("prompt"));
				cmd_mode_info.setAlias(re.getString("alias"));
				cmd_mode_info.setIsDefault(re.getInt("is_default"));
				String cacheName = CacheStatus.getAnotherCacheName("CMD_MODE_INFO");
				ehcacheFactory.insertCache(cacheName, re.getInt("cmd_mod_id"), cmd_mode_info.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("CMD_MODE_INFO表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 初始化命令结束标识表
	public void initCmdEndFlag() {
		// Loads command end flags keyed by id. Each row ties an end type and include/exclude
		// strings to a command mode through cmd_mod_id.
		long start = System.currentTimeMillis();
		String sql = "select * from cmd_endflag";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ClientToServMessage.CMD_ENDFLAG.Builder cmd_endflag = null;
		int size = 0;
		try {
			while (re.next()) {
				cmd_endflag = ClientToServMessage.CMD_ENDFLAG.newBuilder();
				cmd_endflag.setId(re.getInt("id"));
				cmd_endflag.setCmdModId(re.getInt("cmd_mod_id"));
				cmd_endflag.setEndType(re.getInt("end_type"));
				cmd_endflag.setIncludeString(re.getString("include_string"));
				cmd_endflag.setExcludeString(re.getString("exclude_string"));
				String cacheName = CacheStatus.getAnotherCacheName("CMD_ENDFLAG");
				ehcacheFactory.insertCache(cacheName, re.getInt("id"), cmd_endflag.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("CMD_ENDFLAG表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
		}
	}

	// 初始化命令模式切换表
	public void initCmdModeSwitch() {
		// Loads mode-switch commands keyed by id. Each row links a cmd_mod_id to
		// another_cmd_mod_id by switch_cmd. A NullPointerException here propagates, as in
		// initCmdModeInfo.
		long start = System.currentTimeMillis();
		String sql = "select * from cmd_mode_switch";
		try {
			re = daoImpl.select(sql);
		} catch (SQLNonTransientConnectionException e) {
			e.printStackTrace();
		}
		ClientToServMessage.CMD_MODE_SWITCH.Builder cmd_mode_switch = null;
		int size = 0;
		try {
			while (re.next()) {
				cmd_mode_switch = ClientToServMessage.CMD_MODE_SWITCH.newBuilder();
				cmd_mode_switch.setId(re.getInt("id"));
				cmd_mode_switch.setCmdModId(re.getInt("cmd_mod_id"));
				cmd_mode_switch.setSwitchCmd(re.getString("switch_cmd"));
				cmd_mode_switch.setAnotherCmdModId(re.getInt("another_cmd_mod_id"));
				String cacheName = CacheStatus.getAnotherCacheName("CMD_MODE_SWITCH");
				ehcacheFactory.insertCache(cacheName, re.getInt("id"), cmd_mode_switch.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("CMD_MODE_SWITCH表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 初始化关键账户表
	public void initKeyAccount() {
		long start = System.currentTimeMillis();
		// Rows are sorted by key_acc_grp_type with NULLs last, so that is the insertion order.
		// Keys are still the row id.
		String sql = "select * from key_account order by key_acc_grp_type nulls last";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ClientToServMessage.KEY_ACCOUNT.Builder key_account = null;
		int size = 0;
		try {
			while (re.next()) {
				key_account = ClientToServMessage.KEY_ACCOUNT.newBuilder();
				key_account.setId(re.getInt("id"));
				key_account.setNmsUserId(re.getInt("nms_user_id"));
				key_account.setConModId(re.getInt("con_mod_id"));
				key_account.setNeId(re.getString("ne_id"));
				// A NULL key_acc_grp_type is read as 0 by getInt. After this point it cannot be
				// told apart from a stored 0.
				key_account.setKeyAccGrpType(re.getInt("key_acc_grp_type"));
				key_account.setKeyAccName(re.getString("key_acc_name"));
				key_account.setKeyAccPswd(re.getString("key_acc_pswd"));
				String cacheName = CacheStatus.getAnotherCacheName("KEY_ACCOUNT");
				ehcacheFactory.insertCache(cacheName, re.getInt("id"), key_account.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("KEY_ACCOUNT表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
		}
	}

	// 初始化连接模板匹配表
	public void initConModMatch() {
		long start = System.currentTimeMillis();
		// The inner join adds each template's con_mod_priority and drops match rows whose
		// con_mod_id has no connect_mode_info row. Rows are ordered by match_priority, then
		// con_mod_priority, both descending with NULLs last, so the highest priorities are
		// inserted first.
		String sql = "select c1.id,c1.vendor_id,c1.ne_type_id,c1.ne_subtype_id,c1.manage_node_id,"
				+ "c1.ne_version,c1.region_name,c1.if_type,c1.ne_name,c1.match_priority,c1.con_mod_id,c1.upd_timestamp,"
				+ "c2.con_mod_priority from con_mod_match c1,connect_mode_info c2 "
				+ "where c1.con_mod_id=c2.con_mod_id order by c1.match_priority desc nulls last,"
				+ " c2.con_mod_priority desc nulls last";
		try {
			re = daoImpl.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ClientToServMessage.CON_MOD_MATCH.Builder con_mod_match = null;
		int size = 0;
		try {
			while (re.next()) {
				con_mod_match = ClientToServMessage.CON_MOD_MATCH.newBuilder();
				con_mod_match.setId(re.getInt("id"));
				con_mod_match.setVendorId(re.getInt("vendor_id"));
				con_mod_match.setNeTypeId(re.getInt("ne_type_id"));
				con_mod_match.setNeSubtypeId(re.getInt("ne_subtype_id"));
				con_mod_match.setManageNodeId(re.getString("manage_node_id"));
				con_mod_match.setNeVersion(re.getString("ne_version"));
				con_mod_match.setRegionName(re.getString("region_name"));
				con_mod_match.setIfType(re.getString("if_type"));
				con_mod_match.setNeName(re.getString("ne_name"));
				con_mod_match.setMatchPriority(re.getInt("match_priority"));
				con_mod_match.setConModId(re.getInt("con_mod_id"));
				con_mod_match.setConModPriority(re.getInt("con_mod_priority"));
				String cacheName = CacheStatus.getAnotherCacheName("CON_MOD_MATCH");
				ehcacheFactory.insertCache(cacheName, re.getInt("id"), con_mod_match.build());
				size++;
			}
			long end = System.currentTimeMillis();
			logger.info("CON_MOD_MATCH表更新数据完成，更新记录数；[" + size + "],总耗时:[" + (end - start) + "]ms");
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
		}
	}

	
		// 初始化Role网元授权表
		public void initRoleNeDefine() {
			// Groups role_ne_define rows into role name → type → set of object ids, then stores
			// one map per role. For example, rows (admin,0,ne1), (admin,1,g7) and (admin,0,ne2)
			// give admin → {"0":{ne1,ne2}, "1":{g7}}.
			long start = System.currentTimeMillis();
			String sql = "select * from role_ne_define";
			try {
				re = daoImpl.select(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				// roleName <type,objID集合>
				Map<String, Map<String, Set<String>>> role_ne = new HashMap<>();
				int size = 0;
				while (re.next()) {
					String role_name = re.getString("role_name");
					String object_id = re.getString("object_id");
					// Type is read as an int and turned into a String, so a NULL type becomes "0".
					// getNeSetByUserID reads "0" as element ids and "1" as group ids from these
					// maps.
					String type = String.valueOf(re.getInt("type"));
					Map<String, Set<String>> objMap = role_ne.get(role_name);
					if (objMap != null) {
						Set<String> set = objMap.get(type);
						if (set != null) {
							set.add(object_id);
							objMap.put(type, set);
						} else {
							Set<String> obj = new HashSet<>();
							obj.add(object_id);
							objMap.put(type, obj);
						}
						role_ne.put(role_name, objMap);
					} else {
						Map<String, Set<String>> objMap1 = new HashMap<>();
						Set<String> obj = new HashSet<>();
						obj.add(object_id);
						objMap1.put(type, obj);
						role_ne.put(role_name, objMap1);
					}
					size++;
				}
				// Only the complete per-role maps are written, after all rows are read, so each
				// role is inserted once. A role with no rows gets no cache entry.
				Set<Map.Entry<String, Map<String, Set<String>>>> roleNeEntry = role_ne.entrySet();
				for (Map.Entry<String, Map<String, Set<String>>> en : roleNeEntry) {
					String roleName = en.getKey();
					Map<String, Set<String>> nes = en.getValue();
					String cacheName = CacheStatus.getAnotherCacheName("ROLE_NE");
					ehcacheFactory.insertCache(cacheName, roleName, nes);
				}
				long end = System.currentTimeMillis();
				// This count is the number of rows read, not the number of roles written.
				logger.info("ROLE_NE表更新数据完成,更新记录数:[" + size + "],总耗时:[" + (end - start) + "]ms");
			} catch (SQLException e) {
				e.printStackTrace();
			}
	
		}
	
		// 初始化网元属性组网元表
		public void initNeGroupNe() {
	
			// 将属性组插入到Map<属性组ID,Map<NAME,Value>>
			long start = System.currentTimeMillis();
			// Works in two passes. First it collects ne_group rows into group id → property name →
			// set of values. Then, for each group, it queries ne_info for the element ids that
			// match every property and caches that set under the group id.
			String sql = "select * from ne_group";
			try {
				re = daoImpl.select(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Map<String, Map<String, Set<String>>> neGroupPro = new HashMap<>();
			try {
				while (re.next()) {
					String neGroupId = String.valueOf(re.getInt("ne_group_id"));// 属性组ID
					String proName = re.getString("property_name");// 名称
					String proValue = re.getString("property_value");// 值
					Map<String, Set<String>> nePro = neGroupPro.get(neGroupId);
					if (nePro != null) {
						Set<String> proVal = nePro.get(proName);
						if (proVal != null) {
							proVal.add(proValue);
							nePro.put(proName, proVal);
						} else {
							Set<String> proVal1 = new HashSet<>();
							proVal1.add(proValue);
							nePro.put(proName, proVal1);
						}
						// 把最新值放进去
						neGroupPro.put(neGroupId, nePro);
					} else {
						Map<String, Set<String>> nePro1 = new HashMap<>();
						Set<String> proVal1 = new HashSet<>();
						proVal1.add(proValue);
						nePro1.put(proName, proVal1);
						neGroupPro.put(neGroupId, nePro1);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// 查询得到ne
			Set<Map.Entry<String, Map<String, Set<String>>>> neGroupEntry = neGroupPro.entrySet();
			// Each group runs its own ne_info query. A group that fails validation gets no
			// NEGROUP_NE entry at all, which getNeSetByUserID treats as a group with no elements.
			for (Map.Entry<String, Map<String, Set<String>>> en : neGroupEntry) {
				String groupId = en.getKey();
				Map<String, Set<String>> groupPro = en.getValue();
				if (!isValidGroupProperty(groupPro)) {
					logger.warn("ne_group属性组[" + groupId + "]的属性名或属性值格式不正确,已跳过");
					continue;
				}
				// Builds one "name in (values)" clause per property, joined by "and". For example,
				// vendor_id {3} and region_name {a'b} give "where vendor_id in (3) and region_name
				// in ('a''b') ". Clause order follows HashMap iteration.
				String sql1 = "select ne_id from ne_info where ";
				Set<Map.Entry<String, Set<String>>> proEntry = groupPro.entrySet();
				int n = proEntry.size();
				int j = 0;
				for (Map.Entry<String, Set<String>> proEn : proEntry) {
					j++;
					String proName = proEn.getKey();
					String[] proValue = proEn.getValue().toArray(new String[proEn.getValue().size()]);
					// 判断是不是字段为常量
					if (isConstans(proName.toLowerCase())) {
						// Columns listed in isConstans are compared with unquoted values, which
						// isValidGroupProperty has required to be numeric. A null value in such a
						// set is written as the bare word null.
						sql1 += proName + " in (";
						for (int i = 0; i < proValue.length; i++) {
							String value = proValue[i];
							if (i < proValue.length - 1) {
								sql1 += value + ",";
							} else {
								sql1 += value + ") ";
							}
						}
					} else {
						// Values for other columns are single-quoted, with each embedded quote
						// doubled. A null value becomes the quoted text 'null', not SQL NULL.
						sql1 += proName + " in (";
						for (int i = 0; i < proValue.length; i++) {
							// 转义单引号
							String value = proValue[i] == null ? null : proValue[i].replace("'", "''");
							if (i < proValue.length - 1) {
								sql1 += "'" + value + "',";
							} else {
								sql1 += "'" + value + "') ";
							}
						}
					}
					// j counts the properties written so far, so "and " goes between clauses but
					// not after the last one. With n = 2, it is added only after the first clause.
					if (j < n) {
						sql1 += "and ";
					}
				}
				try {
					logger.info("sql1:" + sql1);
					re = daoImpl.select(sql1);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					Set<String> neIdSet = new HashSet<>();
					while (re.next()) {
						String ne_id = re.getString("ne_id");
						neIdSet.add(ne_id);
					}
					String cacheName = CacheStatus.getAnotherCacheName("NEGROUP_NE");
					// The set is stored even when it is empty, so a valid group that matches no
					// element maps to an empty set rather than having no entry.
					ehcacheFactory.insertCache(cacheName, groupId, neIdSet);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			long end = System.currentTimeMillis();
			// The logged count is the number of groups, including any that validation skipped.
			logger.info("NEGROUP_NE表更新数据完成,更新记录数：[" + neGroupEntry.size() + "],总耗时:[" + (end - start) + "]ms");
		}
	
		// 初始化黑白名单表
		public void initBlackWhiteList() {
	
			// Groups black_white_list rows into nms_user_id → type → set of ne_id and stores one
			// map per user under NE_FIRE_LIST. Type is read as a String here, so a NULL type is
			// grouped under a null key.
			long start = System.currentTimeMillis();
			String sql = "select * from black_white_list";
			int size = 0;
			try {
				re = daoImpl.select(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Map<String, Map<String, Set<String>>> ne_fire_list = new HashMap<>();
			try {
				while (re.next()) {
					String ne_id = re.getString("ne_id");
					String nms_user_id = re.getString("nms_user_id");
					String type = re.getString("type");
					Map<String, Set<String>> fireMap = ne_fire_list.get(nms_user_id);
					if (fireMap != null) {
						Set<String> fireSet = fireMap.get(type);
						if (fireSet != null) {
							fireSet.add(ne_id);
							fireMap.put(type, fireSet);
						} else {
							Set<String> fireSet1 = new HashSet<>();
							fireSet1.add(ne_id);
							fireMap.put(type, fireSet1);
						}
						ne_fire_list.put(nms_user_id, fireMap);
					} else {
						Map<String, Set<String>> fireMap1 = new HashMap<>();
						Set<String> fireSet1 = new HashSet<>();
						fireSet1.add(ne_id);
						fireMap1.put(type, fireSet1);
						ne_fire_list.put(nms_user_id, fireMap1);
					}
					size++;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Set<Map.Entry<String, Map<String, Set<String>>>> neFireEntry = ne_fire_list.entrySet();
			for (Map.Entry<String, Map<String, Set<String>>> entry : neFireEntry) {
				String nmsUserId = entry.getKey();
				Map<String, Set<String>> set = entry.getValue();
				String cacheName = CacheStatus.getAnotherCacheName("NE_FIRE_LIST");
				// Each user's map is inserted only after all rows have been grouped. The logged
				// size counts rows, not users.
				ehcacheFactory.insertCache(cacheName, nmsUserId, set);
			}
			long end = System.currentTimeMillis();
			logger.info("NE_FIRE_LIST表更新数据完成，更新记录数:[" + size + "],总耗时:[" + (end - start) + "]ms");
		}
	
		// 初始化用户网元授权表
		public void initUserAuthDefine() {
			// Builds, per user id, a map from type to object ids taken from auth_define. It then
			// adds role names from user_role_define under type "2". getNeSetByUserID reads "0" as
			// element ids, "1" as group ids and "2" as role names.
			long start = System.currentTimeMillis();
			String sql = "select * from auth_define";
			try {
				re = daoImpl.select(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Map<String, Map<String, Set<String>>> user_auth_define = new HashMap<>();
			Set<String> objSet = null;
			try {
				while (re.next()) {
					String nms_user_id = re.getString("nms_user_id");
					String object_id = re.getString("object_id");
					String type = re.getString("type");
					Map<String, Set<String>> userAuthMap = user_auth_define.get(nms_user_id);
					if (userAuthMap != null) {
						objSet = userAuthMap.get(type);
						if (objSet != null) {
							objSet.add(object_id);
							userAuthMap.put(type, objSet);
						} else {
							Set<String> objSet1 = new HashSet<>();
							objSet1.add(object_id);
							userAuthMap.put(type, objSet1);
						}
						user_auth_define.put(nms_user_id, userAuthMap);
					} else {
						Map<String, Set<String>> userAuthMap1 = new HashMap<>();
						Set<String> objSet1 = new HashSet<>();
						objSet1.add(object_id);
						userAuthMap1.put(type, objSet1);
						user_auth_define.put(nms_user_id, userAuthMap1);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// This second pass must run after the first so that roles merge into existing user
			// maps. A user present only in user_role_define gets a map holding just "2".
			String sql2 = "select * from user_role_define";
			try {
				re = daoImpl.select(sql2);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Set<String> objSet1 = null;
			try {
				while (re.next()) {
					String nms_user_id = re.getString("nms_user_id");
					String role_name = re.getString("role_name");
					Map<String, Set<String>> userAuthMap = user_auth_define.get(nms_user_id);
					if (null != userAuthMap) {
						// Role names share the "2" set with any auth_define rows whose type is
						// "2", so both end up in one set.
						objSet1 = userAuthMap.get("2");
						if (null != objSet1) {
							objSet1.add(role_name);
							userAuthMap.put("2", objSet1);
						} else {
							Set<String> objSet2 = new HashSet<>();
							objSet2.add(role_name);
							userAuthMap.put("2", objSet2);
						}
						user_auth_define.put(nms_user_id, userAuthMap);
					} else {
						Map<String, Set<String>> userAuthMap1 = new HashMap<>();
						Set<String> objSet2 = new HashSet<>();
						objSet2.add(role_name);
						userAuthMap1.put("2", objSet2);
						user_auth_define.put(nms_user_id, userAuthMap1);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Set<Map.Entry<String, Map<String, Set<String>>>> userAuthEntry = user_auth_define.entrySet();
			for (Map.Entry<String, Map<String, Set<String>>> entry : userAuthEntry) {
				String nmsUserId = entry.getKey();
				Map<String, Set<String>> set = entry.getValue();
				String cacheName = CacheStatus.getAnotherCacheName("USER_AUTH_DEFINE");
				ehcacheFactory.insertCache(cacheName, nmsUserId, set);
			}
			long end = System.currentTimeMillis();
			// The logged count is the number of distinct users written, not the number of rows.
			logger.info("USER_AUTH_DEFINE表更新数据完成,更新记录数为:[" + userAuthEntry.size() + "],总耗时:[" + (end - start) + "]ms");
	
		}
	
	
		// 初始化网元的权限用户表
		public void initNeAuthDefine() {
			// Inverts user access into element → set of user ids. For example, if user 7 reaches
			// {ne1, ne2} and user 9 reaches {ne2}, the result is ne1 → {7} and ne2 → {7, 9}.
			long start = System.currentTimeMillis();
			Map<String, Set<String>> ne_auth_define = new HashMap<>();
			Set<String> nmsUserIdSet = new HashSet<>();
			String sql = "select nms_user_id from nms_user_info";
			try {
				re = daoImpl.select(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				while (re.next()) {
					String id = re.getString("nms_user_id");
					nmsUserIdSet.add(id);
				}
	
				// Each user's reachable elements come from the USER_AUTH_DEFINE, ROLE_NE and
				// NEGROUP_NE caches, not from this run's query results, so those caches must
				// already hold the current data. Users who reach nothing add no entries.
				for (String userid : nmsUserIdSet) {
					Set<String> neidSet = getNeSetByUserID(userid);
					for (String id : neidSet) {
						Set<String> userIdSet = ne_auth_define.get(id);
						if (userIdSet != null) {
							userIdSet.add(userid);
							ne_auth_define.put(id, userIdSet);
						} else {
							Set<String> userIdSet1 = new HashSet<>();
							userIdSet1.add(userid);
							ne_auth_define.put(id, userIdSet1);
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Set<Map.Entry<String, Set<String>>> neAuthEntry = ne_auth_define.entrySet();
			for (Map.Entry<String, Set<String>> entry : neAuthEntry) {
				String neId = entry.getKey();
				Set<String> set = entry.getValue();
				String cacheName = CacheStatus.getAnotherCacheName("NE_AUTH_DEFINE");
				ehcacheFactory.insertCache(cacheName, neId, set);
			}
			long end = System.currentTimeMillis();
			logger.info("NE_AUTH_DEFINE表更新数据完成,更新记录数为:[" + neAuthEntry.size() + "],总耗时:[" + (end - start) + "]ms");
		}
	
		//从USER_AUTH_DEFINE缓存中根据用户id获取某个用户具有权限访问的网元
		public static Set<String> getNeSetByUserID(String nmsUserID) {
			// Returns the union of the elements granted to a user directly, through each of the
			// user's roles, and through every attribute group granted directly or by a role. For
			// example, direct {ne1}, a role with groups {g5}, and g5 → {ne3} give {ne1, ne3}.
			Set<String> neAllSet = new HashSet<>();
			Set<String> groupAllSet = new HashSet<>();
			@SuppressWarnings("unchecked")
			Map<String, Set<String>> neAuthMap = (Map<String, Set<String>>) ehcacheFactory.queryCache("USER_AUTH_DEFINE",
					nmsUserID);
			// An unknown user yields an empty, mutable set rather than null, so callers can
			// iterate without a check.
			if (neAuthMap == null) {
				return neAllSet;
			}
			//用户网元属性
			Set<String> neSet = neAuthMap.get("0");
			// Type "0" in the user map holds element ids that are added as they are.
			if (neSet != null) {
				neAllSet.addAll(neSet);
			}
	
			// 角色网元属性
			Set<String> roleSet = neAuthMap.get("2");
			// 角色
			if (roleSet != null) {
				// Each role's own "0" elements are added at once, while its "1" groups are only
				// collected here and expanded after the user's own groups are added.
				for (String roleName : roleSet) {
					@SuppressWarnings("unchecked")
					Map<String, Set<String>> roleMap = (Map<String, Set<String>>) ehcacheFactory.queryCache("ROLE_NE",
							roleName);
					if (roleMap != null) {
						Set<String> neRoleSet = roleMap.get("0");
						// 网元
						if (neRoleSet != null) {
							neAllSet.addAll(neRoleSet);
						}
						Set<String> neGroupRoleSet = roleMap.get("1");
						// 属性组
						if (neGroupRoleSet != null) {
							groupAllSet.addAll(neGroupRoleSet);
						}
					}
				}
			}
			//组网元属性
			Set<String> groupSet = neAuthMap.get("1");
			// The user's directly granted groups are merged with the groups from roles before
			// expansion, so a group granted both ways is looked up once.
			if (groupSet != null) {
				groupAllSet.addAll(groupSet);
			}
			//获得关联属性组网元
			for (String groupID : groupAllSet) {
				// Groups missing from NEGROUP_NE, including those skipped during validation, add
				// nothing.
				@SuppressWarnings("unchecked")
				Set<String> neGroupne = (Set<String>) ehcacheFactory.queryCache("NEGROUP_NE", groupID);
				if (neGroupne != null) {
					neAllSet.addAll(neGroupne);
				}
			}
			return neAllSet;
		}
	
		// 属性名须为列名格式,常量字段的值须为数字
		private boolean isValidGroupProperty(Map<String, Set<String>> groupPro) {
			// Accepts a group only if every property name is a plain identifier such as
			// region_name, and every non-null value of a constant column looks like an integer or
			// decimal, such as "-12" or "3.5". Names like "a b" or "1x" reject the whole group.
			for (Map.Entry<String, Set<String>> proEn : groupPro.entrySet()) {
				String proName = proEn.getKey();
				if (proName == null || !proName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
					return false;
				}
				if (isConstans(proName.toLowerCase())) {
					for (String value : proEn.getValue()) {
						// Values are trimmed for this check only, and null values pass it.
						if (value != null && !value.trim().matches("-?\\d+(\\.\\d+)?")) {
							return false;
						}
					}
				}
			}
			return true;
		}

		public boolean isConstans(String proName) {
			// The seven listed ne_info columns are treated as numeric. Matching is exact and
			// case-sensitive, so callers lowercase the name first.
			String[] names = { "vendor_id", "ne_type_id", "ne_subtype_id", "node_category", "acc_source", "source_id",
					"source_ne_id" };
			List<String> list = Arrays.asList(names);
			return list.contains(proName);
		}

}
