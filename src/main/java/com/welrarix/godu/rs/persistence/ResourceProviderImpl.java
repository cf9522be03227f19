/*
 * Eagerly built singleton that refreshes the caches. Each init method creates an InitData, runs
 * the loader for one data set, closes it and then calls CacheStatus.switchCache, so readers move
 * to the other copy and the copy they were reading is emptied. The two host-access loaders run
 * only when their configuration switch reads true. insertCache and deleteCache first resolve a
 * logical name to the copy in use and then edit that copy through EhcacheFactory. Vendor names sit
 * in a static map that is reloaded whole on any miss.
 */
package com.welrarix.godu.rs.persistence;

import com.welrarix.godu.rs.ehcache.CacheStatus;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.util.ResourceConfigUtil;

import java.sql.SQLException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存数据提供者。<br/>
 */
public class ResourceProviderImpl implements ResourceProvider {

	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static ResourceProvider instance = new ResourceProviderImpl();

	// 缓存从数据库获取的Vendor信息，按vendorId索引
	static Map<Integer, String> vendorInfo = null;

	private ResourceProviderImpl() {
	}

	/**
	 * 通过SingleTon模式获取Resource实例。
	 * 
	 * @return <code>ResourceProviderImpl</code>
	 */
	public static ResourceProvider getInstance() {
		return instance;
	}

	@Override
	public void initMap() {
		// InitData.init can throw SQLException, which is logged and not rethrown, so this method
		// returns normally either way.
		InitData initData = new InitData();
		try {
			initData.init();
			logger.info("resource server update success.");
		} catch (SQLException e) {
			logger.warn("Connecting to Datacenter failed.");
			e.printStackTrace();
		}
	}

	@Override
	public void initNeInfo() {
		InitData initData = new InitData();
		// The per-set methods below all follow this load, close, switch sequence; only the loader
		// call and the cache name differ.
		initData.initNeInfo();
		initData.close();
		CacheStatus.switchCache("NE_INFO");
	}

	@Override
	public void initSpecIf() {
		InitData initData = new InitData();
		initData.initSpecIf();
		initData.close();
		CacheStatus.switchCache("SPEC_IF");
	}

	@Override
	public void initSpecVar() {
		InitData initData = new InitData();
		initData.initSpecVar();
		initData.close();
		CacheStatus.switchCache("SPEC_VAR");
	}

	@Override
	public void initNmsUserInfo() {
		InitData initData = new InitData();
		initData.initNmsUserInfo();
		initData.close();
		CacheStatus.switchCache("NMS_USER_INFO");
	}

	@Override
	public void initConnectModeInfo() {
		InitData initData = new InitData();
		initData.initConnectModeInfo();
		initData.close();
		CacheStatus.switchCache("CONNECT_MODE_INFO");
	}

	@Override
	public void initLgiScriptTpl() {
		InitData initData = new InitData();
		initData.initLgiScriptTpl();
		initData.close();
		CacheStatus.switchCache("LGI_SCRIPT_TPL");
	}

	@Override
	public void initLgoScriptTpl() {
		InitData initData = new InitData();
		initData.initLgoScriptTpl();
		initData.close();
		CacheStatus.switchCache("LGO_SCRIPT_TPL");
	}

	@Override
	public void initMidCmd() {
		InitData initData = new InitData();
		initData.initMidCmd();
		initData.close();
		CacheStatus.switchCache("MID_CMD");
	}

	@Override
	public void initCmdEndFlag() {
		InitData initData = new InitData();
		initData.initCmdEndFlag();
		initData.close();
		CacheStatus.switchCache("CMD_ENDFLAG");
	}

	@Override
	public void initCmdModeInfo() {
		InitData initData = new InitData();
		initData.initCmdModeInfo();
		initData.close();
		CacheStatus.switchCache("CMD_MODE_INFO");
	}

	@Override
	public void initCmdModeSwitch() {
		InitData initData = new InitData();
		initData.initCmdModeSwitch();
		initData.close();
		CacheStatus.switchCache("CMD_MODE_SWITCH");
	}
	
	@Override
	public void initKeyAccount() {
		InitData initData = new InitData();
		initData.initKeyAccount();
		initData.close();
		CacheStatus.switchCache("KEY_ACCOUNT");
	}
	
	@Override
	public void initConModMatch() {
		InitData initData = new InitData();
		initData.initConModMatch();
		initData.close();
		CacheStatus.switchCache("CON_MOD_MATCH");
	}

	@Override
	public void insertCache(String cacheName, Object key, Object value) {
		EhcacheFactory ehcacheFactory = EhcacheFactory.getInstance();
		// An unregistered name resolves to null, which is then passed on to updateCache.
		cacheName = CacheStatus.getNowUsedCacheName(cacheName);
		boolean falg = ehcacheFactory.updateCache(cacheName, key, value);
		// The outcome is only logged; a false result does not reach the caller.
		if (falg) {
			logger.info("成功更新[" + cacheName + "]表，主键为[" + key + "]的一条记录");
		} else {
			logger.info("更新[" + cacheName + "]表，主键为[" + key + "]的一条记录失败");
		}
	}

	@Override
	public void deleteCache(String cacheName, Object key) {
		EhcacheFactory ehcacheFactory = EhcacheFactory.getInstance();
		// Deletes from the copy readers use now, not from the idle copy.
		cacheName = CacheStatus.getNowUsedCacheName(cacheName);
		boolean flag = ehcacheFactory.deleteCache(cacheName, key);
		if (flag) {
			logger.info("成功删除[" + cacheName + "]表，主键为[" + key + "]的一条记录");
		} else {
			logger.info("删除[" + cacheName + "]表，主键为[" + key + "]的一条记录失败");
		}
	}

	@Override
	public void initAuthAllRes() {
		// 是否开启主机认证
		String flag = ResourceConfigUtil.getInstance().getProValue("Ne.authentication");
		// A missing property yields null, and equalsIgnoreCase(null) is false, so the whole
		// section is skipped.
		if ("true".equalsIgnoreCase(flag)) {
			InitData initData = new InitData();
			// Each set is switched right after its own load, so the five switches happen one at a
			// time; one InitData serves all five and is closed once at the end.
			initData.initRoleNeDefine();
			CacheStatus.switchCache("ROLE_NE");

			initData.initNeGroupNe();
			CacheStatus.switchCache("NEGROUP_NE");

			initData.initBlackWhiteList();
			CacheStatus.switchCache("NE_FIRE_LIST");

			initData.initUserAuthDefine();
			CacheStatus.switchCache("USER_AUTH_DEFINE");

			initData.initNeAuthDefine();
			CacheStatus.switchCache("NE_AUTH_DEFINE");

			initData.close();
		}
	}

	@Override
	public void initConnLimit() {
		// 是否开启主机连接限制
		String flag = ResourceConfigUtil.getInstance()
				.getProValue("Ne.connect.limit");
		// Uses the same gate on Ne.connect.limit, but here the switch runs before close.
		if("true".equalsIgnoreCase(flag)){
			InitData initData = new InitData();
			initData.initConnNeLimit();
			CacheStatus.switchCache("NE_CONNECT_LIMIT");
			initData.close();
		}
	}

	@Override
	public String getVendorNameById(int vendorId) {
		// The static map answers only when the id is present in it.
		if (vendorInfo != null && vendorInfo.get(Integer.valueOf(vendorId)) != null) {
			return vendorInfo.get(Integer.valueOf(vendorId));
		} else {
			InitData initData = new InitData();
			// Any miss, including the first call, replaces the whole map with a fresh vendor list.
			// An id missing from the new list returns null, and every later lookup of that id
			// reloads again.
			vendorInfo = initData.searchVendorList();
			initData.close();
		}
		return vendorInfo.get(Integer.valueOf(vendorId));
	}
}
