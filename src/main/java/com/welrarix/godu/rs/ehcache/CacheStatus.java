/*
 * Keeps, in static maps, which of two Ehcache copies each logical cache name points at: the name
 * itself or the name with "_BAK" appended, plus a per-name availability flag. The constructor's
 * init seeds the name table, so an instance (usually made through getInstance) has to exist before
 * any lookup returns a value. Readers resolve a logical name with getNowUsedCacheName, and
 * getAnotherCacheName gives the copy not in use. switchCache flips the pointer and then empties
 * the copy that was in use until then.
 */
package com.welrarix.godu.rs.ehcache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ehcache 主备缓存切换的工具类。
 *
 */
public class CacheStatus {
    // cache备份名称
    public static final String SALVE_CACHE = "_BAK";
    //用于标识缓存中是否有可用数据，默认为false
    private static final Map<String, Boolean> availableMap = new ConcurrentHashMap<>();

    private static final Logger logger = LoggerFactory.getLogger(CacheStatus.class.getName());

    //用于标识缓存中当前在使用的哪份缓存 name-"_BAK"
    private static final Map<String, String> nowUsedCache = new ConcurrentHashMap<>();
    
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static CacheStatus cacheStatus;

    /**
     * Synchronized so that concurrent first calls build only one instance, since each construction
     * re-runs init.
     */
    public static synchronized CacheStatus getInstance(){
    	if(cacheStatus == null){
    		cacheStatus = new CacheStatus();
    	}
    	return cacheStatus;
    }
    
    /**
     * Every construction calls init, and because the maps are static this resets every listed name
     * to its starting copy, discarding earlier switches.
     */
    public CacheStatus() {
        init();
    }

    public void init() {
        // Most names start on their _BAK copy, so their first switchCache moves readers to the
        // plain name and empties _BAK.
        nowUsedCache.put("NE_INFO", "NE_INFO_BAK");
        nowUsedCache.put("SPEC_IF", "SPEC_IF_BAK");
        nowUsedCache.put("SPEC_VAR", "SPEC_VAR_BAK");
        nowUsedCache.put("NMS_USER_INFO", "NMS_USER_INFO_BAK");
        nowUsedCache.put("CONNECT_MODE_INFO", "CONNECT_MODE_INFO_BAK");
        nowUsedCache.put("LGI_SCRIPT_TPL", "LGI_SCRIPT_TPL_BAK");
        nowUsedCache.put("LGO_SCRIPT_TPL", "LGO_SCRIPT_TPL_BAK");
        nowUsedCache.put("MID_CMD", "MID_CMD_BAK");
        nowUsedCache.put("CMD_ENDFLAG", "CMD_ENDFLAG_BAK");
        nowUsedCache.put("CMD_MODE_INFO", "CMD_MODE_INFO_BAK");
        nowUsedCache.put("CMD_MODE_SWITCH", "CMD_MODE_SWITCH_BAK");
        nowUsedCache.put("KEY_ACCOUNT", "KEY_ACCOUNT_BAK");
        nowUsedCache.put("CON_MOD_MATCH", "CON_MOD_MATCH_BAK");


		// SERVICE_NAME, like CMD_AUTH_DEFINE below, starts on the plain name, so its first switch
		// goes the other way, to the _BAK copy.
		nowUsedCache.put("SERVICE_NAME", "SERVICE_NAME");

        //主机认证
        nowUsedCache.put("ROLE_NE", "ROLE_NE_BAK");
        nowUsedCache.put("NEGROUP_NE", "NEGROUP_NE_BAK");
        nowUsedCache.put("USER_AUTH_DEFINE", "USER_AUTH_DEFINE_BAK");
        nowUsedCache.put("NE_AUTH_DEFINE", "NE_AUTH_DEFINE_BAK");
        nowUsedCache.put("NE_FIRE_LIST", "NE_FIRE_LIST_BAK");
        //主机连接限制
        nowUsedCache.put("NE_CONNECT_LIMIT", "NE_CONNECT_LIMIT_BAK");
        //命令权限配置
        nowUsedCache.put("CMD_AUTH_DEFINE", "CMD_AUTH_DEFINE");
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null name or a null flag throws
     * NullPointerException here.
     */
    public static void setCacheAvailable(String cacheName, Boolean isAvailable) {
        availableMap.put(cacheName, isAvailable);
    }

    public static boolean isAvailable(String cacheName) {
        // A name that was never flagged counts as unavailable.
        if (availableMap.get(cacheName) == null) {
            return Boolean.FALSE;
        } else {
            return availableMap.get(cacheName);
        }
    }

    /**
     * 获取当前可用的缓存名称
     * @param cacheName
     * @return
     */
    public static String getNowUsedCacheName(String cacheName) {
        // Returns null for a name that init did not register.
        cacheName = nowUsedCache.get(cacheName);
        return cacheName;
    }

    /**
     * 获取另一份缓存（即当前未在使用的那份）
     * @param cacheName
     * @return
     */
    public static String getAnotherCacheName(String cacheName) {
        if (cacheName == null) {
            return cacheName;
        }
        // Example: with NE_INFO pointing at NE_INFO_BAK this returns NE_INFO, and after one switch
        // it returns NE_INFO_BAK. An unregistered name comes back unchanged.
        if(cacheName.equals(nowUsedCache.get(cacheName))) {
            cacheName += SALVE_CACHE;
        }
        return cacheName;
    }

    /**
     * 在主备cache之间切换
     * @param cacheName
     * @return
     */
    public static boolean switchCache(String cacheName) {
        if (cacheName == null) {
            logger.error("cacheName 转换失败");
            return Boolean.FALSE;
        }
        // Captures the copy in use before the flip, so that this copy, not the new target, is the
        // one emptied.
        String nowName = nowUsedCache.get(cacheName);
        // Example: NE_INFO on NE_INFO_BAK flips to NE_INFO, and then NE_INFO_BAK is deleted; the
        // next call flips back and deletes NE_INFO.
        if(cacheName.equals(nowUsedCache.get(cacheName))) {
            nowUsedCache.put(cacheName, cacheName + SALVE_CACHE);
        } else {
            nowUsedCache.put(cacheName, cacheName);
        }
        //将另一份ehcache清空
        EhcacheFactory.getInstance().deleteCache(nowName);
        logger.info("cacheName 转换成功，当前cacheName为：" + nowUsedCache.get(cacheName) + ",同时清空缓存" + nowName + "中的数据");

        return Boolean.TRUE;
    }

}
