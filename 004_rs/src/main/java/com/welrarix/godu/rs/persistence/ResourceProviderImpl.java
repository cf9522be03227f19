/*
 * Loads each resource data set through a fresh InitData, closes it, then calls
 * CacheStatus.switchCache with that set's cache name. Single cache entries are written or removed
 * through EhcacheFactory, under whichever name CacheStatus reports as in use. One instance is
 * created eagerly and handed out by getInstance. Most init methods follow the same load, close,
 * switch order. initMap only loads and never switches. initAuthAllRes loads five sets on one
 * InitData, and only when the Ne.authentication property is true.
 */
package com.welrarix.godu.rs.persistence;

import com.welrarix.godu.rs.ehcache.CacheStatus;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.util.ResourceConfigUtil;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceProviderImpl implements ResourceProvider {

    private final Logger logger = LoggerFactory.getLogger(getClass().getName());

    /**
     * Created when the class loads, so getInstance needs no locking and returns the same object on
     * every call.
     */
    private static ResourceProvider instance = new ResourceProviderImpl();

    private ResourceProviderImpl() {

    }

    public static ResourceProvider getInstance() {
        return instance;
    }

    @Override
    public void initMap() {
        InitData initData = new InitData();
        // An SQLException is logged and not rethrown, so callers cannot tell that the load failed.
        // InitData is closed once loading ends, whether it succeeded or not.
        try {
            initData.init();
        } catch (SQLException e) {
            logger.warn("Connecting to Datacenter failed.");
            e.printStackTrace();
        } finally {
            initData.close();
        }
    }

    @Override
    public void initNeInfo() {
        // The load runs before close, and the switch is reached only if both return normally, so
        // an exception from the load leaves that cache name unswitched. The init methods below
        // repeat this order, differing only in the InitData method and the cache name.
        InitData initData = new InitData();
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
        // The logical name is replaced by the one CacheStatus.getNowUsedCacheName returns, and the
        // mapped name is used for both the update and the log line.
        cacheName = CacheStatus.getNowUsedCacheName(cacheName);
        boolean falg = ehcacheFactory.updateCache(cacheName, key, value);
        // The boolean result is only logged; the caller gets no indication of success or failure.
        if (falg) {
            logger.info("成功更新[" + cacheName + "]表，主键为[" + key + "]的一条记录");
        } else {
            logger.info("更新[" + cacheName + "]表，主键为[" + key + "]的一条记录失败");
        }
    }

    @Override
    public void deleteCache(String cacheName, Object key) {
        EhcacheFactory ehcacheFactory = EhcacheFactory.getInstance();
        cacheName = CacheStatus.getNowUsedCacheName(cacheName);
        // Same name mapping as insertCache; the result again goes only to the log.
        boolean flag = ehcacheFactory.deleteCache(cacheName, key);
        if (flag) {
            logger.info("成功删除[" + cacheName + "]表，主键为[" + key + "]的一条记录");
        } else {
            logger.info("删除[" + cacheName + "]表，主键为[" + key + "]的一条记录失败");
        }
    }

    @Override
    public void initAuthAllRes() {
        // If getProValue returns null or anything other than true in any letter case, the method
        // does nothing.
        String flag = ResourceConfigUtil.getInstance().getProValue("Ne.authentication");
        if ("true".equalsIgnoreCase(flag)) {
            // One InitData serves all five loads and is closed once at the end; each switchCache
            // follows right after its own load, so earlier sets are already switched if a later
            // load throws.
            InitData initData = new InitData();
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
}
