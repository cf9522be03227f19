/*
 * Static lookups over the cached tables reached through EhcacheFactory.getInstance(), used to
 * resolve network elements, their managing node, key accounts, connection modes and command
 * tables. Several helpers filter a table by a condition map and return the first hit or null.
 * getKeyAccountInfo and getConnIDByNe apply ordered rule matching to the cache's sorted results,
 * and getKeyAccountInfo calls getManageByNeid for manager-scoped accounts. createScript alters
 * caller state: it keeps the pending expect/unexpect pair in the passed list between calls.
 */
package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.ScriptPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: <br>
 * 脚本解析工具类.
 */
public class ScriptParseUtils {

	private static final Logger logger = LoggerFactory
			.getLogger(ScriptParseUtils.class.getName());

	/**
	 * 获得管理网元信息
	 * 
	 * @param ne_id
	 * @return
	 * 
	 */
	public static ClientToServMessage.NE_INFO getManageByNeid(String ne_id) {
		// Two NE_INFO lookups: first the NE by its key, then the NE whose key is its manageNodeId.
		// The result is null when either is absent or not an NE_INFO, and an error is logged only
		// when the manage node id is blank.
		Object ne_info = EhcacheFactory.getInstance().queryCache("NE_INFO",
				ne_id);
		String man_id = null;
		Object man_info = null;
		if (ne_info != null && ne_info instanceof ClientToServMessage.NE_INFO) {
			ClientToServMessage.NE_INFO ne_info1 = (ClientToServMessage.NE_INFO) ne_info;
			man_id = ne_info1.getManageNodeId();
			if (!(man_id == null) && !"".equals(man_id)) {
				man_info = EhcacheFactory.getInstance().queryCache("NE_INFO",
						man_id);
				if (man_info != null && man_info instanceof ClientToServMessage.NE_INFO) {
					return (ClientToServMessage.NE_INFO) man_info;
				} else {
					return null;
				}

			} else {
				logger.error("网元ID：[ " + ne_id + " ]没有配置可用的管理节点");
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * 通过网元id与其管理网元id获得关键账号信息
	 * 
	 * @param nms_user_id
	 * @param con_mod_id
	 * @param ne_id
	 * @return
	 * 
	 */

	public static ClientToServMessage.KEY_ACCOUNT getKeyAccountInfo(int nms_user_id,
			int con_mod_id, String ne_id) {
		// Candidates share the connection mode and NMS user. Sorting by keyAccGrpType ascending
		// means lower group types are tried first, and the first row that satisfies its type's
		// rule wins.
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("conModId", con_mod_id);
		condition.put("nmsUserId", nms_user_id);
		List<String> order = new ArrayList<String>();
		order.add("keyAccGrpType");
		List<Object> key_account_list = EhcacheFactory.getInstance()
				.queryCacheOrderByAsc("KEY_ACCOUNT", condition, order);
		if (key_account_list != null && key_account_list.size() >= 1) {
			Iterator<Object> it = key_account_list.iterator();
			ClientToServMessage.KEY_ACCOUNT keyServ = null;
			while (it.hasNext()) {
				keyServ = (ClientToServMessage.KEY_ACCOUNT) it.next();
				logger.info("遍历关键账号id[" + keyServ.getId() + "]");
				int key_acc_grp_type = keyServ.getKeyAccGrpType();
				String id = keyServ.getNeId();
				// Types 0 and 40 are bound to the NE itself, so the account's neId must equal
				// ne_id.
				if (((key_acc_grp_type == 0) || (key_acc_grp_type == 40))
						&& (!(id == null)) && (id.equals(ne_id))) {
					logger.info("当前用于匹配的关键账号ID为：" + keyServ.getId());
					return keyServ;
				}
				// Types 1 and 41 are bound to the managing NE. The manager is looked up again for
				// every such row, and if no manager is found the row does not match.
				if (key_acc_grp_type == 1 || key_acc_grp_type == 41) {
					ClientToServMessage.NE_INFO manager = getManageByNeid(ne_id);
					String man_id = null;
					if (!(manager == null)) {
						man_id = manager.getNeId();
					} else {
						man_id = null;
					}
					if ((!(id == null)) && (!(man_id == null))
							&& (id.equals(man_id))) {
						logger.debug("当前用于匹配的关键账号ID为："
								+ keyServ.getId());
						return keyServ;
					}
				}

				// Types 4 and 44 are returned whatever their neId; any other row, including a
				// 0/1/40/41 row that failed above, moves on. Example: a type-1 row belonging to
				// another manager followed by a type-4 row returns the type-4 row.
				if (!(key_acc_grp_type == 4) && !("".equals(key_acc_grp_type))
						&& !(key_acc_grp_type == 44)) {
					continue;
				} else {
					logger.debug("当前用于匹配的关键账号ID为：" + keyServ.getId());
					return keyServ;
				}
			}
			return null;
		} else {
			logger.info("缓存中未查询到关键账号信息");
			return null;
		}
	}

	/**
	 * 查询网元对应的关联连接id信息.
	 * 
	 * @param ne_info
	 * @param if_type
	 * @return
	 * 
	 */
	public static List<Integer> getConnIDByNe(ClientToServMessage.NE_INFO ne_info, String if_type) {
		int max_priority = 0;
		List<Object> conn_info_list = new ArrayList<Object>();
		List<Integer> conn_id_list = new ArrayList<Integer>();
		int vendor_id = ne_info.getVendorId();
		int ne_type_id = ne_info.getNeTypeId();
		int ne_subtype_id = ne_info.getNeSubtypeId();
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("vendorId", vendor_id);
		condition.put("neTypeId", ne_type_id);
		condition.put("neSubtypeId", ne_subtype_id);
		List<String> order = new ArrayList<String>();
		order.add("matchPriority");
		order.add("conModPriority");
		logger.info("筛选匹配连接信息表的键值为：[vendor_id:" + vendor_id
				+ " ne_type_id:" + ne_type_id + " ne_subtype_id:"
				+ ne_subtype_id + "]");
		// Rows come sorted descending by matchPriority, then conModPriority. The code below relies
		// on this order so that the first surviving row has the highest matchPriority.
		List<Object> conn_match_list = EhcacheFactory.getInstance()
				.queryCacheOrderByDes("CON_MOD_MATCH", condition, order);
		if (conn_match_list == null || conn_match_list.size() < 1) {
			logger.error("根据键值：[ " + "vendor_id:" + vendor_id
					+ " ne_type_id:" + ne_type_id + " ne_subtype_id:"
					+ ne_subtype_id + " ]在连接匹配表中没有筛选出可用的连接信息");
			// No candidate rows gives null, whereas candidates that all fail the filters below
			// give an empty list.
			return null;
		}
		Iterator<Object> it = conn_match_list.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			ClientToServMessage.CON_MOD_MATCH conn_match_info = (ClientToServMessage.CON_MOD_MATCH) obj;
			// 管理节点不一致
			if ((!(conn_match_info.getManageNodeId() == null))
					&& (!conn_match_info.getManageNodeId().equals(ne_info.getManageNodeId()))
					&& !(conn_match_info.getManageNodeId().equals(""))) {
				// Reached when the row's manageNodeId is non-empty and differs from the NE's
				// manage node.
				continue;
			}
			// 接口类型、版本、地域或网元名称不一致
			if (((!(conn_match_info.getIfType() == null)) || (!(if_type == null) && !("").equals(if_type)))
					&& (!("").equals(conn_match_info.getIfType()) || (!(if_type == null) && !("").equals(if_type)))
					&& ((conn_match_info.getIfType() == null) || !(conn_match_info.getIfType().equals(if_type)))
					|| !(conn_match_info.getNeVersion() == null)
							&& ((ne_info.getNeVersion() == null) || !ne_info.getNeVersion().contains(
									conn_match_info.getNeVersion()))
							&& !(conn_match_info.getNeVersion().equals(""))
					|| !(conn_match_info.getRegionName() == null)
							&& !("").equals(conn_match_info.getRegionName())
							&& !(conn_match_info.getRegionName().equals(ne_info.getRegionName()))
					|| !(conn_match_info.getNeName() == null)
							&& !(conn_match_info.getNeName().equals(ne_info.getNeName()))
							&& !(conn_match_info.getNeName().equals(""))) {
				// Version, region and name restrict a row only when the row's value is non-empty:
				// the NE version must contain it (a null NE version fails), and region and name
				// must be equal. Interface type is stricter: a blank (null or "") row type matches
				// only a blank if_type, otherwise the two must be equal. Example: a row with
				// ifType "" and version "V2" is kept for if_type null and NE version "V200R1", but
				// skipped for if_type "ssh".
				continue;
			}
			conn_info_list.add(conn_match_info);
			logger.info("匹配连接ID为:" + conn_match_info.getId() + "满足组匹配");
		}
		Iterator<Object> it_cil = conn_info_list.iterator();
		if (conn_info_list.size() > 0) {
			// Example: kept priorities 5, 5, 3 give max_priority 5 and the conModIds of the two
			// rows with priority 5; the loop stops at the first lower priority.
			max_priority = ((ClientToServMessage.CON_MOD_MATCH) conn_info_list.get(0)).getMatchPriority();
			logger.info("满足连接的最大匹配优先级为：" + max_priority);
		}
		while (it_cil.hasNext()) {
			ClientToServMessage.CON_MOD_MATCH conn_info = (ClientToServMessage.CON_MOD_MATCH) it_cil.next();
			if (conn_info.getMatchPriority() == max_priority) {
				conn_id_list.add(conn_info.getConModId());
			} else {
				break;
			}
		}
		return conn_id_list;
	}

	/**
	 * 获得该ID（或网元名称）对应的网元信息
	 * 
	 * @param ne_id
	 * @return
	 * 
	 */

	public static ClientToServMessage.NE_INFO getNeById(String ne_id) {
		// A null id returns null without querying the cache.
		if (null == ne_id) {
			return null;
		}
		ClientToServMessage.NE_INFO ne_info = null;
		Object ne_infos = EhcacheFactory.getInstance().queryCache("NE_INFO",
				ne_id);
		// A key miss falls back to treating the argument as an neName and taking the first match,
		// so either an NE id or an NE name is accepted.
		if (ne_infos==null) {
			String ne_name =ne_id;
			Map<String, Object> condition = new HashMap<String, Object>();
			condition.put("neName", ne_name);
			List<Object> ne_list = EhcacheFactory.getInstance().queryCache("NE_INFO", condition);
				if (ne_list != null &&ne_list.size()>0) {
				   ne_info = (ClientToServMessage.NE_INFO)ne_list.get(0);
				   logger.info("getNeById"+ne_info.getNeId());
				   return ne_info;
			   }
			return ne_info;
		}else{
			return (ClientToServMessage.NE_INFO) ne_infos;
		}
	}
	
	/**
	 * 获得该sid对应的网元信息
	 * 
	 * @param sid
	 * @return
	 * 
	 */

	public static ClientToServMessage.NE_INFO getNeBySid(int sid) {
		ClientToServMessage.NE_INFO ne_info = null;
		Map<String, Object> condition = new HashMap<String, Object>();
		// The sid is queried as sourceNeId with no guard, including 0, and the first match is
		// returned.
		condition.put("sourceNeId", sid);
		List<Object> ne_list = EhcacheFactory.getInstance().queryCache("NE_INFO", condition);
			if (ne_list != null &&ne_list.size()>0) {
			   ne_info = (ClientToServMessage.NE_INFO)ne_list.get(0);
		       return ne_info;
		    }
			return ne_info;		
	}

	/**
	 * 获得该sname对应的网元信息
	 * 
	 * @param sname
	 * @return
	 * 
	 */
	public static ClientToServMessage.NE_INFO getNeBySname(String sname) {
		ClientToServMessage.NE_INFO ne_info = null;
		if (null == sname) {
			return null;
		}
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("sourceNeName", sname);
		List<Object> ne_list = EhcacheFactory.getInstance().queryCache("NE_INFO", condition);
			if (ne_list != null &&ne_list.size()>0) {
			   ne_info = (ClientToServMessage.NE_INFO)ne_list.get(0);		           
		       return ne_info;
		    }
			return ne_info;	
	}

	/**
	 * 获得nms信息
	 * 
	 * @param nms_acc_name
	 * @return
	 * 
	 */
	public static ClientToServMessage.NMS_USER_INFO getNmsUserInfoByName(String nms_acc_name) {
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("nmsAccName", nms_acc_name);
		List<Object> nms_infos = EhcacheFactory.getInstance().queryCache(
				"NMS_USER_INFO", condition);
		// Returns the first matching user, or null when none is found or the first element is
		// null.
		if (nms_infos != null && nms_infos.size() >= 1) {
			Object nms_info = nms_infos.get(0);
			if (nms_info == null) {
				return null;
			} else {
				return (ClientToServMessage.NMS_USER_INFO) nms_info;
			}
		} else {
			return null;
		}
	}

	/**
	 * 生成中转机脚本
	 */
	public static Map<String, ScriptPojo> createScript(String send,
			String expect, String unexpect, List<String> trans, boolean is4a) {
		// LinkedHashMap keeps the unexpect entry ahead of the expect entry in iteration order.
		Map<String, ScriptPojo> map = new LinkedHashMap<>();
		String texpect = "";
		String tunexpect = "";

		// 单一情况
		if (trans.size() == 0) {
			// trans holds the expect/unexpect pair left by the previous call. An empty list marks
			// the first step, whose command is stored under an empty-string key.
			ScriptPojo pojo = new ScriptPojo();
			pojo.setSend(send);
			pojo.setIs4A(is4a);
			map.put("", pojo);
			trans.add(expect);
			trans.add(unexpect);
			return map;
		}
		// Later steps pop the previous pair and push the current one, so each command is keyed by
		// the prompt the previous step expected. Example: send "a", expect "p1", unexpect "e1"
		// returns {"": a} and leaves [p1, e1]; a second call with send "b" then returns {e1:
		// exception entry, p1: b}.
		texpect = trans.remove(0);
		tunexpect = trans.remove(0);
		trans.add(expect);
		trans.add(unexpect);
		// The unexpect entry has no send text and is flagged as an exception; a blank previous
		// unexpect adds no entry.
		if (tunexpect != null && !tunexpect.equals("")) {
			ScriptPojo unexp = new ScriptPojo();
			unexp.setEnd(false);
			unexp.setExcept(true);
			map.put(tunexpect, unexp);
		}
		ScriptPojo exp = new ScriptPojo();
		exp.setEnd(false);
		exp.setExcept(false);
		exp.setSend(send);
		exp.setIs4A(is4a);
		map.put(texpect, exp);
		return map;
	}

	/**
	 * 根据网元名称获得中转设备
	 * 
	 * @param ne_name
	 * @return NE_INFO实体
	 * 
	 */
	public static ClientToServMessage.NE_INFO getTransInfoByName(String ne_name) {
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("neName", ne_name);
		List<Object> trans_info = EhcacheFactory.getInstance().queryCache(
				"NE_INFO", condition);
		if (trans_info.size() >= 1) {
			ClientToServMessage.NE_INFO record = (ClientToServMessage.NE_INFO) trans_info.get(0);
			// Only the first neName match is checked, and it is returned only if its name equals
			// ne_name exactly and its nodeCategory is "3".
			if (!record.getNeName().equals(ne_name)
					|| !record.getNodeCategory().equals("3")) {
				return null;
			} else {
				logger.debug("满足条件的中转设备id为：" + record.getNeId());
				return record;
			}
		} else {
			return null;
		}
	}

	/**
	 * 将“<>”中的内容取出来
	 * 
	 * @param str
	 * @return String
	 */
	public static String getConst(String str) {
		// Returns the text between the first '<' and the first '>', e.g. "a<b>c" gives "b".
		return str.substring(str.indexOf("<") + 1, str.indexOf(">"));
	}

	/**
	 * 将“{}”及其中的内容取出来
	 * 
	 * @param str
	 * @return String
	 */
	public static String getVariable(String str) {
		// Unlike getConst, the braces are kept: "a{b}c" gives "{b}".
		return str.substring(str.indexOf("{"), str.indexOf("}") + 1);
	}

	/**
	 * 获得脚本表中特殊接口信息
	 * 
	 * @param condition
	 * @return SPEC_IF实体
	 */
	public static ClientToServMessage.SPEC_IF getSpecIf(Map<String, Object> condition) {
		List<Object> spec_if_infos = EhcacheFactory.getInstance()
				.queryCache("SPEC_IF", condition);
		if (spec_if_infos != null && spec_if_infos.size() > 0) {
			return (ClientToServMessage.SPEC_IF) spec_if_infos.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 根据nms_name获得nms_id
	 * 
	 * @param nms_name
	 * @return int
	 */
	public static int getNmsIdByNmsName(String nms_name) {
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("nmsAccName", nms_name);
		List<Object> nms_infos = EhcacheFactory.getInstance().queryCache(
				"NMS_USER_INFO", condition);
		// -1 is returned when no NMS user is found or the first entry is null; both cases log the
		// same error.
		if (nms_infos != null && nms_infos.size() > 0) {
			Object nms_info = nms_infos.get(0);
			if (nms_info != null) {
				ClientToServMessage.NMS_USER_INFO nms_user_info = (ClientToServMessage.NMS_USER_INFO) nms_info;
				return nms_user_info.getNmsUserId();
			} else {
				logger.error("根据网管用户名：[ " + nms_name
						+ " ]无法获取相应的网管信息,请确认信息");
				return -1;
			}
		} else {
			logger.error("根据网管用户名：[ " + nms_name
					+ " ]无法获取相应的网管信息,请确认信息");
			return -1;
		}

	}

	/**
	 * Returns the rows of the named table whose conModId equals conn_id, as the cache returns
	 * them.
	 */
	public static List<Object> getInfoByConnID(int conn_id, String tablename) {
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("conModId", conn_id);
		List<Object> list = EhcacheFactory.getInstance().queryCache(tablename,
				condition);
		return list;
	}

	/**
	 * The condition maps cmdModId to a list of ids for an "in" query, and results are sorted by
	 * cmdModId and then endType, ascending.
	 */
	public static List<Object> getCmdEndFlag(List<Object> cmd_mod_ids) {
		Map<String, List<Object>> condition = new HashMap<String, List<Object>>();
		condition.put("cmdModId", cmd_mod_ids);
		List<String> ord = new ArrayList<String>();
		ord.add("cmdModId");
		ord.add("endType");
		List<Object> list = EhcacheFactory.getInstance().queryCacheInOrderByAsc(
				"CMD_ENDFLAG", condition, ord);
		return list;
	}

	/**
	 * Both columns are constrained by id lists, but the result is sorted by cmdModId only.
	 */
	public static List<Object> getCmdModeSwitch(List<Object> cmd_mod_ids,
			List<Object> another_cmd_mod_ids) {
		Map<String, List<Object>> condition = new HashMap<String, List<Object>>();
		condition.put("cmdModId", cmd_mod_ids);
		condition.put("anotherCmdModId", another_cmd_mod_ids);
		List<String> ord = new ArrayList<String>();
		ord.add("cmdModId");
		List<Object> list = EhcacheFactory.getInstance().queryCacheInOrderByAsc(
				"CMD_MODE_SWITCH", condition, ord);
		return list;
	}

}
