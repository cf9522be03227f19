/*
 * Keeps the latest CmdPojo per NE id in buckets keyed by today's "yyyy-MM-dd" string. Each put
 * discards buckets from other days. get and contain look only in today's bucket, so earlier
 * entries are unreachable once the date changes, even before a put purges them.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.framework.display.domain.CmdPojo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CmdUtil {
	private static Map<String,Map<String,CmdPojo>> cmdMap = new ConcurrentHashMap<String,Map<String,CmdPojo>>();  
	
	/**
	 * 存储
	 * @param cmd
	 */
	public static void put(CmdPojo cmd){
		String key = DateSimpleUtil.getDate("yyyy-MM-dd");
		
		for (String date : cmdMap.keySet()) {
			if(!date.equals(key)){
				cmdMap.remove(date);
			}
		}
		
		Map<String,CmdPojo> map;
		// Get-or-create under a lock, so two threads cannot each make today's bucket and lose
		// entries. A later put for the same NE id replaces the earlier command.
		synchronized (cmdMap) {
			map = cmdMap.get(key); 
			if(map==null){
				map = new ConcurrentHashMap<String,CmdPojo>();
				cmdMap.put(key, map);
			}
		}
		map.put(cmd.getNeId(), cmd);
		
		cmdMap.put(key, map);
	}
	
	/**
	 * 获取
	 * @param neId
	 * @return
	 */
	public static CmdPojo get(String neId){
		String key = DateSimpleUtil.getDate("yyyy-MM-dd");
		Map<String,CmdPojo> map = cmdMap.get(key); 
		if(map!=null)
			return map.get(neId);
		else
			return null;
	}
	
	
	/**
	 * 删除
	 */
	public static void remove(String key){
		// The key is a date string, not an NE id, so this drops a whole day's bucket.
		cmdMap.remove(key);
	}
	
	/**
	 * 判断是否包含
	 * 
	 */
	public static boolean contain(String neId){
		String key = DateSimpleUtil.getDate("yyyy-MM-dd");
		Map<String,CmdPojo> map = cmdMap.get(key); 
		if(map!=null && map.containsKey(neId))
			return true;
		else
			return false;
	}

	public static Map<String, Map<String, CmdPojo>> getCmdMap() {
		// Returns the live map itself, so callers see and affect all stored buckets.
		return cmdMap;
	}
}
