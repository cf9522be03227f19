/*
 * Maps table names carried by client messages to reload, upsert and delete operations on a shared
 * ResourceProvider cache. A single lazily created instance obtains the provider once in its
 * constructor, and every public method delegates to it. update rebuilds one whole table, or for
 * the two 4A names (when the 4A.open property is "true") fetches service names over a web service
 * and, for All_4A, also refreshes cached passwords via Ehcache4AUtil. updateRecord and
 * deleteRecord pick the record's key through the getter matching the table and pass it, with the
 * record for inserts, to the provider.
 */
package com.welrarix.godu.rs.util;

import com.welrarix.godu.rs.persistence.ResourceProvider;
import com.welrarix.godu.rs.persistence.ResourceProviderFactory;
import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.webService.DynamicInvoker;
import com.welrarix.godu.rs.webService.Info4AUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageProcessUtil {
	
	private static final Logger logger = LoggerFactory.getLogger(MessageProcessUtil.class.getName());
	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static MessageProcessUtil messageUtil = null;
	
	/**
	 * Set once in the constructor from ResourceProviderFactory, so all callers of this class work
	 * against the same provider.
	 */
	private ResourceProvider rp= null;
	
	public static MessageProcessUtil getInstance(){
		if(null == messageUtil){
			messageUtil = new MessageProcessUtil();
		}
		
		return messageUtil;
	}
	
	private MessageProcessUtil(){
		rp = ResourceProviderFactory.getResourceProvider();
	}
	
	/**
	 * Rebuilds every table at once through initMap, whereas update rebuilds a single named table.
	 */
	public void updatAlltalbe(){
		rp.initMap();
	}
	
	/**
	 * Names are compared ignoring case, so "ne_info" and "NE_INFO" trigger the same reload; a null
	 * or unrecognised name does nothing.
	 */
	public void update(String tableName){
		if(tableName == null){
			return;
		}
		// Each ordinary table name maps to exactly one init method on the provider that rebuilds
		// that table's cache.
		if(tableName.equalsIgnoreCase("NE_INFO")){
			rp.initNeInfo();
		}else if(tableName.equalsIgnoreCase("SPEC_IF")){
			rp.initSpecIf();
		}else if(tableName.equalsIgnoreCase("SPEC_VAR")){
			rp.initSpecVar();
		}else if(tableName.equalsIgnoreCase("NMS_USER_INFO")){
			rp.initNmsUserInfo();
		}else if(tableName.equalsIgnoreCase("CONNECT_MODE_INFO")){
			rp.initConnectModeInfo();
		}else if(tableName.equalsIgnoreCase("LGI_SCRIPT_TPL")){
			rp.initLgiScriptTpl();
		}else if(tableName.equalsIgnoreCase("LGO_SCRIPT_TPL")){
			rp.initLgoScriptTpl();
		}else if(tableName.equalsIgnoreCase("MID_CMD")){
			rp.initMidCmd();
		}else if(tableName.equalsIgnoreCase("CMD_ENDFLAG")){
			rp.initCmdEndFlag();
		}else if(tableName.equalsIgnoreCase("CMD_MODE_INFO")){
			rp.initCmdModeInfo();
		}else if(tableName.equalsIgnoreCase("CMD_MODE_SWITCH")){
			rp.initCmdModeSwitch();
		}else if(tableName.equalsIgnoreCase("KEY_ACCOUNT")){
			rp.initKeyAccount();
		}else if(tableName.equalsIgnoreCase("CON_MOD_MATCH")){
			rp.initConModMatch();
		}else if(tableName.equalsIgnoreCase("AUTH_ALL")){
			rp.initAuthAllRes();
		}else if(tableName.equalsIgnoreCase("All_4A")){
			
			logger.debug("开始加载4A资源");
			// The 4A work runs only when this property equals "true" ignoring case; any other
			// value just logs a hint to turn the switch on.
			String Open4A = ResourceConfigUtil.getInstance()
					.getProValue("4A.open");
			if(Open4A.equalsIgnoreCase("true")){
				//生成请求xml文件字符串
				String xml = Info4AUtil.getServiceNameInfo(Ehcache4AUtil.resid,"");
				logger.debug("手动重新加载资源名称,向4a发送请求:" +xml);
				//调用webservice，开始加载4A系统中的资源名称 key-account 
				long start = System.currentTimeMillis();
				// A new invoker is made per call, and the request XML sent to it is built from
				// Ehcache4AUtil.resid.
				DynamicInvoker invoker = new DynamicInvoker();
				try {
					
					String rexml = String.valueOf(
							invoker.invokeServiceName(xml));
					long end = System.currentTimeMillis();
					logger.debug("手动重新加载资源名称，4a返回消息："+ rexml);
					logger.info("===========从4a同步资源名称耗时：["+(end-start)+"]ms=========="); 
					// The reply text is handed to Info4AUtil, which applies the returned service
					// names.
					Info4AUtil.updateServiceName(rexml);
				} catch (Exception e) {
					// A failed web-service call is only printed, and control still falls through
					// to the password refresh below.
					e.printStackTrace();
				}
				// Passwords are refreshed after the service-name sync whatever its outcome, using
				// updateNeInfo(1) followed by three updateKeyAccount calls, the same sequence
				// TimerThread runs.
				logger.info("========开始手动重新从4a服务器加载密码========");
				Ehcache4AUtil.updateNeInfo(1);
				Ehcache4AUtil.updateKeyAccount(0x28);
				Ehcache4AUtil.updateKeyAccount(0x29);
				Ehcache4AUtil.updateKeyAccount(0x2c);
				logger.info("========手动重新从4a服务器加载密码结束========");
			}else{
				logger.info("获取4A资源开关未打开，请打开开关，再重新加载4A资源");
			}
		}else if(tableName.equalsIgnoreCase("SERVICE_NAME")){
			// SERVICE_NAME repeats the All_4A service-name sync but stops there, without
			// refreshing passwords.
			logger.debug("开始加载4A资源");
			String Open4A = ResourceConfigUtil.getInstance()
					.getProValue("4A.open");
			if(Open4A.equalsIgnoreCase("true")){
				//生成请求xml文件字符串
				String xml = Info4AUtil.getServiceNameInfo(Ehcache4AUtil.resid,"");
				logger.debug("手动初始化资源名称,向4a发送请求:" +xml);
				//调用webservice，开始加载4A系统中的资源名称 key-account 
				long start = System.currentTimeMillis();
				DynamicInvoker invoker = new DynamicInvoker();
				try {
					
					String rexml = String.valueOf(
							invoker.invokeServiceName(xml));
					long end = System.currentTimeMillis();
					logger.debug("手动初始化资源名称，4a返回消息："+ rexml);
					logger.info("===========从4a同步资源名称耗时：["+(end-start)+"]ms=========="); 
					Info4AUtil.updateServiceName(rexml);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				logger.info("获取4A资源开关未打卡，请打开开关，再重新加载4A网元资源名称");
			}
		}
		
	}
	
	/**
	 * For a known table, reads that table's record object from the message, takes its identifier
	 * as the cache key and inserts both; AUTH_ALL is not handled here.
	 */
	public void updateRecord(ClientToServMessage.ClientMessage message){
		// The message must carry a table name, because equalsIgnoreCase is called on it directly.
		String tableName = message.getTableName();
		Object key = "";
		Object value = null;
		if(tableName.equalsIgnoreCase("NE_INFO")){
			value = message.getNeInfo();
			// A missing record logs an error and returns before the cache is touched.
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			// Key fields differ per table: NE_INFO uses neId, NMS_USER_INFO nmsUserId,
			// CONNECT_MODE_INFO conModId and CMD_MODE_INFO cmdModId, while the other tables use
			// getId.
			key = message.getNeInfo().getNeId();
		}else if(tableName.equalsIgnoreCase("SPEC_IF")){
			value = message.getSpecIf();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getSpecIf().getId();
		}else if(tableName.equalsIgnoreCase("SPEC_VAR")){
			value = message.getSpecVar();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getSpecVar().getId();
		}else if(tableName.equalsIgnoreCase("NMS_USER_INFO")){
			value = message.getNmsUserInfo();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getNmsUserInfo().getNmsUserId();
		}else if(tableName.equalsIgnoreCase("CONNECT_MODE_INFO")){
			value = message.getConnectModeInfo();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getConnectModeInfo().getConModId();
		}else if(tableName.equalsIgnoreCase("LGI_SCRIPT_TPL")){
			value = message.getLgiScriptTpl();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getLgiScriptTpl().getId();
		}else if(tableName.equalsIgnoreCase("LGO_SCRIPT_TPL")){
			value = message.getLgoScriptTpl();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getLgoScriptTpl().getId();
		}else if(tableName.equalsIgnoreCase("MID_CMD")){
			value = message.getMidCmd();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getMidCmd().getId();
		}else if(tableName.equalsIgnoreCase("CMD_ENDFLAG")){
			value = message.getCmdEndFlag();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getCmdEndFlag().getId();
		}else if(tableName.equalsIgnoreCase("CMD_MODE_INFO")){
			value = message.getCmdModeInfo();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getCmdModeInfo().getCmdModId();
		}else if(tableName.equalsIgnoreCase("CMD_MODE_SWITCH")){
			value = message.getCmdModeSwitch();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getCmdModeSwitch().getId();
		}else if(tableName.equalsIgnoreCase("KEY_ACCOUNT")){
			value = message.getKeyAaccount();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getKeyAaccount().getId();
		}else if(tableName.equalsIgnoreCase("CON_MOD_MATCH")){
			value = message.getConModMatch();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getConModMatch().getId();
		}
		
		// An unrecognised table name reaches this call with value still null and key at its
		// initial value.
		rp.insertCache(tableName, key, value);
	}
	
	/**
	 * Chooses the key exactly as updateRecord does, but the message must carry the record object
	 * because its key getter is called on it directly.
	 */
	public void deleteRecord(ClientToServMessage.ClientMessage message){
		String tableName = message.getTableName();
		Object key = null;
		if(tableName.equalsIgnoreCase("NE_INFO")){
			key = message.getNeInfo().getNeId();
		}else if(tableName.equalsIgnoreCase("SPEC_IF")){
			key = message.getSpecIf().getId();
		}else if(tableName.equalsIgnoreCase("SPEC_VAR")){
			key = message.getSpecVar().getId();
		}else if(tableName.equalsIgnoreCase("NMS_USER_INFO")){
			key = message.getNmsUserInfo().getNmsUserId();
		}else if(tableName.equalsIgnoreCase("CONNECT_MODE_INFO")){
			key = message.getConnectModeInfo().getConModId();
		}else if(tableName.equalsIgnoreCase("LGI_SCRIPT_TPL")){
			key = message.getLgiScriptTpl().getId();
		}else if(tableName.equalsIgnoreCase("LGO_SCRIPT_TPL")){
			key = message.getLgoScriptTpl().getId();
		}else if(tableName.equalsIgnoreCase("MID_CMD")){
			key = message.getMidCmd().getId();
		}else if(tableName.equalsIgnoreCase("CMD_ENDFLAG")){
			key = message.getCmdEndFlag().getId();
		}else if(tableName.equalsIgnoreCase("CMD_MODE_INFO")){
			key = message.getCmdModeInfo().getCmdModId();
		}else if(tableName.equalsIgnoreCase("CMD_MODE_SWITCH")){
			key = message.getCmdModeSwitch().getId();
		}else if(tableName.equalsIgnoreCase("KEY_ACCOUNT")){
			key = message.getKeyAaccount().getId();
		}else if(tableName.equalsIgnoreCase("CON_MOD_MATCH")){
			key = message.getConModMatch().getId();
		}
		
		// An unrecognised table name reaches this call with a null key.
		rp.deleteCache(tableName, key);
		
	}
	
}
