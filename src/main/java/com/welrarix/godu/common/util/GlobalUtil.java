/*
 * Static access to process-wide registries: the platform table G_PlatFormMap.pfmap, each
 * platform's NE map keyed by session id, and caches in G_ParamMap, ResFreshCache and
 * ResourceStoreFactory. The local platform lives under Constant.PLATFORMID, and several writers
 * reach it through addLocalNullPlatForm, which rebuilds and registers it when it is missing. NE
 * status drives the queries: 0 marks a long connection, 1 is what removeFakeNeinfo deletes, and
 * getTerminalSetByNeId reports status 2. The queries copy matches into new sets or maps grouped by
 * NE id or terminal id; the setters either merge into the shared caches or clear and refill them.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.adapter.manager.ManagerMap;
import com.welrarix.godu.common.Constant;
import com.welrarix.godu.framework.auth.AuthUtils;
import com.welrarix.godu.framework.auth.NeTable;
import com.welrarix.godu.framework.pojo.DisplayNePojo;
import com.welrarix.godu.framework.pojo.G_ParamMap;
import com.welrarix.godu.framework.pojo.G_PlatFormMap;
import com.welrarix.godu.framework.pojo.IoSessionMap;
import com.welrarix.godu.framework.pojo.NeInfo;
import com.welrarix.godu.framework.pojo.NePojoInfo;
import com.welrarix.godu.framework.pojo.NetableVariable;
import com.welrarix.godu.framework.pojo.PlatFormInfo;
import com.welrarix.godu.framework.pojo.ResFreshCache;
import com.welrarix.godu.framework.policy.IGoduPolicy;
import com.welrarix.godu.importdata.ResourceStoreFactory;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.util.ConcurrentHashSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalUtil {

	public static Logger log = LoggerFactory.getLogger(GlobalUtil.class);

	/**
	 * 获取本地平台对象，加入平台表，如果没有，则新建
	 * 
	 * @return 平台对象
	 */
	public static PlatFormInfo getPlatForm(IoSession session) {
		
		// Creates the platform table on first use, so the lookups below never run against a null
		// map.
		if (null == G_PlatFormMap.pfmap) {
			G_PlatFormMap.pfmap = new ConcurrentHashMap<String, PlatFormInfo>();
		}

		PlatFormInfo info = G_PlatFormMap.pfmap.get(PlatFormInfo
				.getPlatFormId(session));
		if (null == info) {
			info = new PlatFormInfo();
			info.setPlatformID(PlatFormInfo.getPlatFormId(session));
			info.setIp_1(((InetSocketAddress) session.getLocalAddress())
					.getAddress().getHostAddress());
			info.setPort_1(String.valueOf((((InetSocketAddress) session
					.getLocalAddress()).getPort())));
			info.setStartTime(StringUtil.getCurrentTime());
			addintoPlatForm(info);
		}

		return info;
	}

	/**
	 * 获取本地平台中状态不为0的网元.
	 */
	public static Set<NeInfo> getNe(IoSession session) {
		Set<NeInfo> set = new HashSet<NeInfo>();
		PlatFormInfo pfi = getLocalPlatForm(session);
		if (pfi != null && pfi.getNeMap() != null) {
			Iterator<NeInfo> itr = pfi.getNeMap().values().iterator();
			while (itr.hasNext()) {
				NeInfo info = itr.next();
				// Keeps every NE except status 0, so long connections (see isLongConnection) are
				// left out.
				if (info.getStatus() != 0) {
					set.add(info);
				}
			}
		}

		return set;
	}

	/**
	 * 返回所有本地网元信息
	 */
	public static Set<NeInfo> getAllLocalNe(IoSession session) {
		Set<NeInfo> set = new HashSet<NeInfo>();
		// Unlike getNe, this reads the Constant.PLATFORMID entry directly and never creates it; a
		// missing platform or NE map yields an empty set.
		PlatFormInfo pfi = (PlatFormInfo) G_PlatFormMap.pfmap
				.get(Constant.PLATFORMID);
		if (pfi != null && pfi.getNeMap() != null) {
			Iterator<NeInfo> itr = pfi.getNeMap().values().iterator();
			while (itr.hasNext()) {
				NeInfo ne = itr.next();
				if (ne != null) {
					set.add(ne);
				}
			}
		}

		return set;
	}

	/**
	 * 取网关中所有的终端，按NeId分组
	 * 
	 * @return
	 */
	public static Map<String, Set<NeInfo>> getTerminalSet() {
		Map<String, Set<NeInfo>> map = new ConcurrentHashMap<String, Set<NeInfo>>();
		for (PlatFormInfo pfi : G_PlatFormMap.pfmap.values()) {
			if (pfi != null && pfi.getNeMap() != null) {
				Iterator<NeInfo> itr = pfi.getNeMap().values().iterator();
				while (itr.hasNext()) {
					NeInfo ne = itr.next();

					String neid = NeInfo.getNeID(ne);
					Set<NeInfo> set = null;
					if (map.containsKey(neid)) {
						set = (Set<NeInfo>) map.get(neid);
					}
					if (set == null) {
						set = new HashSet<NeInfo>();
					}
					if (ne.getStatus() != 0) {
						set.add(ne);
					}
					// The put runs even when ne was skipped, so an NE id whose entries all have
					// status 0 still appears with an empty set; for example, A(status 1), A(status
					// 0), B(status 0) give {A=[the status-1 entry], B=[]}.
					map.put(neid, set);
				}
			}
		}
		return map;
	}

	/**
	 * 获得所有gateway中状态为2的网元，按NeId分组<br>
	 * 
	 * @return
	 */
	public static Map<String, Set<DisplayNePojo>> getTerminalSetByNeId() {
		Map<String, Set<DisplayNePojo>> map = new ConcurrentHashMap<String, Set<DisplayNePojo>>();

		// Scans every platform, not only the local one, and tags each reported entry with the
		// platform id it came from.
		for (String platformid : G_PlatFormMap.pfmap.keySet()) {
			PlatFormInfo pfi = (PlatFormInfo) G_PlatFormMap.pfmap
					.get(platformid);
			if (pfi != null && pfi.getNeMap() != null) {
				Iterator<NeInfo> itr = pfi.getNeMap().values().iterator();
				while (itr.hasNext()) {
					NeInfo ne = itr.next();

					String neid = ne.getNeID();
					Set<DisplayNePojo> set = null;
					if (map.containsKey(neid)) {
						set = (Set<DisplayNePojo>) map.get(neid);
					}
					if (set == null) {
						set = new ConcurrentHashSet<DisplayNePojo>();
					}
					// Only status-2 entries are copied into DisplayNePojo objects; other statuses
					// still leave their NE id as a key with a possibly empty set.
					if (ne.getStatus() == 2) {
						DisplayNePojo pojo = new DisplayNePojo();
						pojo.setConnectTime(ne.getConnectTime());
						pojo.setPekingTime(TimeUtil.getPekingTimeStr(ne
								.getConnectTime()));
						pojo.setNeChannelID(ne.getNeChannelID());
						pojo.setNeID(ne.getNeID());
						pojo.setNeUser(ne.getNeUser());
						pojo.setNeUserID(ne.getNeUserID());
						pojo.setPeerSessionID(ne.getPeerSessionID());
						pojo.setSessionID(ne.getSessionID());
						pojo.setTerminalID(ne.getTerminalID());
						pojo.setTerminalIP(ne.getTerminalIP());
						pojo.setStatus(ne.getStatus());

						pojo.setPlatformid(platformid);

						// If the channel lookup throws, the error is logged and the NE is still
						// reported with an empty channel name.
						String channelname = "";
						try {
							channelname = AuthUtils.getChannelNamebyid(pojo
									.getNeChannelID());
						} catch (Exception e) {
							log.error(
									"根据ChannelId:" + pojo.getNeChannelID()
											+ "获取channelName异常", e);
						}
						pojo.setChannelName(channelname);
						set.add(pojo);
					}
					map.put(neid, set);
				}
			}
		}

		return map;
	}

	/**
	 * 获取网关中所有可用长连接网元
	 * 
	 * @return
	 */
	public static Map<String, Set<NeInfo>> getGLongConnNeAvailable() {
		Map<String, Set<NeInfo>> map = new ConcurrentHashMap<String, Set<NeInfo>>();
		Iterator<PlatFormInfo> itr1 = G_PlatFormMap.pfmap.values().iterator();
		while (itr1.hasNext()) {
			PlatFormInfo pfi = itr1.next();
			if (pfi != null && pfi.getNeMap() != null) {
				Iterator<NeInfo> itr = pfi.getNeMap().values().iterator();

				while (itr.hasNext()) {
					NeInfo ne = itr.next();

					String neid = ne.getNeID();
					Set<NeInfo> set = null;
					if (map.containsKey(neid)) {
						set = (Set<NeInfo>) map.get(neid);
					}
					if (set == null) {
						set = new HashSet<NeInfo>();
					}
					// Collects status-0 entries across all platforms, grouped by NE id; an id with
					// no such entry maps to an empty set.
					if (ne.getStatus() == 0) {
						set.add(ne);
					}
					map.put(neid, set);
				}

			}
		}

		return map;

	}

	/**
	 * 取指定网元的所有连接
	 */
	public static Map<String, Set<NeInfo>> getGConnTerminalConnected(String neid) {
		Map<String, Set<NeInfo>> map = new HashMap<String, Set<NeInfo>>();

		for (PlatFormInfo pfi : G_PlatFormMap.pfmap.values()) {
			if (pfi.getNeMap() == null) {
				continue;
			}
			Iterator<NeInfo> itr = pfi.getNeMap().values().iterator();
			while (itr.hasNext()) {
				NeInfo ne = itr.next();
				String neid1 = NeInfo.getNeID(ne);
				Set<NeInfo> set = null;
				if (map.containsKey(neid)) {
					set = map.get(neid);
				}
				if (set == null) {
					set = new HashSet<NeInfo>();
				}
				// Every entry is put under the single key neid, so once any platform has NEs the
				// result holds just that key, with the entries from any platform whose id matches
				// and whose status is nonzero.
				if (ne.getStatus() != 0 && neid1.equals(neid)) {
					set.add(ne);
				}
				map.put(neid, set);
			}
		}

		return map;
	}

	public static boolean isLongConnection(NeInfo info) {
		boolean flag = false;
		if (info.getStatus() == 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 获取本地平台中是否存在指定网元的长连接.
	 */
	public static List<NeInfo> isLocalLongConnection(String neID,
			IoSession session) {
		Set<NeInfo> set = getAllLocalNe(session);
		List<NeInfo> list = new ArrayList<NeInfo>();
		Iterator<NeInfo> itr = set.iterator();
		while (itr.hasNext()) {
			NeInfo info = itr.next();
			// Matching is on terminal id, not NE id, among local status-0 entries; an empty list
			// means there is no such long connection.
			if (info.getTerminalID().equals(neID) && info.getStatus() == 0) {
				list.add(info);
			}
		}

		return list;
	}

	/**
	 * 取本地平台的长连接NE.
	 */
	public static Map<String, Set<NeInfo>> getLocalLongConnection(
			IoSession session) {
		Map<String, Set<NeInfo>> map = new ConcurrentHashMap<String, Set<NeInfo>>();
		Set<NeInfo> set = getAllLocalNe(session);
		Iterator<NeInfo> itr = set.iterator();
		while (itr.hasNext()) {
			NeInfo info = itr.next();
			if (info.getStatus() == 0) {
				Set<NeInfo> list = null;
				if (map.containsKey(info.getTerminalID())) {
					list = (Set<NeInfo>) map.get(info.getTerminalID());
				}
				if (null == list) {
					list = new HashSet<NeInfo>();
				}

				list.add(info);
				// Groups by terminal id; for example, two status-0 entries with terminal T1 and
				// one with T2 give {T1=[both], T2=[one]}.
				map.put(info.getTerminalID(), list);
			}
		}
		return map;
	}

	/**
	 * 取出本地平台
	 * 
	 * @return
	 */
	public static PlatFormInfo getLocalPlatForm(IoSession session) {
		// Delegates to getPlatForm, so a missing platform is created and registered as a side
		// effect.
		return getPlatForm(session);
	}

	/**
	 * 
	 * 在本地平台Map中移除预占,参数为sessionID
	 * 
	 * @param sessionID
	 */
	@Deprecated
	public static void removeNeFromLocalMap(String sessionID) {
		PlatFormInfo pfi = (PlatFormInfo) G_PlatFormMap.pfmap
				.get(Constant.PLATFORMID);
		log.info("开始删除本地网元或者预占......");
		if (null != pfi && null != pfi.getNeMap()) {
			Iterator<String> itr = pfi.getNeMap().keySet().iterator();
			while (itr.hasNext()) {
				String id = itr.next();
				// A blank sessionID never matches, so nothing is removed; otherwise the loop stops
				// at the first removal.
				if (StringUtils.isNotEmpty(sessionID) && id.equals(sessionID)) {
					pfi.getNeMap().remove(sessionID);
					break;
				}
			}
		}

	}

	/**
	 * 将本地平台加入到平台列表.
	 * 
	 * @param info
	 */
	public static void addintoPlatForm(PlatFormInfo info) {
		// Every existing platform's policy list is replaced by an empty one before the local entry
		// is stored, so policies set earlier through setPolicy are discarded.
		for (PlatFormInfo pinfo : G_PlatFormMap.pfmap.values()) {
			pinfo.setPolicy(new ArrayList<IGoduPolicy>());
		}

		// The entry is always keyed by Constant.PLATFORMID, whatever id info itself carries.
		G_PlatFormMap.pfmap.put(Constant.PLATFORMID, info);
	}

	/**
	 * 将终端添加到本地平台的终端列表.
	 * 
	 * @param sessionID
	 */
	public static void addTerminal(String sessionID,
			NeInfo info, boolean eventFlag) {
		PlatFormInfo pfi = addLocalNullPlatForm();
		Map<String, NeInfo> neMap = pfi.getNeMap();
		if (null == neMap) {
			neMap = new ConcurrentHashMap<String, NeInfo>();
		}

		// A newly created map is only attached by the setNeMap that follows, so that call must
		// come after any new map is built.
		neMap.put(sessionID, info);
		pfi.setNeMap(neMap);

		if (eventFlag) {
			// The CONNECTION event is fired with whatever session IoSessionMap has registered
			// under sessionID.
			IoSession session = IoSessionMap.getSession(sessionID);
			ManagerMap.fireEvent("CONNECTION", session, "add");
		}
	}

	/**
	 * 删除本地平台
	 */
	public static void removePlatForm() {
		G_PlatFormMap.pfmap.remove(Constant.PLATFORMID);
	}

	/**
	 * 将本地平台中的网元删掉(包括长连接)
	 * 
	 * @param sessionid
	 */
	public static void removeNeFromPlatForm(String sessionid) {
		String id = null;
		try {
			PlatFormInfo pfi = addLocalNullPlatForm();
			Map<String, NeInfo> neMap = pfi.getNeMap();
			if (null != neMap) {
				for (Iterator<String> it = pfi.getNeMap().keySet().iterator(); it
						.hasNext();) {
					String sid = it.next();
					// id tracks the last key visited, so the error log names the entry in
					// progress, or null if the failure came before the loop.
					id = sid;
					if (StringUtils.isNotEmpty(sessionid)
							&& sid.equals(sessionid)) {
						neMap.remove(sessionid);
						return;
					}
				}
			}
		} catch (Exception e) {
			log.error("从平台删除网元异常,网元id=" + id);
		}
	}

	/**
	 * 删除本地的假establish、预占状态的网元
	 * 
	 * @param sessionid
	 */
	public static void removeFakeNeinfo(String sessionid) {
		log.info("get current platform:" + sessionid);
		PlatFormInfo pfi = addLocalNullPlatForm();
		if (pfi != null) {
			Map<String, NeInfo> neMap = pfi.getNeMap();
			if (null != neMap && neMap.containsKey(sessionid)) {
				NeInfo info = neMap.get(sessionid);
				// Only status-1 entries are removed; an entry with any other status under the same
				// session id stays in place.
				if (info != null && info.getStatus() == 1) {
					neMap.remove(sessionid);
					log.info("delete local or preoccupied ne:" + sessionid);
				}
			}
		}

	}

	/**
	 * 获取当前平台下的网元信息
	 * 
	 * 
	 * @param sessionid
	 * @return
	 */
	public static NeInfo getCurrNeInfo(String sessionid) {
		PlatFormInfo pfi = addLocalNullPlatForm();
		Map<String, NeInfo> neMap = pfi.getNeMap();
		if (null != neMap) {
			// Returns null both when the platform has no NE map and when sessionid has no entry.
			NeInfo info = neMap.get(sessionid);
			return info;
		}

		return null;
	}

	/**
	 * 添加长连接网元
	 * 
	 * @param info
	 *            网元NeInfo
	 * @return 网元NeInfo
	 */
	public static NeInfo addLongConnectionNe(NeInfo info) {
		// Mutates and returns the same object: the user fields and peer session are cleared, and
		// status is set to 0, the long-connection status.
		NeInfo returnInfo = info;
		// 添加网元长连接
		returnInfo.setNeUser("");
		returnInfo.setPeerSessionID("");
		returnInfo.setStatus(0);
		returnInfo.setNeUserID("");

		return returnInfo;
	}

	/**
	 * 添加网络单元预占
	 * 
	 * @param info
	 *            网元对象
	 * @param sessionid
	 *            客户端会话id
	 * @param status
	 *            网元状态
	 */
	public static NeInfo addNeInfoStatus(NeInfo info,
			String sessionid, int status, String neuser, String neUserID) {
		// The caller's object is changed in place and returned; no map is updated here.
		NeInfo pfi = info;
		pfi.setPeerSessionID(sessionid);
		pfi.setStatus(status);
		pfi.setNeUser(neuser);
		pfi.setNeUserID(neUserID);

		return info;
	}

	/**
	 * 如果本地平台表为空，则给本地平台赋值
	 */
	public static synchronized PlatFormInfo addLocalNullPlatForm() {
		// getCurrPlatformInfo re-reads the table before this gives up; because the method is
		// synchronized, two of its callers cannot both build and register a platform.
		PlatFormInfo pfi = getCurrPlatformInfo(0);
		if (null == pfi) {
			log.info("current platform " + Constant.PLATFORMID
					+ "not in global table,regenerating......");
			pfi = new PlatFormInfo();

			pfi.setPlatformID(Constant.PLATFORMID);
			// 平台id格式为 ip&&port
			String[] address = Constant.PLATFORMID.split("&&");
			pfi.setIp_1(address[0]);
			pfi.setPort_1(address[1]);

			pfi.setStartTime(StringUtil.getCurrentTime());
			pfi.setHeartbeat(G_ParamMap.getHeartBeatValue());
			// The NE map is filled from IoSessionMap.recoverNeMap before the platform is
			// published, so readers only see it after that step.
			addRecoverNeMap(pfi);
			addintoPlatForm(pfi);
		}

		return pfi;
	}

	/**
	 * 设置本地平台心跳值
	 */
	public static void addHeartbeat(String htbtCount) {
		// A null value is ignored; otherwise the heartbeat is stored both on the local platform
		// and in G_ParamMap.
		if (htbtCount == null) {
			return;
		}

		PlatFormInfo pfInfo = addLocalNullPlatForm();
		pfInfo.setHeartbeat(htbtCount);
		G_ParamMap.putHeartBeatValue(htbtCount);
	}

	/**
	 * 根据指定平台id，删除平台
	 * 
	 * @param pfId
	 */
	public static void removePlatform(String pfId) {
		if (pfId == null) {
			return;
		}

		// Policies are reset on every platform, as in addintoPlatForm, even when pfId is not in
		// the table.
		for (PlatFormInfo pinfo : G_PlatFormMap.pfmap.values()) {
			pinfo.setPolicy(new ArrayList<IGoduPolicy>());
		}

		G_PlatFormMap.pfmap.remove(pfId);
	}

	public static void removePlatform(List<String> list) {
		for (String str : list) {
			removePlatform(str);
		}
	}

	/**
	 * 初始化心跳。
	 */
	public static void addHeartbeat() {
		G_ParamMap.initHeartbeat();
	}

	/**
	 * 重置平台的网元列表
	 */
	public static void addRecoverNeMap(PlatFormInfo pfi) {
		pfi.setNeMap(IoSessionMap.recoverNeMap());
	}

	/**
	 * 取资源版本号
	 * 
	 * @return
	 */
	public static String getResourceVersion() {
		return G_ParamMap.getResouceVersion();
	}

	/**
	 * 取当前的平台
	 * 
	 * @return
	 */
	public static PlatFormInfo getCurrPlatformInfo(int times) {
		// This is a recursive retry with no pause between reads: starting at 0, it reads up to 11
		// times and then returns null.
		PlatFormInfo pfi = (PlatFormInfo) G_PlatFormMap.pfmap
				.get(Constant.PLATFORMID);
		if (null == pfi) {
			log.debug("requery current platform for " + times + " times");
			if (times < 10) {
				return getCurrPlatformInfo(++times);
			} else {
				return pfi;
			}
		} else {
			log.debug("find platform at " + times + " times");
			return pfi;
		}
	}

	/**
	 * 导入网络信息
	 * 
	 * @param data
	 */
	public static void setChanelmapMap(
			Map<String, Map<String, List<List<String>>>> data) {
		// putAll merges: keys in data overwrite existing ones, and all other keys are kept.
		ResourceStoreFactory.chanelmapMap.putAll(data);
	}

	/**
	 * 设置参数MAp
	 * 
	 * @param map
	 */
	public static void setParaMap(Map<String, String> map) {
		// Merges into the shared parameter map; earlier keys that are absent from map are kept.
		G_ParamMap.paramap.putAll(map);
	}

	/**
	 * 添加平台列表
	 * 
	 * @param map
	 */
	public static void setPlatFormMap(Map<String, PlatFormInfo> map) {
		// Merges platforms by id, replacing any existing entry with the same key.
		G_PlatFormMap.pfmap.putAll(map);
	}

	/**
	 * 资源版本号增长
	 */
	public static void increaseSourceVersion() {
		G_ParamMap.increaseResourceVer();
	}

	/**
	 * 通过用户及应用程序名查询可以连接的网元列表
	 * 
	 * @param userid
	 * @param appid
	 * @return
	 */
	public static List<NeTable> getNeTableByUsername(String userid, String appid) {
		// For example, userid "u1" and appid "app" give the key "u1&&app". A missing entry gives
		// an empty list.
		String key = userid.concat("&&").concat(appid);
		NetableVariable nv = (NetableVariable) G_ParamMap.userPriMap.get(key);
		return nv == null ? new ArrayList<NeTable>() : nv.getList();
	}

	/**
	 * 添加长连接网元
	 * 
	 * @param ter
	 * @param session
	 * @return
	 */
	public static String addLongConnection(NeInfo ter, IoSession session) {
		// Only stamps the connect time and remote IP on ter; ter is not put into any map, and its
		// session id is returned unchanged.
		ter.setConnectTime(StringUtil.getCurrentTime());
		String terminalIP = IoSessionUtil.getRemoteIP(session);
		ter.setTerminalIP(terminalIP);

		return ter.getSessionID();
	}

	/**
	 * 导入网管资源字典函数
	 * 
	 * @param map1
	 */
	public static void addResource(Map<String, Map<String, List<List<String>>>> map1) {
		// Same merge into chanelmapMap as setChanelmapMap.
		ResourceStoreFactory.chanelmapMap.putAll(map1);
	}

	/**
	 * 获取平台中policy列表
	 * 
	 * @return
	 */
	public static List<IGoduPolicy> getPolicy() {
		PlatFormInfo info = addLocalNullPlatForm();
		if (info != null) {
			return info.getPolicy();
		}

		return null;
	}

	/**
	 * 设置平台中的policy列表
	 */
	public static void setPolicy(List<IGoduPolicy> pList) {
		// addLocalNullPlatForm recreates the platform if needed, so the list is always attached to
		// the current local entry.
		PlatFormInfo info = addLocalNullPlatForm();
		if (info != null) {
			info.setPolicy(pList);
		}
	}

	public static void setUserAuthInfo(
			Map<String, SortedSet<String>> userAuthInfo) {
		// Clear followed by putAll replaces the cache wholesale, so keys missing from the argument
		// are dropped; the next three setters follow the same pattern.
		ResFreshCache.userAuthInfo.clear();
		ResFreshCache.userAuthInfo.putAll(userAuthInfo);
	}

	public static void setRoleAuthInfo(
			Map<String, SortedSet<String>> roleAuthInfo) {
		ResFreshCache.roleAuthInfo.clear();
		ResFreshCache.roleAuthInfo.putAll(roleAuthInfo);
	}

	public static void setAppAuthInfo(
			Map<String, SortedSet<String>> appAuthInfo) {
		ResFreshCache.appAuthInfo.clear();
		ResFreshCache.appAuthInfo.putAll(appAuthInfo);
	}

	public static void setNePojoInfoMap(
			Map<String, NePojoInfo> nePojoInfoMap) {
		ResFreshCache.nePojoInfoMap.clear();
		ResFreshCache.nePojoInfoMap.putAll(nePojoInfoMap);
	}
}
