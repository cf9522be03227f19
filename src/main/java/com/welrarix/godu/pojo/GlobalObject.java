/*
 * Process-wide static registry that pairs each client connection with its network-element
 * connection. sessionMap maps a session key (the local address plus the channel ID, from
 * getSessionID) to its Channel. routeMap records each pairing in both directions, so a lookup from
 * either side finds the other. insertRouteChannel registers the element side and both route
 * entries, getChannel(Channel) follows one route hop, removeChannel drops one side and blanks the
 * peer's route, and removeBothChannel drops both sides. The class also holds the app server
 * address, the monitor flag and the parsed configuration.
 */
package com.welrarix.godu.pojo;

import com.welrarix.godu.common.ConfigUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.netty.channel.Channel;

/**
 * 存储各种全局数据
 * 
 * 			sessionMap 存储的是 和客户端和服务器端的session
 * 			routeMap	客户端&&服务器端的session路由
 * 
 */
public class GlobalObject {
	
	/**
	 * 存储 网元session 和 监控session 的映射关系
	 * 
	 * 	sessionID(String) => sessionID(String)
	 * 
	 */
	private static Map<String,String> routeMap = new ConcurrentHashMap<String,String>();
	
	/**
	 * 存储 session 和 channel的对应关系
	 * 
	 */
	private static Map<String,Channel> sessionMap = new ConcurrentHashMap<String,Channel>();
	
	/**
	 * APP应用服务器IP
	 * 
	 */
	private static String appIp;
	
	/**
	 * APP应用服务器port
	 * 
	 */
	private static int appPort;
	
	
	/**
	 * 判断本机是否是监控服务器
	 * 
	 * 	true 是
	 *  false 不是 
	 */
	private static volatile boolean isMonitorSever;
	
	
	/**
	 * The flag is volatile, so a value set on one thread is visible to the I/O threads that read
	 * it.
	 */
	public static boolean isMonitorSever() {
		return isMonitorSever;
	}

	public static void setMonitorSever(boolean isMonitorSever) {
		GlobalObject.isMonitorSever = isMonitorSever;
	}

	/**
	 * This returns the live map, not a copy, so callers that change it bypass the two-way pairing
	 * the helpers below maintain.
	 */
	public static Map<String, String> getRouteMap() {
		return routeMap;
	}


	public static Map<String, Channel> getSessionMap() {
		return sessionMap;
	}

	public static String getAppIp() {
		return appIp;
	}

	public static void setAppIp(String appIp) {
		GlobalObject.appIp = appIp;
	}

	public static int getAppPort() {
		return appPort;
	}

	public static void setAppPort(int appPort) {
		GlobalObject.appPort = appPort;
	}
	
	/**
	 * 根据sessionID得出相应的channel返回
	 * 
	 * @param sessionID
	 * @return
	 */
	public static Channel getChannel(String sessionID){
		// The null check is needed because ConcurrentHashMap.get throws NullPointerException on a
		// null key.
		if(sessionID == null)
			return null;
		return sessionMap.get(sessionID);
	}
	
	/**
	 * 存储解析后的网元参数
	 * 
	 */
	private static ConfigUtils configUtils;
	
	
	public static ConfigUtils getConfigUtils() {
		return configUtils;
	}

	public static void setConfigUtils(ConfigUtils config) {
		configUtils = config;
	}

	/**
	 * 根据本连接，取得相应连接（监控->网管|网管->监控）的channel
	 * 
	 * @param channel
	 * @return
	 */
	public static Channel getChannel(Channel channel){
		// The lookup takes two steps: from this side's key to the peer key through routeMap, then
		// from the peer key to the Channel through sessionMap. A miss at either step returns null.
		String sessionID = getSessionID(channel);
		if(sessionID == null)
			return null;
		String id = (String)routeMap.get(sessionID);
		if(id == null)
			return null;
		return (Channel)sessionMap.get(id);
	}
	
	/**
	 * 删除传来的channel的 session 及路由映射，
	 * 并将对端路由置空。
	 * 
	 * @param channel
	 */
	public static void removeChannel(Channel channel){
		String sessionID = getSessionID(channel);
		
		// The peer's route is overwritten with an empty string instead of being removed, so the
		// peer stays counted in routeMap but no longer points at this session.
		String channelKey = sessionID == null ? null : (String)routeMap.get(sessionID);
		if(null != channelKey){
			routeMap.put(channelKey, "");
		}
		
		if(sessionID == null)
			return;
		routeMap.remove(sessionID);
		sessionMap.remove(sessionID);
	}


	/**
	 * 根据传来的channel,在 session 及路由的映射关系中，
	 * 将传来的channel及与其关联的channel全部删除
	 * 
	 * @param channel
	 */
	public static void removeBothChannel(Channel channel){
		// The peer key is read before anything is removed, because deleting this side's route
		// first would lose the only link to the peer.
		String sessionID = getSessionID(channel);
		if(sessionID == null)
			return;
		String channelKey = (String)routeMap.get(sessionID);
		
		if(sessionID != null){
			sessionMap.remove(sessionID);
		}
		if(channelKey != null){
			sessionMap.remove(channelKey);
		}
		if(sessionID != null){
			routeMap.remove(sessionID);
		}
		if(null != channelKey){
			routeMap.remove(channelKey);
		}
	}

	
	/**
	 * 将相应的（监控->网管|网管->监控）的channel存进来
	 * 
	 */
	public static void insertSession(Channel channel){
		// The channel must be non-null, because a null key would make ConcurrentHashMap.put throw
		// NullPointerException. Only sessionMap is updated here; no route is created.
		String sessionID = getSessionID(channel);
		sessionMap.put(sessionID, channel);
	}


	
	/**
	 * 将删除的channel在session里面映射的关系去掉
	 * 
	 */
	public static void removeSession(Channel channel){
		String sessionID = getSessionID(channel);
		if(sessionID != null)
			sessionMap.remove(sessionID);
	}

	
	
	
	/**
	 * 给channel（客户端）和NeChannel（服务器端）分配路由
	 * 
	 * 	并且将NeChannel存储到相应的session里面
	 * 
	 * @param channel
	 * @param NeChannel
	 */
	public static void insertRouteChannel(Channel channel, Channel NeChannel){
		//先存储服务器端的session
		insertSession(NeChannel);
		//然后建立一个双工的路由
		String sessionID = getSessionID(channel);
		// Routes are written both ways so getChannel works from either side. Re-pairing the same
		// client overwrites its forward route, while the old peer's reverse entry remains.
		String NeSessionID = getSessionID(NeChannel);
		routeMap.put(sessionID, NeSessionID);
		routeMap.put(NeSessionID, sessionID);
	}
	
	
	/**
	 * 取得在线的session数量
	 * 
	 * @return
	 */
	public static int getSessionNum(){
		// This counts registered channels on both sides of every pair.
		return sessionMap.size();
	}
	
	/**
	 * 取得在线的路由数据
	 * 
	 * @return
	 */
	public static int getRouterNum(){
		// Each active pair contributes two entries, one per direction, and blanked routes left by
		// removeChannel are still counted.
		return routeMap.size();
	}

	/**
	 * 取得session 对应的 key
	 * 
	 * @param channel
	 * @return
	 */
	public static String getSessionID(Channel channel){
		if(channel == null)
			return null;
		// The local address can be the same for every connection accepted on one port, so the
		// Netty channel ID is what keeps keys unique. For example, channel ID 5 gives the address
		// text followed by "&&5".
		return channel.getLocalAddress() + "&&" + channel.getId();
	}

}
