/*
 * Loads reference tables from the database through DaoImpl into named caches of EhcacheFactory,
 * with one loader method per table. init runs the loaders in a fixed order; each loader writes
 * into the cache name returned by CacheStatus.getAnotherCacheName for its key, and init then calls
 * CacheStatus.switchCache with the same key. Three configuration properties decide whether the
 * connection-limit, NE-authorization and command-authorization loaders run. The authorization
 * loaders turn rows into nested maps keyed by user, role, group or NE. getNeSetByUserID combines
 * the cached user, role and group maps into one set of NE ids, and initNeAuthDefine inverts those
 * sets into NE-to-users entries.
 */
package com.welrarix.godu.rs.persistence;

import com.welrarix.godu.rs.ehcache.CacheStatus;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.util.ResourceConfigUtil;
import com.welrarix.godu.rs.vo.CmdEndFlag;
import com.welrarix.godu.rs.vo.CmdModeInfo;
import com.welrarix.godu.rs.vo.CmdModeSwitch;
import com.welrarix.godu.rs.vo.ConModMatch;
import com.welrarix.godu.rs.vo.ConnectModeInfo;
import com.welrarix.godu.rs.vo.KeyAccount;
import com.welrarix.godu.rs.vo.LgiScriptTpl;
import com.welrarix.godu.rs.vo.LgoScriptTpl;
import com.welrarix.godu.rs.vo.MidCmd;
import com.welrarix.godu.rs.vo.NeInfo;
import com.welrarix.godu.rs.vo.NmsUserInfo;
import com.welrarix.godu.rs.vo.SpecIf;
import com.welrarix.godu.rs.vo.SpecVar;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One DAO serves every loader, and the single resultSet field is reassigned by each query, so a
 * loader replaces whatever result set the previous one left; init calls the loaders one at a time.
 */
public class InitData {

	private DaoImpl daoImpl;
	/**
	 * Methods that run more than one query close the current result set here before assigning the
	 * next select, since the field holds only one at a time.
	 */
	private ResultSet resultSet;
	/**
	 * Static but assigned in the constructor; getNeSetByUserID is static and reads through it, so
	 * an InitData must have been constructed before that method is called.
	 */
	private static EhcacheFactory ehcacheFactory = null;
	private final Logger logger = LoggerFactory.getLogger(InitData.class);

	/**
	 * If creating DaoImpl throws SQLException, the trace is printed and construction completes
	 * with daoImpl left null, so a later loader throws on its first query. The
	 * CacheStatus.getInstance result is not kept; the call is made only for what it sets up.
	 */
	public InitData() {
		try {
			daoImpl = new DaoImpl();
			ehcacheFactory = EhcacheFactory.getInstance();
			CacheStatus.getInstance();// 初始化SWITCH
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each loader catches and logs its own SQLException, so a table that fails to load still gets
	 * its switchCache call and the sequence goes on to the next table.
	 */
	public void init() throws SQLException {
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
		// If getProValue returns null the test below is false, because equalsIgnoreCase on null
		// returns false; only "true" in any letter case enables the step.
		String connectLimit = ResourceConfigUtil.getInstance().getProValue("Ne.connect.limit");
		if ("true".equalsIgnoreCase(connectLimit)) {
			initConnNeLimit();
			CacheStatus.switchCache("NE_CONNECT_LIMIT");
		}
		String flag = ResourceConfigUtil.getInstance().getProValue("Ne.authentication");
		String cmdAuthFlag = ResourceConfigUtil.getInstance().getProValue("Cmd.authentication");
		// Order matters in this block: initNeAuthDefine calls getNeSetByUserID, which reads the
		// ROLE_NE, NEGROUP_NE and USER_AUTH_DEFINE caches by those names, so those three are
		// loaded and switched before it runs.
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
		// Checked independently of Ne.authentication, so command authorization can be loaded while
		// NE authorization is off.
		if ("true".equalsIgnoreCase(cmdAuthFlag)) {
			initCmdAuthDefine();
			CacheStatus.switchCache("CMD_AUTH_DEFINE");
		}
		// Closes the DAO once every enabled step has run; searchVendorList and close also use this
		// same daoImpl.
		daoImpl.close();
	}

	/**
	 * NE_INFO entries are keyed by the ne_id string, unlike most tables here, which use Integer
	 * keys. getInt returns 0 for SQL NULL, so a NULL vendor_id or ne_type_id is cached as 0.
	 */
	public void initNeInfo() {
		long start = System.currentTimeMillis();
		String sql = "select * from ne_info";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("NE_INFO");
			while (resultSet.next()) {
				NeInfo ne_info = new NeInfo();
				ne_info.setNe_id(resultSet.getString("ne_id"));
				ne_info.setVendor_id(resultSet.getInt("vendor_id"));
				ne_info.setNe_type_id(resultSet.getInt("ne_type_id"));
				ne_info.setNe_subtype_id(resultSet.getInt("ne_subtype_id"));
				ne_info.setNe_name(resultSet.getString("ne_name"));
				ne_info.setNode_category(resultSet.getString("node_category"));
				ne_info.setManage_node_id(resultSet.getString("manage_node_id"));
				ne_info.setSource_id(resultSet.getInt("source_id"));
				ne_info.setSource_ne_id(resultSet.getInt("source_ne_id"));
				ne_info.setSource_ne_name(resultSet.getString("source_ne_name"));
				ne_info.setNe_version(resultSet.getString("ne_version"));
				ne_info.setRegion_name(resultSet.getString("region_name"));
				ne_info.setNe_ip(resultSet.getString("ne_ip"));
				ne_info.setAcc_name(resultSet.getString("acc_name"));
				ne_info.setAcc_pswd(resultSet.getString("acc_pswd"));
				ne_info.setAcc_source(resultSet.getInt("acc_source"));
				ehcacheFactory.insertCache(cacheName, resultSet.getString("ne_id"), ne_info);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			// size counts rows read, not distinct keys, so it can exceed the number of cache
			// entries if ne_id repeats.
			logger.info("NE_INFO表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}

	}

	/**
	 * SPEC_IF entries are keyed by the Integer id, so a lookup must use an Integer, not its text
	 * form.
	 */
	public void initSpecIf() {
		long start = System.currentTimeMillis();
		String sql = "select * from spec_if";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("SPEC_IF");
			while (resultSet.next()) {
				SpecIf spec_if = new SpecIf();
				spec_if.setId(resultSet.getInt("id"));
				spec_if.setNe_id(resultSet.getString("ne_id"));
				spec_if.setIf_name(resultSet.getString("if_name"));
				spec_if.setIf_ip(resultSet.getString("if_ip"));
				spec_if.setIf_type(resultSet.getString("if_type"));
				spec_if.setIs_default(resultSet.getInt("is_default"));
				spec_if.setSource_id(resultSet.getInt("source_id"));
				// The key is read again from the row rather than taken from the object; both come
				// from the same column.
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("id"), spec_if);
				size++;
			}
			long end = System.currentTimeMillis();
			resultSet.close();
			logger.info("SPEC_IF表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Same pattern as SPEC_IF: one SpecVar per row, keyed by the Integer id, with NULL numeric
	 * columns read as 0.
	 */
	public void initSpecVar() {
		long start = System.currentTimeMillis();
		String sql = "select * from spec_var";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("SPEC_VAR");
			while (resultSet.next()) {
				SpecVar spec_var = new SpecVar();
				spec_var.setId(resultSet.getInt("id"));
				spec_var.setNe_id(resultSet.getString("ne_id"));
				spec_var.setSpec_var_name(resultSet.getString("spec_var_name"));
				spec_var.setSpec_var_value(resultSet.getString("spec_var_value"));
				spec_var.setSource_id(resultSet.getInt("source_id"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("id"), spec_var);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("SPEC_VAR表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Keys are Strings made from the int id, so nms_user_id 7 is stored under "7" and a NULL id
	 * under "0".
	 */
	public void initNmsUserInfo() {
		long start = System.currentTimeMillis();
		String sql = "select * from nms_user_info";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("NMS_USER_INFO");
			while (resultSet.next()) {
				NmsUserInfo nms_user_info = new NmsUserInfo();
				nms_user_info.setNms_user_id(resultSet.getInt("nms_user_id"));
				nms_user_info.setNms_acc_name(resultSet.getString("nms_acc_name"));
				nms_user_info.setNms_acc_pswd(resultSet.getString("nms_acc_pswd"));
				nms_user_info.setIs_admin(resultSet.getInt("is_admin"));
				nms_user_info.setIs_openlog(resultSet.getInt("is_openlog"));
				nms_user_info.setSource_id(resultSet.getInt("source_id"));
				// String.valueOf turns the key into text, unlike the Integer keys of the
				// surrounding tables.
				ehcacheFactory.insertCache(cacheName, String.valueOf(resultSet.getInt("nms_user_id")), nms_user_info);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("NMS_USER_INFO表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * One ConnectModeInfo per row, keyed by the Integer con_mod_id; NULL timeouts and priorities
	 * are read as 0 by getInt.
	 */
	public void initConnectModeInfo() {
		long start = System.currentTimeMillis();
		String sql = "select * from connect_mode_info";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("CONNECT_MODE_INFO");
			while (resultSet.next()) {
				ConnectModeInfo connect_mode_info = new ConnectModeInfo();
				connect_mode_info.setCon_mod_id(resultSet.getInt("con_mod_id"));
				connect_mode_info.setCon_mod_name(resultSet.getString("con_mod_name"));
				connect_mode_info.setCon_mod_description(resultSet.getString("con_mod_description"));
				connect_mode_info.setVendor_id(resultSet.getInt("vendor_id"));
				connect_mode_info.setKey_account_type(resultSet.getInt("key_account_type"));
				connect_mode_info.setCon_mod_priority(resultSet.getInt("con_mod_priority"));
				connect_mode_info.setShare_acc_con_mod_id(resultSet.getInt("share_acc_con_mod_id"));
				connect_mode_info.setDependent_acc_con_mod_id(resultSet.getInt("dependent_acc_con_mod_id"));
				connect_mode_info.setTerm_index(resultSet.getString("term_index"));
				connect_mode_info.setCmd_prefix(resultSet.getString("cmd_prefix"));
				connect_mode_info.setNeed_echo(resultSet.getInt("need_echo"));
				connect_mode_info.setEnter_trans(resultSet.getString("enter_trans"));
				connect_mode_info.setTimeout_login(resultSet.getInt("timeout_login"));
				connect_mode_info.setTimeout_logout(resultSet.getInt("timeout_logout"));
				connect_mode_info.setTimeout_session(resultSet.getInt("timeout_session"));
				connect_mode_info.setCharset_encoding(resultSet.getString("charset_encoding"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("con_mod_id"), connect_mode_info);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("CONNECT_MODE_INFO表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	public void initLgiScriptTpl() {
		long start = System.currentTimeMillis();
		// The SQL sorts by step, so entries go into the cache in ascending step order; each one is
		// still stored under its own id, with the step kept on the object.
		String sql = "select * from lgi_script_tpl order by step";
		try {
			resultSet = daoImpl.select(sql);
			String cacheName = CacheStatus.getAnotherCacheName("LGI_SCRIPT_TPL");
			int size = 0;
			while (resultSet.next()) {
				LgiScriptTpl lgi_script_tpl = new LgiScriptTpl();
				lgi_script_tpl.setId(resultSet.getInt("id"));
				lgi_script_tpl.setCon_mod_id(resultSet.getInt("con_mod_id"));
				lgi_script_tpl.setStep(resultSet.getInt("step"));
				lgi_script_tpl.setSend_cmd(resultSet.getString("send_cmd"));
				lgi_script_tpl.setExpect_exp(resultSet.getString("expect_exp"));
				lgi_script_tpl.setUnexpect_exp(resultSet.getString("unexpect_exp"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("id"), lgi_script_tpl);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("LGI_SCRIPT_TPL表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Logout templates mirror the login loader: sorted by step, keyed by the Integer id.
	 */
	public void initLgoScriptTpl() {
		long start = System.currentTimeMillis();
		String sql = "select * from lgo_script_tpl order by step";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("LGO_SCRIPT_TPL");
			while (resultSet.next()) {
				LgoScriptTpl lgo_script_tpl = new LgoScriptTpl();
				lgo_script_tpl.setId(resultSet.getInt("id"));
				lgo_script_tpl.setCon_mod_id(resultSet.getInt("con_mod_id"));
				lgo_script_tpl.setStep(resultSet.getInt("step"));
				lgo_script_tpl.setSend_cmd(resultSet.getString("send_cmd"));
				lgo_script_tpl.setExpect_exp(resultSet.getString("expect_exp"));
				lgo_script_tpl.setUnexpect_exp(resultSet.getString("unexpect_exp"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("id"), lgo_script_tpl);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("LGO_SCRIPT_TPL表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * One MidCmd per row, keyed by the Integer id, holding an expected expression and the command
	 * sent for it.
	 */
	public void initMidCmd() {
		long start = System.currentTimeMillis();
		String sql = "select * from mid_cmd";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("MID_CMD");
			while (resultSet.next()) {
				MidCmd mid_cmd = new MidCmd();
				mid_cmd.setId(resultSet.getInt("id"));
				mid_cmd.setCon_mod_id(resultSet.getInt("con_mod_id"));
				mid_cmd.setExpect_exp(resultSet.getString("expect_exp"));
				mid_cmd.setSend_cmd(resultSet.getString("send_cmd"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("id"), mid_cmd);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("MID_CMD表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Keyed by cmd_mod_id; con_mod_id links each command mode to a CONNECT_MODE_INFO entry.
	 */
	public void initCmdModeInfo() {
		long start = System.currentTimeMillis();
		String sql = "select * from cmd_mode_info";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("CMD_MODE_INFO");
			while (resultSet.next()) {
				CmdModeInfo cmd_mode_info = new CmdModeInfo();
				cmd_mode_info.setCmd_mod_id(resultSet.getInt("cmd_mod_id"));
				cmd_mode_info.setCon_mod_id(resultSet.getInt("con_mod_id"));
				cmd_mode_info.setPrompt(resultSet.getString("prompt"));
				cmd_mode_info.setAlias(resultSet.getString("alias"));
				cmd_mode_info.setIs_default(resultSet.getInt("is_default"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("cmd_mod_id"), cmd_mode_info);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("CMD_MODE_INFO表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Keyed by the row id; cmd_mod_id ties each end flag to a command mode, and several flags can
	 * share one mode.
	 */
	public void initCmdEndFlag() {
		long start = System.currentTimeMillis();
		String sql = "select * from cmd_endflag";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("CMD_ENDFLAG");
			while (resultSet.next()) {
				CmdEndFlag cmd_endflag = new CmdEndFlag();
				cmd_endflag.setId(resultSet.getInt("id"));
				cmd_endflag.setCmd_mod_id(resultSet.getInt("cmd_mod_id"));
				cmd_endflag.setEnd_type(resultSet.getInt("end_type"));
				cmd_endflag.setInclude_string(resultSet.getString("include_string"));
				cmd_endflag.setExclude_string(resultSet.getString("exclude_string"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("id"), cmd_endflag);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("CMD_ENDFLAG表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Each row links cmd_mod_id to another_cmd_mod_id through switch_cmd; entries are keyed by the
	 * row id.
	 */
	public void initCmdModeSwitch() {
		long start = System.currentTimeMillis();
		String sql = "select * from cmd_mode_switch";
		try {
			resultSet = daoImpl.select(sql);
			String cacheName = CacheStatus.getAnotherCacheName("CMD_MODE_SWITCH");
			int size = 0;
			while (resultSet.next()) {
				CmdModeSwitch cmd_mode_switch = new CmdModeSwitch();
				cmd_mode_switch.setId(resultSet.getInt("id"));
				cmd_mode_switch.setCmd_mod_id(resultSet.getInt("cmd_mod_id"));
				cmd_mode_switch.setSwitch_cmd(resultSet.getString("switch_cmd"));
				cmd_mode_switch.setAnother_cmd_mod_id(resultSet.getInt("another_cmd_mod_id"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("id"), cmd_mode_switch);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("CMD_MODE_SWITCH表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	public void initKeyAccount() {
		long start = System.currentTimeMillis();
		// NULL key_acc_grp_type rows sort after the others, and getInt then stores them with group
		// type 0.
		String sql = "select * from key_account order by key_acc_grp_type nulls last";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("KEY_ACCOUNT");
			while (resultSet.next()) {
				KeyAccount key_account = new KeyAccount();
				key_account.setId(resultSet.getInt("id"));
				key_account.setNms_user_id(resultSet.getInt("nms_user_id"));
				key_account.setCon_mod_id(resultSet.getInt("con_mod_id"));
				key_account.setNe_id(resultSet.getString("ne_id"));
				key_account.setKey_acc_grp_type(resultSet.getInt("key_acc_grp_type"));
				key_account.setKey_acc_name(resultSet.getString("key_acc_name"));
				key_account.setKey_acc_pswd(resultSet.getString("key_acc_pswd"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("id"), key_account);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("KEY_ACCOUNT表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	public void initConModMatch() {
		long start = System.currentTimeMillis();
		// The inner join drops con_mod_match rows whose con_mod_id has no connect_mode_info row,
		// and carries that mode's con_mod_priority onto each kept row. Rows arrive by
		// match_priority, then con_mod_priority, both descending with NULLs last.
		String sql = "select c1.id,c1.vendor_id,c1.ne_type_id,c1.ne_subtype_id,c1.manage_node_id,c1.ne_version,c1.region_name,c1.if_type,c1.ne_name,c1.match_priority,c1.con_mod_id,c1.upd_timestamp,c2.con_mod_priority from con_mod_match c1,connect_mode_info c2 where c1.con_mod_id=c2.con_mod_id order by c1.match_priority desc nulls last, c2.con_mod_priority desc nulls last";
		try {
			resultSet = daoImpl.select(sql);
			int size = 0;
			String cacheName = CacheStatus.getAnotherCacheName("CON_MOD_MATCH");
			while (resultSet.next()) {
				ConModMatch con_mod_match = new ConModMatch();
				con_mod_match.setId(resultSet.getInt("id"));
				con_mod_match.setVendor_id(resultSet.getInt("vendor_id"));
				con_mod_match.setNe_type_id(resultSet.getInt("ne_type_id"));
				con_mod_match.setNe_subtype_id(resultSet.getInt("ne_subtype_id"));
				con_mod_match.setManage_node_id(resultSet.getString("manage_node_id"));
				con_mod_match.setNe_version(resultSet.getString("ne_version"));
				con_mod_match.setRegion_name(resultSet.getString("region_name"));
				con_mod_match.setIf_type(resultSet.getString("if_type"));
				con_mod_match.setNe_name(resultSet.getString("ne_name"));
				con_mod_match.setMatch_priority(resultSet.getInt("match_priority"));
				con_mod_match.setCon_mod_id(resultSet.getInt("con_mod_id"));
				con_mod_match.setCon_mod_priority(resultSet.getInt("con_mod_priority"));
				ehcacheFactory.insertCache(cacheName, resultSet.getInt("id"), con_mod_match);
				size++;
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("CON_MOD_MATCH表更新数据完成，更新记录数；["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Builds role name -> type text -> set of object ids. Rows (admin, n1, 0), (admin, g5, 1) and
	 * (admin, n2, 0) give {"admin": {"0": {n1, n2}, "1": {g5}}}; getNeSetByUserID reads "0" as NE
	 * ids and "1" as group ids.
	 */
	public void initRoleNeDefine() {
		long start = System.currentTimeMillis();
		String sql = "select * from role_ne_define";
		try {
			resultSet = daoImpl.select(sql);
			Map<String, Map<String, Set<String>>> role_ne = new HashMap<String, Map<String, Set<String>>>();
			int size = 0;
			while (resultSet.next()) {
				String role_name = resultSet.getString("role_name");
				String object_id = resultSet.getString("object_id");
				// getInt then valueOf turns a NULL type into "0", so such rows land in the NE-id
				// set.
				String type = String.valueOf(resultSet.getInt("type"));
				Map<String, Set<String>> objMap = role_ne.get(role_name);
				// Existing sets are changed in place; the put calls below store the same objects
				// again.
				if (objMap != null) {
					Set<String> set = objMap.get(type);
					if (set != null) {
						set.add(object_id);
						objMap.put(type, set);
					} else {
						Set<String> obj = new HashSet<String>();
						obj.add(object_id);
						objMap.put(type, obj);
					}
					role_ne.put(role_name, objMap);
				} else {
					Map<String, Set<String>> objMap1 = new HashMap<String, Set<String>>();
					Set<String> obj1 = new HashSet<String>();
					obj1.add(object_id);
					objMap1.put(type, obj1);
					role_ne.put(role_name, objMap1);
				}
				size++;
			}
			Set<Entry<String, Map<String, Set<String>>>> roleNeEntry = role_ne.entrySet();
			// The nested map is built in full before anything is written, so each role is inserted
			// once with all of its types.
			String cacheName = CacheStatus.getAnotherCacheName("ROLE_NE");
			for (Entry<String, Map<String, Set<String>>> roleEntry : roleNeEntry) {
				String roleName = roleEntry.getKey();
				Map<String, Set<String>> nes = roleEntry.getValue();
				ehcacheFactory.insertCache(cacheName, roleName, nes);
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			// size counts role_ne_define rows, not roles.
			logger.info("ROLE_NE表更新数据完成,更新记录数:["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
		
	}

	/**
	 * First groups ne_group rows into group id -> property name -> set of values, then runs one
	 * ne_info query per group and caches the group's matching NE ids.
	 */
	public void initNeGroupNe() {
		long start = System.currentTimeMillis();
		String sql = "select * from ne_group";
		try {
			resultSet = daoImpl.select(sql);
			Map<String, Map<String, Set<String>>> neGroupPro = new HashMap<String, Map<String, Set<String>>>();
			while (resultSet.next()) {
				String neGroupId = String.valueOf(resultSet.getInt("ne_group_id"));
				String proName = resultSet.getString("property_name");
				String proValue = resultSet.getString("property_value");
				Map<String, Set<String>> nePro = neGroupPro.get(neGroupId);
				if (nePro != null) {
					Set<String> proVal = nePro.get(proName);
					if (proVal != null) {
						proVal.add(proValue);
						nePro.put(proName, proVal);
					} else {
						Set<String> proVal1 = new HashSet<String>();
						proVal1.add(proValue);
						nePro.put(proName, proVal1);
					}
					neGroupPro.put(neGroupId, nePro);
				} else {
					Map<String, Set<String>> nePro1 = new HashMap<String, Set<String>>();
					Set<String> proVal2 = new HashSet<String>();
					proVal2.add(proValue);
					nePro1.put(proName, proVal2);
					neGroupPro.put(neGroupId, nePro1);
				}
			}
			/**
			 * 动态拼sql
			 */
			Set<Entry<String, Map<String, Set<String>>>> neGroupEntry = neGroupPro.entrySet();
			String cacheName = CacheStatus.getAnotherCacheName("NEGROUP_NE");
			// Read once before the loop; property names are compared in lower case because
			// getNeInfoColumns lowercases the column names.
			Set<String> neInfoColumns = getNeInfoColumns();
			for (Entry<String, Map<String, Set<String>>> groupEntry : neGroupEntry) {
				String groupId = groupEntry.getKey();
				Map<String, Set<String>> groupPro = groupEntry.getValue();
				boolean knownColumns = true;
				for (String name : groupPro.keySet()) {
					// A null property name, or one that is not an ne_info column, makes the whole
					// group skipped, so it gets no NEGROUP_NE entry at all.
					if (name == null || !neInfoColumns.contains(name.toLowerCase())) {
						knownColumns = false;
						break;
					}
				}
				if (!knownColumns) {
					logger.warn("ne_group[" + groupId + "]包含ne_info中不存在的属性,已跳过");
					continue;
				}
				// Rows (vendor_id, 3), (vendor_id, 4) and (ne_name, A) give "select ne_id from
				// ne_info where vendor_id in (3,4) and ne_name in ('A') ", though the order of the
				// properties follows HashMap iteration.
				String sql1 = "select ne_id from ne_info where ";
				Set<Entry<String, Set<String>>> proEntry = groupPro.entrySet();
				int proCount = proEntry.size();
				int index = 0;
				for (Entry<String, Set<String>> proItem : proEntry) {
					index++;
					// 站点分组属性
					String proName = proItem.getKey();
					// 站点分组属性值
					String[] proValue = proItem.getValue().toArray(new String[proItem.getValue().size()]);
					// Properties listed in isConstans are written through toNumericLiteral, which
					// leaves numbers unquoted; any other property is always quoted.
					if (isConstans(proName.toLowerCase())) {
						sql1 = sql1 + proName + " in (";
						for (int i = 0; i < proValue.length; i++) {
							String value = toNumericLiteral(proValue[i]);
							if (i < proValue.length - 1) {
								sql1 = sql1 + value + ",";
							} else {
								sql1 = sql1 + value + ") ";
							}
						}
					} else {
						sql1 = sql1 + proName + " in (";
						for (int i = 0; i < proValue.length; i++) {
							// 转义单引号，防止拼接出错误的sql
							String value = StringUtils.replace(proValue[i], "'", "''");
							if (i < proValue.length - 1) {
								sql1 = sql1 + "'" + value + "',";
							} else {
								sql1 = sql1 + "'" + value + "') ";
							}
						}
					}
					// Adds "and" after every property but the last; each set holds at least one
					// value, so no "in ()" is produced.
					if (index < proCount) {
						sql1 = sql1 + "and ";
					}

				}
				logger.info("sql1:" + sql1);
				// Closes the ne_group rows on the first pass and the previous group's query after
				// that.
				resultSet.close();
				resultSet = daoImpl.select(sql1);
				Set<String> neIdSet = new HashSet<String>();
				while (resultSet.next()) {
					String ne_id = resultSet.getString("ne_id");
					neIdSet.add(ne_id);
				}
				// Stored even when empty, so a group whose filter matches no NE still has an
				// entry.
				ehcacheFactory.insertCache(cacheName, groupId, neIdSet);
				long end = System.currentTimeMillis();
				// Logged once per group, each time reporting the total number of groups and the
				// time elapsed so far.
				logger.info("NEGROUP_NE表更新数据完成,更新记录数：["+neGroupEntry.size()+"],总耗时:["+(end-start)+"]ms");
			}
			resultSet.close();
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Builds nms_user_id -> type -> set of ne_id, all as text from getString. Rows (7, n1, 1) and
	 * (7, n2, 1) give {"7": {"1": {n1, n2}}}.
	 */
	public void initBlackWhiteList() {
		long start = System.currentTimeMillis();
		try {
			String sql = "select * from black_white_list";
			int size = 0;
			resultSet = daoImpl.select(sql);
			Map<String, Map<String, Set<String>>> ne_fire_list = new HashMap<String, Map<String, Set<String>>>();
			while (resultSet.next()) {
				String ne_id = resultSet.getString("ne_id");
				String nms_user_id = resultSet.getString("nms_user_id");
				String type = resultSet.getString("type");
				Map<String, Set<String>> fireMap = ne_fire_list.get(nms_user_id);
				if (fireMap != null) {
					Set<String> fireSet = fireMap.get(type);
					if (fireSet != null) {
						fireSet.add(ne_id);
						fireMap.put(type, fireSet);
					} else {
						Set<String> fireSet1 = new HashSet<String>();
						fireSet1.add(ne_id);
						fireMap.put(type, fireSet1);
					}
					ne_fire_list.put(nms_user_id, fireMap);
				} else {
					Map<String, Set<String>> fireMap1 = new HashMap<String, Set<String>>();
					Set<String> fireSet2 = new HashSet<String>();
					fireSet2.add(ne_id);
					fireMap1.put(type, fireSet2);
					ne_fire_list.put(nms_user_id, fireMap1);
				}
				// size counts rows; the cache gets one entry per distinct user.
				size++;
			}
			Set<Entry<String, Map<String, Set<String>>>> neFireEntry = ne_fire_list.entrySet();
			String cacheName = CacheStatus.getAnotherCacheName("NE_FIRE_LIST");
			for (Map.Entry<String, Map<String, Set<String>>> entry : neFireEntry) {
				String nmsUserId = entry.getKey();
				Map<String, Set<String>> set = entry.getValue();
				ehcacheFactory.insertCache(cacheName, nmsUserId, set);
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("NE_FIRE_LIST表更新数据完成，更新记录数:["+size+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
		
	}

	/**
	 * Merges two tables into one map per user: auth_define rows go under their own type text, then
	 * every user_role_define role name is added under "2". getNeSetByUserID reads "0" as NE ids,
	 * "1" as group ids and "2" as role names.
	 */
	public void initUserAuthDefine() {
		try {
			long start = System.currentTimeMillis();
			String sql = "select * from auth_define";
			resultSet = daoImpl.select(sql);
			Map<String, Map<String, Set<String>>> user_auth_define = new HashMap<String, Map<String, Set<String>>>();
			while (resultSet.next()) {
				String nms_user_id = resultSet.getString("nms_user_id");
				String object_id = resultSet.getString("object_id");
				String type = resultSet.getString("type");
				Map<String, Set<String>> userAuthMap = user_auth_define.get(nms_user_id);
				if (userAuthMap != null) {
					Set<String> objSet = userAuthMap.get(type);
					if (objSet != null) {
						objSet.add(object_id);
						userAuthMap.put(type, objSet);
					} else {
						Set<String> objSet1 = new HashSet<String>();
						objSet1.add(object_id);
						userAuthMap.put(type, objSet1);
					}
					user_auth_define.put(nms_user_id, userAuthMap);
				} else {
					Map<String, Set<String>> userAuthMap1 = new HashMap<String, Set<String>>();
					Set<String> objSet2 = new HashSet<String>();
					objSet2.add(object_id);
					userAuthMap1.put(type, objSet2);
					user_auth_define.put(nms_user_id, userAuthMap1);
				}
			}
			// Users that appear only in user_role_define get a new map holding just the "2" set.
			String sql2 = "select * from user_role_define";
			resultSet.close();
			resultSet = daoImpl.select(sql2);
			while (resultSet.next()) {
				String nms_user_id = resultSet.getString("nms_user_id");
				String role_name = resultSet.getString("role_name");
				Map<String, Set<String>> userAuthMap = user_auth_define.get(nms_user_id);
				if (userAuthMap != null) {
					Set<String> objSet = userAuthMap.get("2");
					if (objSet != null) {
						objSet.add(role_name);
						userAuthMap.put("2", objSet);
					} else {
						Set<String> objSet1 = new HashSet<String>();
						objSet1.add(role_name);
						userAuthMap.put("2", objSet1);
					}
					user_auth_define.put(nms_user_id, userAuthMap);
				} else {
					Map<String, Set<String>> userAuthMap1 = new HashMap<String, Set<String>>();
					Set<String> objSet2 = new HashSet<String>();
					objSet2.add(role_name);
					userAuthMap1.put("2", objSet2);
					user_auth_define.put(nms_user_id, userAuthMap1);
				}
			}
			Set<Entry<String, Map<String, Set<String>>>> userAuthEntry = user_auth_define.entrySet();
			String cacheName = CacheStatus.getAnotherCacheName("USER_AUTH_DEFINE");
			for (Map.Entry<String, Map<String, Set<String>>> entry : userAuthEntry) {
				String nmsUserId = entry.getKey();
				Map<String, Set<String>> set = entry.getValue();
				ehcacheFactory.insertCache(cacheName, nmsUserId, set);
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			// The logged count is the number of users, not rows.
			logger.info("USER_AUTH_DEFINE表更新数据完成,更新记录数为:["+userAuthEntry.size()+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
		
	}

	/**
	 * Inverts the per-user NE sets into NE id -> set of user ids. If user 7 reaches {n1, n2} and
	 * user 9 reaches {n2}, the result is n1: {7} and n2: {7, 9}; a user with no reachable NE
	 * appears in no entry.
	 */
	public void initNeAuthDefine() {
		try {
			long start = System.currentTimeMillis();
			Map<String, Set<String>> ne_auth_define = new HashMap<String, Set<String>>();
			Set<String> nmsUserIdSet = new HashSet<String>();
			String sql = "select nms_user_id from nms_user_info";
			resultSet = daoImpl.select(sql);
			// Every user id is collected before the loop, which then only reads caches and never
			// touches resultSet.
			while (resultSet.next()) {
				String id = resultSet.getString("nms_user_id");
				nmsUserIdSet.add(id);
			}
			for (String userid : nmsUserIdSet) {
				// Never null: an unknown user yields an empty set and adds nothing.
				Set<String> neidSet = getNeSetByUserID(userid);
				for (String id : neidSet) {
					// 查询当前网元集合里是否有nms用户id的记录
					Set<String> userIdSet = ne_auth_define.get(id);
					if (userIdSet != null) {
						userIdSet.add(userid);
						ne_auth_define.put(id, userIdSet);
					} else {
						Set<String> userIdSet1 = new HashSet<String>();
						userIdSet1.add(userid);
						ne_auth_define.put(id, userIdSet1);
					}
				}
			}
			Set<Entry<String, Set<String>>> neAuthEntry = ne_auth_define.entrySet();
			String cacheName = CacheStatus.getAnotherCacheName("NE_AUTH_DEFINE");
			for (Map.Entry<String, Set<String>> entry : neAuthEntry) {
				String neId = entry.getKey();
				Set<String> set = entry.getValue();
				ehcacheFactory.insertCache(cacheName, neId, set);
			}
			// Closes the nms_user_info result set, already fully read before the loops.
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("NE_AUTH_DEFINE表更新数据完成,更新记录数为:["+neAuthEntry.size()+"],总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Each ne_connect_limit row becomes a filter on ne_info. A blank or "*" field is a wildcard,
	 * so a row with all four fields wildcarded covers every NE. The rule table is read with
	 * oracleSelect and each filter with select. Rules are applied from the most general to the
	 * most specific (ne_id, then subtype, type and vendor), so where an NE matches several rules
	 * the most specific one sets its limit.
	 */
	public void initConnNeLimit() {
		try {
			long start = System.currentTimeMillis();
			Map<String, String> queryNeSql = new TreeMap<String, String>();
			String sql = "select id,ne_id,vendor_id,ne_type_id,ne_subtype_id,connect_count from ne_connect_limit";
			resultSet = daoImpl.oracleSelect(sql);
			int count = 0;
			while (resultSet.next()) {
				String id = resultSet.getString("id");
				String ne_id = resultSet.getString("ne_id");
				String vendor_id = resultSet.getString("vendor_id");
				String ne_type_id = resultSet.getString("ne_type_id");
				String ne_subtype_id = resultSet.getString("ne_subtype_id");
				// NULL is read as 0 here, and that 0 is what the key carries.
				count = resultSet.getInt("connect_count");
				StringBuilder querySql = new StringBuilder("select ne_id from ne_info where 1=1");
				// Weights 8, 4, 2 and 1 make any ne_id rule outrank all rules without one, and a
				// subtype rule (4) outrank vendor plus type (3). Vendor 5 with type 2 gives 3 and
				// key "03_..."; an all-wildcard row gives 0 and the query "where 1=1", which
				// selects every NE.
				int specificity = 0;
				if (!StringUtils.isBlank(ne_id) && !ne_id.equals("*")) {
					querySql.append(" and ne_id='" + StringUtils.replace(ne_id, "'", "''") + "'");
					specificity += 8;
				}
				if (!StringUtils.isBlank(vendor_id) && !vendor_id.equals("*")) {
					// toNumericLiteral leaves a numeric value bare and quotes anything else, so a
					// non-numeric vendor_id still forms valid SQL.
					querySql.append(" and vendor_id=" + toNumericLiteral(vendor_id));
					specificity += 1;
				}
				if (!StringUtils.isBlank(ne_type_id) && !ne_type_id.equals("*")) {
					querySql.append(" and ne_type_id=" + toNumericLiteral(ne_type_id));
					specificity += 2;
				}
				if (!StringUtils.isBlank(ne_subtype_id) && !ne_subtype_id.equals("*")) {
					querySql.append(" and ne_subtype_id=" + toNumericLiteral(ne_subtype_id));
					specificity += 4;
				}
				// The limit is carried in the key, after the rule's specificity, which orders the
				// keys. An ne_id rule with id "12" and connect_count 3 gives key "08_12_3", and
				// split("_")[2] reads back "3". This holds only while id contains no underscore.
				// A NULL connect_count is read as 0.
				queryNeSql.put(String.format("%02d", specificity) + "_" + id + "_" + count, querySql.toString());
			}
			// The TreeMap yields keys in ascending string order, so "00_" rules run before "03_"
			// and "08_" rules. Within one specificity, ids compare as text, so id "10" runs before
			// id "9".
			for (String key : queryNeSql.keySet()) {
				sql = queryNeSql.get(key);
				resultSet.close();
				resultSet = daoImpl.select(sql);
				// The same name is fetched for every rule; each NE matched again is written once
				// more with the later rule's limit.
				String cacheName = CacheStatus.getAnotherCacheName("NE_CONNECT_LIMIT");
				while (resultSet.next()) {
					String ne_id = resultSet.getString("ne_id");
					// ne_id -> 连接数上限
					ehcacheFactory.insertCache(cacheName, ne_id, key.split("_")[2]);
				}
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("NE_CONNECT_LIMIT更新数据完成,总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Collects, per user, a comma list of the object ids from type 2 auth_define rows, then
	 * queries cmd_group once per user and caches that user's command names.
	 */
	public void initCmdAuthDefine() {
		try {
			long start = System.currentTimeMillis();
			Map<String, String> queryCmdSql = new HashMap<String, String>();
			String sql = "select nms_user_id,object_id from AUTH_DEFINE where type=2";
			resultSet = daoImpl.select(sql);
			while (resultSet.next()) {
				String nms_user_id = resultSet.getString("nms_user_id");
				// getInt turns a NULL object_id into 0, which then appears in the list.
				int cmd_group_id = resultSet.getInt("object_id");
				if (queryCmdSql.get(nms_user_id) == null) {
					queryCmdSql.put(nms_user_id, String.valueOf(cmd_group_id));
				} else {
					// User "7" with rows 3 and 11 builds "3,11", and the query becomes "select
					// cmd_name from cmd_group where cmd_group_id in(3,11)".
					queryCmdSql.put(nms_user_id, queryCmdSql.get(nms_user_id) + "," + cmd_group_id);
				}
			}
			String cacheName = CacheStatus.getAnotherCacheName("CMD_AUTH_DEFINE");
			for (String key : queryCmdSql.keySet()) {
				String querySql = "select cmd_name from cmd_group where cmd_group_id in(";
				// Closes the auth_define rows on the first pass and the previous user's query
				// after that.
				resultSet.close();
				resultSet = daoImpl.select(querySql + queryCmdSql.get(key) + ")");
				Set<String> cmdSet = new HashSet<String>();
				while (resultSet.next()) {
					String cmd_name = resultSet.getString("cmd_name");
					cmdSet.add(cmd_name);
				}
				// Stored even when no cmd_group row matches, so such a user maps to an empty set.
				ehcacheFactory.insertCache(cacheName, key, cmdSet);
			}
			resultSet.close();
			long end = System.currentTimeMillis();
			logger.info("CMD_AUTH_DEFINE更新数据完成,总耗时:["+(end-start)+"]ms");
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
		}
	}
	
	/**
	 * Returns the union of the user's direct NEs ("0"), NEs and groups of the user's roles ("2"
	 * looked up in ROLE_NE), and direct groups ("1"), with every group expanded through
	 * NEGROUP_NE. An unknown user gives an empty set, and the result is never null.
	 */
	public static Set<String> getNeSetByUserID(String nmsUserID) {
		Set<String> neAllSet = new HashSet<String>();
		Set<String> groupAllSet = new HashSet<String>();
		// Read by the plain cache name, not through getAnotherCacheName; init switches
		// USER_AUTH_DEFINE, ROLE_NE and NEGROUP_NE before this is called from initNeAuthDefine.
		Map<String, Set<String>> neAuthMap = (Map<String, Set<String>>) ehcacheFactory.queryCache("USER_AUTH_DEFINE", nmsUserID);
		if (neAuthMap == null) {
			return neAllSet;
		}
		Set<String> neSet = neAuthMap.get("0");
		if (neSet != null) {
			neAllSet.addAll(neSet);
		}
		Set<String> roleSet = neAuthMap.get("2");
		if (roleSet != null) {
			for (String roleName : roleSet) {
				Map<String, Set<String>> roleMap = (Map<String, Set<String>>) ehcacheFactory.queryCache("ROLE_NE", roleName);
				// A role name with no ROLE_NE entry is passed over without error.
				if (roleMap != null) {
					Set<String> neRoleSet = roleMap.get("0");
					if (neRoleSet != null) {
						neAllSet.addAll(neRoleSet);
					}
					Set<String> neGroupRoleSet = roleMap.get("1");
					if (neGroupRoleSet != null) {
						groupAllSet.addAll(neGroupRoleSet);
					}
				}
			}
		}
		Set<String> groupSet = neAuthMap.get("1");
		if (groupSet != null) {
			groupAllSet.addAll(groupSet);
		}

		// Groups from roles and from direct assignment are merged first, so each group id is
		// looked up once; a group skipped by initNeGroupNe has no entry and adds nothing.
		for (String groupID : groupAllSet) {
			Set<String> neGroupne = (Set<String>) ehcacheFactory.queryCache("NEGROUP_NE", groupID);
			if (neGroupne != null) {
				neAllSet.addAll(neGroupne);
			}
		}
		return neAllSet;
	}
	
	/**
	 * 判断属性是否为数值型字段（拼sql时不加引号）
	 */
	public boolean isConstans(String proName) {
		// Matches only exact lower-case names; initNeGroupNe passes the property name lowercased,
		// so "VENDOR_ID" also matches.
		String[] fields = { "vendor_id", "ne_type_id", "ne_subtype_id", "node_category", "acc_source", "source_id", "source_ne_id" };
		List<String> list = Arrays.asList(fields);
		return list.contains(proName);
	}

	/**
	 * Values such as "12" or "1.5" pass through bare; "O'x" becomes 'O''x', and null becomes the
	 * SQL keyword null.
	 */
	private String toNumericLiteral(String value) {
		if (value == null) {
			return "null";
		}
		if (NumberUtils.isNumber(value)) {
			return value;
		}
		return "'" + StringUtils.replace(value, "'", "''") + "'";
	}

	/**
	 * Returns the lower-case column names of ne_info, which initNeGroupNe uses to reject group
	 * properties that are not real columns.
	 */
	private Set<String> getNeInfoColumns() throws SQLException {
		Set<String> columns = new HashSet<String>();
		// "where 1=0" returns no rows but still carries the column metadata. A local result set is
		// used, so the resultSet field, holding ne_group rows in initNeGroupNe, is left alone.
		ResultSet rs = daoImpl.select("select * from ne_info where 1=0");
		ResultSetMetaData meta = rs.getMetaData();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			columns.add(meta.getColumnName(i).toLowerCase());
		}
		rs.close();
		return columns;
	}
	
	/**
	 * 获取厂商信息列表
	 */
	public Map<Integer,String> searchVendorList() {
		Map<Integer,String> vendorMap = new HashMap<Integer, String>();
		String sql = "select vendor_id,vendor_name from vendor_dic";
		try {
			resultSet = daoImpl.select(sql);
			while (resultSet.next()) {
				vendorMap.put(resultSet.getInt("vendor_id"), resultSet.getString("vendor_name"));
			}
			resultSet.close();
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
		}
		return vendorMap;
	}

	/**
	 * Same DAO close that init performs at its end.
	 */
	public void close() {
		daoImpl.close();
	}
}
