/*
 * Serves each user's resource list (NeTable) from the shared cache Constant.userPriMap. The cache
 * key is the user id, app id and sorted role list joined by "&&". getNetables builds that key with
 * getAuthObjectKey and returns the cached entry when there is one. Otherwise it calls genNetable,
 * which asks the configured IAuthorized implementation for the resources, and caches the result
 * with its role list. getRoleList, getAppid and getuserId split the same key back into its parts,
 * so they must stay in step with getAuthObjectKey. getDict maps ids and texts of the
 * tia_alarm_dict table to each other.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.common.Constant;
import com.welrarix.godu.framework.auth.AuthInstance;
import com.welrarix.godu.framework.auth.ChannelTable;
import com.welrarix.godu.framework.auth.IAuthorized;
import com.welrarix.godu.framework.auth.NeTable;
import com.welrarix.godu.framework.auth.ScriptObj;
import com.welrarix.godu.framework.pojo.NetableVariable;
import com.welrarix.godu.framework.resourceChange.DbContextChangeFactory;
import com.welrarix.godu.importdata.ResourceStoreFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/***
 * 属性map，获取数据的接口
 */
public class ResourceMap {
    public static Logger log = LoggerFactory.getLogger(ResourceMap.class);


    /**
     * 获取资源对象
     * @param userid
     * @param appid login_user
     * @param rolelist  [loginuser]
     * @return  list中的netable
     */
     public List<NeTable> getNetables(String userid, String appid, List<String> rolelist){
         List<NeTable> list = null;
         log.debug("get Auth key");
         String key = getAuthObjectKey(userid, appid, rolelist);
         log.debug("get global version");
         String gVersion = GlobalUtil.getResourceVersion();
         // The lock is taken only while the cache map is empty. The key is checked again inside it
         // because another thread may have filled that entry while this one waited. Once the map
         // holds any entry, the lookups and inserts below run without the lock.
         if (Constant.userPriMap.size() == 0) {
             // 缓存为空时加锁生成数据
             synchronized (ResourceMap.class) {
                 if (Constant.userPriMap.containsKey(key)) {
                     list = Constant.userPriMap.get(key).getList();
                     log.info("use cached data for key:" + key + ";RESOURCE=" + gVersion);
                     return list;
                 } else {
                     list = genNetable(userid, appid, rolelist);
                     log.info("new data key:" + key + ";RESOURCE=" + gVersion + "has been generated and put it into cache");
                     NetableVariable nv = new NetableVariable();
                     nv.setList(list);
                     nv.setRolelist(rolelist);
                     Constant.userPriMap.put(key, nv);
                     return list;
                 }
             }
         } else {
             // An existing entry for the key is returned whether or not the local resource version
             // matches gVersion. The two branches differ only in their log line, and only a
             // missing key leads to regeneration.
             if (DbContextChangeFactory.isLocalResourceVersionSynchronized(gVersion)
                     && Constant.userPriMap.containsKey(key)) {
                 list = Constant.userPriMap.get(key).getList();
                 log.info("use cached data for key:" + key + ";RESOURCE=" + gVersion);
                 return list;
             } else if (Constant.userPriMap.containsKey(key)) {
                 log.info("use privious auth data");
                 return Constant.userPriMap.get(key).getList();
             } else {
                 // Stores the new list with the role list used to build it, then returns what the
                 // map now holds for the key.
                 list = genNetable(userid, appid, rolelist);
                 log.info("new data key:" + key + ";RESOURCE=" + gVersion + "has been generated and put it into cache");
                 NetableVariable nv = new NetableVariable();
                 nv.setList(list);
                 nv.setRolelist(rolelist);
                 Constant.userPriMap.put(key, nv);
                 return Constant.userPriMap.get(key).getList();
             }
         }
     }

    public List<NeTable> genNetable(String userid, String appid, List<String> rolelist) {
        // Copies the values of the returned resource map into a new list, in the map's iteration
        // order, dropping its keys.
        IAuthorized authorizedObj = AuthInstance.getInstance().getAuthorizedObj();
        Map<String, NeTable> map = authorizedObj.getResourceByUserAndRole(userid, rolelist, appid);
        List<NeTable> list = new ArrayList<NeTable>();
        list.addAll(map.values());
        return list;
    }

    /**
     * In each channel, keeps only the scripts whose id is a key of the tad_script store and sets
     * them as the channel's login scripts. Channels are changed in place and the same list is
     * returned. Nothing changes when the list or the store is empty.
     */
    @SuppressWarnings("unused")
    private List<NeTable> filterScript(List<NeTable> list){
        if(CollectionUtils.isEmpty(list)){
            return list;
        }
        Set<String> set = ResourceStoreFactory.get("tad_script").keySet();
        if(CollectionUtils.isEmpty(set)){
            return list;
        }
        for(NeTable neTable: list){
            Map<String,ChannelTable> channelMap = neTable.getChannelMap();
            if(channelMap == null){
                continue;
            }
            for(ChannelTable channel:channelMap.values()){
                List<ScriptObj> scriptList = channel.getScriptList();
                if(CollectionUtils.isEmpty(scriptList)){
                    continue;
                }
                ArrayList<ScriptObj> newScriptList = new ArrayList<ScriptObj>();
                for(ScriptObj script:scriptList){
                    if(script == null){
                        continue;
                    }
                    String scriptId = script.getId();
                    try {
						if(set.contains(scriptId)){
							newScriptList.add(script);
						}
					} catch (NullPointerException ex) {
						log.info("no script id=" + scriptId + " in tad_script");
					} catch (Exception e) {
							log.error("error:" + e.getMessage());
					}
                }
                channel.setLoginScripts(newScriptList);
            }
        }
        return list;
    }

    /**
     * Construct the authorization object's unique key.
     * @param userid
     * @param appid
     * @param roles
     * @return String
     * */
    public static String getAuthObjectKey(String userid, String appid, List<String> roles) {
        // Sorts roles in place, so the same roles in any order give one key. Example: user u1, app
        // a1 and roles [r2, r1] give "u1&&a1&&[r1, r2]". Null or empty roles give "u1&&a1&&".
        String role = "";
        if (!CollectionUtils.isEmpty(roles)) {
            Collections.sort(roles);
            role = roles.toString();
        }
        return userid + "&&" + appid + "&&" + role;
    }

    /****
	 * 获取字典表中对应的txt，id
	 * @param type字段类型
	 * @param txt当前值
	 * @param category  id txt
	 * @return
	 */
	
	public static String getDict(String type, String txt, String category) {
		// Only ne_type and vendor choose a group id for the table lookup. Matching ignores case,
		// and the result stays an empty string when no row matches or the lookup throws.
		String value = "";
		String id=null;
		if (type.equalsIgnoreCase("ne_type")){
			id="9";
		}
		if (type.equalsIgnoreCase("vendor")){
			id="1010";
		}

		try {
			List<List<String>> list = ResourceStoreFactory
					.getTableLines("tia_alarm_dict",id);

			if (!CollectionUtils.isEmpty(list)) {
				for (List<String> columns : list) {
					String ids = columns.get(ResourceStoreFactory
							.getColumnNum("tia_alarm_dict", "id"));
					String txts = columns.get(ResourceStoreFactory
							.getColumnNum("tia_alarm_dict", "txt"));

					// With "id", txt is a display text and the matching row's id is returned. With
					// "txt", txt is an id and the row's text is returned. The first match ends the
					// loop.
					if (category.equalsIgnoreCase("id")) {
						if (txt.equalsIgnoreCase(txts)){
							value = ids;
							break;
						}
					} else if (category.equalsIgnoreCase("txt")) {
						if (txt.equalsIgnoreCase(ids)){
							value = txts;
							break;
						}						
					}
				}
			}
		} catch (Exception e) {
			return value;
		}
		
		return value;
	}
	
	/**
	 * 获取角色
	 * @param key
	 * @return
	 */

	public static List<String> getRoleList(String key){
		// Reverses getAuthObjectKey: "u1&&a1&&[r1, r2]" loses its brackets, becomes "r1, r2", and
		// splits and trims into [r1, r2]. "u1&&a1&&" splits into only two parts, because split
		// drops trailing empty strings, so the list is empty.
		List<String> list=new ArrayList<String>();
		if(StringUtils.isNotBlank(key)){
			String[] parts=key.split("&&");
			if(parts.length>=3&&StringUtils.isNotBlank(parts[2])){
				String roles = parts[2].replace("[", "").replace("]", "");
				String[] roll=roles.split(",");
				if(roll!=null){
					for(String s:roles.split(",")){
						list.add(s.trim());
					}	
				}

			}
		}
		return list;
	}
	
	/**
	 * 获取应用
	 * @param key
	 * @return
	 */

	public static String getAppid(String key){
		if(StringUtils.isNotBlank(key)){
			String[] parts=key.split("&&");
			// Returns the second part, or an empty string when the key is blank or that part is
			// blank or absent.
			if(parts.length>=2&&StringUtils.isNotBlank(parts[1])){
				return parts[1];
			}
		}
		return "";
	}
	
	/**
	 * 获取用户
	 * @param key
	 * @return
	 */

	public static String getuserId(String key){
		if(StringUtils.isNotBlank(key)){
			String[] parts=key.split("&&");
			// Needs at least two parts, so a key without "&&" gives an empty string.
			if(parts.length>1&&StringUtils.isNotBlank(parts[0])){
				return parts[0];
			}
		}
		return "";
	}

}
