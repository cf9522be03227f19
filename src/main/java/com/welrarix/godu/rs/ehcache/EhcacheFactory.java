package com.welrarix.godu.rs.ehcache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory resource caches, one map per cache name.
 * Writes (insert, update, delete) name the physical copy ("X" or "X_BAK"); queries name the
 * table and read the copy that CacheStatus says is in use. Conditions and orders name a
 * property of the cached bean, as "ne_name" or as "neName".
 */
public class EhcacheFactory {

	private static final EhcacheFactory instance = new EhcacheFactory();

	private final Map<String, Map<Object, Object>> caches = new ConcurrentHashMap<String, Map<Object, Object>>();

	public static EhcacheFactory getInstance() {
		return instance;
	}

	private Map<Object, Object> cache(String cacheName) {
		Map<Object, Object> cache = caches.get(cacheName);
		if (cache == null) {
			caches.putIfAbsent(cacheName, new ConcurrentHashMap<Object, Object>());
			cache = caches.get(cacheName);
		}
		return cache;
	}

	private Map<Object, Object> usedCache(String cacheName) {
		String used = CacheStatus.getNowUsedCacheName(cacheName);
		return cache(used == null ? cacheName : used);
	}

	public void insertCache(String cacheName, Object key, Object value) {
		cache(cacheName).put(key, value);
	}

	public boolean updateCache(String cacheName, Object key, Object value) {
		if (cacheName == null || key == null || value == null) {
			return false;
		}
		cache(cacheName).put(key, value);
		return true;
	}

	public boolean deleteCache(String cacheName, Object key) {
		if (cacheName == null || key == null) {
			return false;
		}
		return cache(cacheName).remove(key) != null;
	}

	public void deleteCache(String cacheName) {
		if (cacheName != null) {
			cache(cacheName).clear();
		}
	}

	public Object queryCache(String cacheName, Object key) {
		return key == null ? null : usedCache(cacheName).get(key);
	}

	public Set<String> queryCacheAllKey(String cacheName) {
		Set<String> keys = new HashSet<String>();
		for (Object key : usedCache(cacheName).keySet()) {
			keys.add(String.valueOf(key));
		}
		return keys;
	}

	/** The values whose properties equal every condition. */
	public List<Object> queryCache(String cacheName, Map<String, Object> conditions) {
		List<Object> result = new ArrayList<Object>();
		for (Object value : usedCache(cacheName).values()) {
			boolean match = true;
			for (Map.Entry<String, Object> cond : conditions.entrySet()) {
				if (!same(property(value, cond.getKey()), cond.getValue())) {
					match = false;
					break;
				}
			}
			if (match) {
				result.add(value);
			}
		}
		return result;
	}

	public List<Object> queryCacheOrderByAsc(String cacheName, Map<String, Object> conditions, List<String> order) {
		return sort(queryCache(cacheName, conditions), order, false);
	}

	public List<Object> queryCacheOrderByDes(String cacheName, Map<String, Object> conditions, List<String> order) {
		return sort(queryCache(cacheName, conditions), order, true);
	}

	/** The values whose property equals one of the listed values, for every condition. */
	public List<Object> queryCacheInOrderByAsc(String cacheName, Map<String, List<Object>> conditions, List<String> order) {
		List<Object> result = new ArrayList<Object>();
		for (Object value : usedCache(cacheName).values()) {
			boolean match = true;
			for (Map.Entry<String, List<Object>> cond : conditions.entrySet()) {
				boolean in = false;
				Object prop = property(value, cond.getKey());
				for (Object wanted : cond.getValue()) {
					if (same(prop, wanted)) {
						in = true;
						break;
					}
				}
				if (!in) {
					match = false;
					break;
				}
			}
			if (match) {
				result.add(value);
			}
		}
		return sort(result, order, false);
	}

	private static boolean same(Object a, Object b) {
		if (a == null || b == null) {
			return a == b;
		}
		return String.valueOf(a).equals(String.valueOf(b));
	}

	/** Nulls sort last in both directions; numbers sort by value, the rest as text. */
	private static List<Object> sort(List<Object> list, final List<String> order, final boolean desc) {
		if (order == null || order.isEmpty()) {
			return list;
		}
		Collections.sort(list, new Comparator<Object>() {
			public int compare(Object a, Object b) {
				for (String name : order) {
					Object x = property(a, name);
					Object y = property(b, name);
					int c;
					if (x == null || y == null) {
						c = x == null ? (y == null ? 0 : 1) : -1;
					} else {
						c = x instanceof Number && y instanceof Number
								? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
								: String.valueOf(x).compareTo(String.valueOf(y));
						if (desc) {
							c = -c;
						}
					}
					if (c != 0) {
						return c;
					}
				}
				return 0;
			}
		});
		return list;
	}

	/** Each bean class's no-argument getters, by name without case and underscores. */
	private static final Map<Class<?>, Map<String, Method>> getters = new ConcurrentHashMap<Class<?>, Map<String, Method>>();

	/** The value of the bean's getter for the property, matched without case and underscores. */
	private static Object property(Object bean, String name) {
		Map<String, Method> byName = getters.get(bean.getClass());
		if (byName == null) {
			byName = new HashMap<String, Method>();
			for (Method m : bean.getClass().getMethods()) {
				if (m.getParameterTypes().length == 0) {
					byName.put(m.getName().replace("_", "").toLowerCase(), m);
				}
			}
			getters.put(bean.getClass(), byName);
		}
		Method m = byName.get("get" + name.replace("_", "").toLowerCase());
		try {
			return m == null ? null : m.invoke(bean);
		} catch (Exception e) {
			return null;
		}
	}
}
