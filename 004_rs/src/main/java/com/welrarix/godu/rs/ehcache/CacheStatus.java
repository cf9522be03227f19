/*
 * Keeps track, for each logical cache name, of which of two physical caches is in use: the name
 * itself or the name with the _BAK suffix. It also keeps a separate availability flag for each
 * name. Both maps are static and concurrent, so every instance and caller shares them. init points
 * most entries at their _BAK copy and points SERVICE_NAME at its bare name. getAnotherCacheName
 * names the standby copy, and switchCache makes the standby current and then deletes the
 * previously current cache through EhcacheFactory.
 */
package com.welrarix.godu.rs.ehcache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存状态的管理
 */
public class CacheStatus {

	/**
	 * 备份缓存 后缀
	 */
	public static final String SALVE_CACHE = "_BAK";

	/**
	 * 管理缓存的有效性的变量
	 */
	private static final Map<String, Boolean> availableMap =
			new ConcurrentHashMap<String, Boolean>();

	private static final Logger logger =
			LoggerFactory.getLogger(CacheStatus.class.getName());
	/**
	 * 管理缓存当前使用 缓存状态
	 */
	private static final Map<String, String> nowUsedCache =
			new ConcurrentHashMap<String, String>();

	/**
	 * Created lazily by getInstance under the class lock; the constructor is public as well, and
	 * every construction reruns init.
	 */
	private static CacheStatus cacheStatus = null;

	public static synchronized CacheStatus getInstance() {
		if (cacheStatus == null) {
			cacheStatus = new CacheStatus();
		}
		return cacheStatus;
	}

	public CacheStatus() {
		init();
	}


	/**
	 * Because the map is static and shared, this resets each listed entry to its starting target
	 * and undoes any switchCache made since. SERVICE_NAME is the only entry that starts on its
	 * bare name, so its first switch goes to SERVICE_NAME_BAK.
	 */
	public void init() {
		nowUsedCache.put(CacheConstant.CacheName.NE_INFO.toString(),
                CacheConstant.CacheName.NE_INFO.toString() + SALVE_CACHE);
		nowUsedCache.put(CacheConstant.CacheName.SPEC_IF.toString(),
                CacheConstant.CacheName.SPEC_IF.toString() + SALVE_CACHE);
		nowUsedCache.put(CacheConstant.CacheName.SPEC_VAR.toString(),
                CacheConstant.CacheName.SPEC_VAR.toString() + SALVE_CACHE);
		nowUsedCache.put(CacheConstant.CacheName.NMS_USER_INFO.toString(),
                CacheConstant.CacheName.NMS_USER_INFO.toString() + SALVE_CACHE);
		nowUsedCache.put(CacheConstant.CacheName.CONNECT_MODE_INFO.toString(),
                CacheConstant.CacheName.CONNECT_MODE_INFO.toString() + SALVE_CACHE);
		nowUsedCache.put(CacheConstant.CacheName.LGI_SCRIPT_TPL.toString(),
                CacheConstant.CacheName.LGI_SCRIPT_TPL.toString() + SALVE_CACHE);
		nowUsedCache.put(CacheConstant.CacheName.LGO_SCRIPT_TPL.toString(),
                CacheConstant.CacheName.LGO_SCRIPT_TPL.toString() + SALVE_CACHE);
		nowUsedCache.put(CacheConstant.CacheName.MID_CMD.toString(),  CacheConstant.CacheName.MID_CMD.toString() + SALVE_CACHE);

		nowUsedCache.put(CacheConstant.CacheName.CMD_ENDFLAG.toString(),
                CacheConstant.CacheName.CMD_ENDFLAG.toString() + SALVE_CACHE);
        nowUsedCache.put("CMD_MODE_INFO", "CMD_MODE_INFO" + SALVE_CACHE);
        nowUsedCache.put("CMD_MODE_SWITCH", "CMD_MODE_SWITCH" + SALVE_CACHE);
        nowUsedCache.put(CacheConstant.CacheName.KEY_ACCOUNT.toString(),
                CacheConstant.CacheName.KEY_ACCOUNT.toString() + SALVE_CACHE);
		nowUsedCache.put("CON_MOD_MATCH", "CON_MOD_MATCH" + SALVE_CACHE);
		nowUsedCache.put("SERVICE_NAME", "SERVICE_NAME");
		nowUsedCache.put("ROLE_NE", "ROLE_NE" + SALVE_CACHE);
		nowUsedCache.put("NEGROUP_NE", "NEGROUP_NE" + SALVE_CACHE);
		nowUsedCache.put("USER_AUTH_DEFINE", "USER_AUTH_DEFINE" + SALVE_CACHE);
		nowUsedCache.put("NE_AUTH_DEFINE", "NE_AUTH_DEFINE" + SALVE_CACHE);
		nowUsedCache.put("NE_FIRE_LIST", "NE_FIRE_LIST" + SALVE_CACHE);

	}

    public static void setCacheAvailable(String cacheName, Boolean isAvailable) {
        // ConcurrentHashMap rejects null keys and values, so a null name or a null flag throws
        // NullPointerException.
        availableMap.put(cacheName, isAvailable);
    }


    public static boolean isAvailable(String cacheName) {
        // A name whose flag was never set reads as unavailable, and the null is never unboxed.
        if (availableMap.get(cacheName) == null) {
            return Boolean.FALSE;
		}
		return availableMap.get(cacheName);
	}

	/**
	 * 获取当前使用的缓存名称
	 */
	public static String getNowUsedCacheName(String cacheName) {
		 // Returns null for a name that init did not register; a null name throws
		 // NullPointerException from the ConcurrentHashMap.
		 cacheName =  nowUsedCache.get(cacheName);
		return cacheName;
	}

	/**
	 * 获取备份的缓存的名称
	 *
	 * @param cacheName 指定原来的cacheName,获取另一个可用的名称
	 */
	public static String getAnotherCacheName(String cacheName) {
		if (cacheName == null) {
			return cacheName;
		}
		// Returns whichever copy is not current. For NE_INFO right after init, the current name is
		// NE_INFO_BAK, so this returns NE_INFO; after one switch it returns NE_INFO_BAK. An
		// unregistered name returns itself.
		if (cacheName.equals(nowUsedCache.get(cacheName))) {
            return cacheName + SALVE_CACHE;
        }
		return cacheName;
	}

	/**
	 * 缓存交换Cache，并清空原来使用的缓存
	 */
	public static boolean switchCache(String cacheName) {
		if (cacheName == null) {
			logger.error("cacheName 转换失败");
			return Boolean.FALSE;
		}
		// nowName is captured before the flip so that the cache that was current can be deleted
		// afterwards.
		String nowName = nowUsedCache.get(cacheName);
		// Toggle: NE_INFO mapped to NE_INFO_BAK becomes NE_INFO, and NE_INFO_BAK is then deleted;
		// a second switch goes back and deletes NE_INFO. An unregistered name is mapped to itself,
		// and nowName is null.
		if (cacheName.equals(nowUsedCache.get(cacheName))) {
            nowUsedCache.put(cacheName, cacheName + SALVE_CACHE);
		} else {
			nowUsedCache.put(cacheName, cacheName);
		}
		EhcacheFactory.getInstance().deleteCache(nowName);
		logger.info(
				"cacheName 转换成功，当前cacheName为：" + nowUsedCache.get(cacheName) + ",同时清空缓存"
						+ nowName + "中的数据");
		return Boolean.TRUE;
	}

}
