/*
 * Refreshes the resource caches held by the shared ResourceProvider, chosen by a table name that
 * is matched ignoring case. Callers can reload everything, reload one table, or insert or delete a
 * single record. For insert and delete, the record comes from the ClientMessage field that matches
 * the table, and its id becomes the cache key. Two table names, "All_4A" and "SERVICE_NAME",
 * instead call a remote service through DynamicInvoker and then update Ehcache4AUtil, but only
 * when the "4A.open" property is "true". The only state is the lazily created instance and the
 * provider it holds.
 */
package com.welrarix.godu.rs.util;

import com.welrarix.godu.rs.persistence.ResourceProvider;
import com.welrarix.godu.rs.persistence.ResourceProviderImpl;
import com.welrarix.godu.rs.pojo.ClientMessage;
import com.welrarix.godu.rs.webService.DynamicInvoker;
import com.welrarix.godu.rs.webService.Info4AUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageProcessUtil {
	/**
	 * The logger is keyed by the class's fully qualified name, so its level is set under that
	 * name.
	 */
	private static final Logger logger = LoggerFactory.getLogger(MessageProcessUtil.class.getName());
	
	/**
	 * Stays null until the first getInstance call, which then sets it once.
	 */
	private static MessageProcessUtil messageUtil = null;
	/**
	 * Set once in the constructor and never reassigned; every reload, insert and delete below goes
	 * through this provider.
	 */
	private ResourceProvider rp = null;
	
	/**
	 * Creates the instance on the first call; every later call returns that same instance.
	 */
	public static MessageProcessUtil getInstance(){
		if(null == messageUtil){
			messageUtil = new MessageProcessUtil();
		}
		return messageUtil;
	}
	
	/**
	 * Binds to the shared ResourceProviderImpl instance, which every reload and cache call below
	 * goes through.
	 */
	private MessageProcessUtil(){
		rp = ResourceProviderImpl.getInstance();
	}
	
	/**
	 * 全部数据更新
	 */
	public void updatAlltalbe(){
		// What a full reload covers is decided by initMap in the provider; this method only
		// delegates to it.
		rp.initMap();
	}
	
	/**
	 * 单个表数据更新
	 */
	public void update(String tableName){
		// A null name returns at once. Any other name that matches no branch below also does
		// nothing, and nothing is logged.
		if(tableName == null){
			return;
		}
		// Each test ignores case, so "ne_info" and "NE_INFO" reload the same table, and "ALL_4A"
		// reaches the "All_4A" branch.
		if(tableName.equalsIgnoreCase("NE_INFO")){
			rp.initNeInfo();
		} else if(tableName.equalsIgnoreCase("SPEC_IF")){
			rp.initSpecIf();
		} else if(tableName.equalsIgnoreCase("SPEC_VAR")){
			rp.initSpecVar();
		} else if(tableName.equalsIgnoreCase("NMS_USER_INFO")){
			rp.initNmsUserInfo();
		} else if(tableName.equalsIgnoreCase("CONNECT_MODE_INFO")){
			rp.initConnectModeInfo();
		} else if(tableName.equalsIgnoreCase("LGI_SCRIPT_TPL")){
			rp.initLgiScriptTpl();
		} else if(tableName.equalsIgnoreCase("LGO_SCRIPT_TPL")){
			rp.initLgoScriptTpl();
		} else if(tableName.equalsIgnoreCase("MID_CMD")){
			rp.initMidCmd();
		} else if(tableName.equalsIgnoreCase("CMD_ENDFLAG")){
			rp.initCmdEndFlag();
		} else if(tableName.equalsIgnoreCase("CMD_MODE_INFO")){
			rp.initCmdModeInfo();
		} else if(tableName.equalsIgnoreCase("CMD_MODE_SWITCH")){
			rp.initCmdModeSwitch();
		} else if(tableName.equalsIgnoreCase("KEY_ACCOUNT")){
			rp.initKeyAccount();
		} else if(tableName.equalsIgnoreCase("CON_MOD_MATCH")){
			rp.initConModMatch();
		} else if(tableName.equalsIgnoreCase("AUTH_ALL")){
			rp.initAuthAllRes();
		} else if(tableName.equalsIgnoreCase("All_4A")){
			// This branch first syncs service names from the 4A service and then reloads
			// passwords. The "SERVICE_NAME" branch below does only the first step.
			logger.debug("开始加载4A资源");
			// The switch is read again on each call. Only "true", in any case, enables 4A; a
			// missing property reads as null and counts as off.
			String Open4A = ResourceConfigUtil.getInstance().getProValue("4A.open"); 
			if("true".equalsIgnoreCase(Open4A)){  //如果开关打开，开启4A认证
				// The request XML is built from Ehcache4AUtil.resid with an empty second argument.
				String xml=Info4AUtil.getServiceNameInfo(Ehcache4AUtil.resid,"");
				logger.debug("手动重新加载资源名称,向4a发送请求:"+xml);
				// The timing covers creating the invoker and the remote call. For example, start
				// 1000 and end 1250 are logged as [250]ms.
				long start = System.currentTimeMillis();//系统时间
				DynamicInvoker invoker = new DynamicInvoker();
				// Failures from the service-name request are printed and swallowed, so the
				// password reloads below still run.
				try {
					// String.valueOf turns a null reply into the text "null" rather than passing
					// null on.
					String rexml=String.valueOf(invoker.invokeServiceName(xml));
					long end = System.currentTimeMillis();//系统时间
					logger.debug("手动重新加载资源名称，4a返回消息："+rexml);
					logger.info("===========从4a同步资源名称耗时：["+(end-start)+"]ms==========");
					// Runs only when the remote call returned without throwing, so a failed call
					// leaves the service names as they were.
					Info4AUtil.updateServiceName(rexml);   //资源名称信息更新
				}catch(Exception e){
					// The trace goes to standard error, not to the logger, so it does not appear
					// in the log files.
					e.printStackTrace();
				}
				
				logger.info("========开始手动重新从4a服务器加载密码========");
				// Passwords are reloaded even when the service-name sync above failed.
				Ehcache4AUtil.updateNeInfo(1);     //重新加载网元信息中的密码
				
				//重新加载认证信息中的密码
				Ehcache4AUtil.updateKeyAccount(40);
				// These calls run outside any try block, one after another. An exception from one
				// skips the remaining reloads and propagates out of update.
				Ehcache4AUtil.updateKeyAccount(41);
				Ehcache4AUtil.updateKeyAccount(44);
				logger.info("========手动重新从4a服务器加载密码结束========");
			
			}else{
				// With the switch off, nothing is requested or reloaded; the message is logged at
				// info level.
				logger.info("获取4A资源开关未打卡，请打开开关，再重新加载4A资源");
			}
		}else if(tableName.equalsIgnoreCase("SERVICE_NAME") ){
			// Repeats the service-name sync of "All_4A" under the same switch but leaves the
			// stored passwords untouched.
			logger.debug("开始加载4A资源");
			String Open4A = ResourceConfigUtil.getInstance().getProValue("4A.open"); 
			if("true".equalsIgnoreCase(Open4A)){  //如果开关打开，开启4A认证
				String xml=Info4AUtil.getServiceNameInfo(Ehcache4AUtil.resid,"");
				logger.debug("手动初始化资源名称,向4a发送请求:"+xml);
				long start = System.currentTimeMillis();//系统时间
				DynamicInvoker invoker = new DynamicInvoker();
				try {
					String rexml=String.valueOf(invoker.invokeServiceName(xml));
					long end = System.currentTimeMillis();//系统时间
					logger.debug("手动初始化资源名称，4a返回消息："+rexml);
					logger.info("===========从4a同步资源名称耗时：["+(end-start)+"]ms==========");
					Info4AUtil.updateServiceName(rexml);   //资源名称信息更新
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				logger.info("获取4A资源开关未打卡，请打开开关，再重新加载4A网元资源名称");
			}
		}else if(tableName.equalsIgnoreCase("NE_CONNECT_LIMIT")) {
			// Matched last; the names are all distinct, so the order of the branches does not
			// change which one runs.
			rp.initConnLimit();
		}
		
	}
	
	/**
	 * 对单个记录进行更新
	 */
	public void updateRecord(ClientMessage message){
		// There is no null check on the table name here, so a null name throws
		// NullPointerException at the first comparison. "AUTH_ALL", "All_4A", "SERVICE_NAME" and
		// "NE_CONNECT_LIMIT" have no branch in this method.
		String tableName = message.getTableName();
		// The key starts as the empty string here but as null in deleteRecord, so an unmatched
		// name reaches the two cache calls with different keys.
		Object key="";
		Object value=null;
		// The record is read before its key so that a missing record is logged and skipped instead
		// of failing on the key lookup.
		if(tableName.equalsIgnoreCase("NE_INFO")){
			value = message.getNeInfo();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			// The key is read through a second getter call after the null check, so the getter has
			// to return the same non-null record both times.
			key = message.getNeInfo().getNe_id();
		} else if(tableName.equalsIgnoreCase("SPEC_IF")){
			value = message.getSpecIf();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getSpecIf().getId();
		} else if(tableName.equalsIgnoreCase("SPEC_VAR")){
			value = message.getSpecVar();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getSpecVar().getId();
		} else if(tableName.equalsIgnoreCase("NMS_USER_INFO")){
			value = message.getNmsUserInfo();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			// Some tables use a table-specific id getter (ne_id, nms_user_id, con_mod_id,
			// cmd_mod_id); the others use getId.
			key = message.getNmsUserInfo().getNms_user_id();
		} else if(tableName.equalsIgnoreCase("CONNECT_MODE_INFO")){
			value = message.getConnectModeInfo();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getConnectModeInfo().getCon_mod_id();
		} else if(tableName.equalsIgnoreCase("LGI_SCRIPT_TPL")){
			value = message.getLgiScriptTpl();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getLgiScriptTpl().getId();
		} else if(tableName.equalsIgnoreCase("LGO_SCRIPT_TPL")){
			value = message.getLgoScriptTpl();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getLgoScriptTpl().getId();
		} else if(tableName.equalsIgnoreCase("MID_CMD")){
			value = message.getMidCmd();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getMidCmd().getId();
		} else if(tableName.equalsIgnoreCase("CMD_ENDFLAG")){
			value = message.getCmdEndFlag();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}			
			key = message.getCmdEndFlag().getId();
		} else if(tableName.equalsIgnoreCase("CMD_MODE_INFO")){
			value = message.getCmdModeInfo();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getCmdModeInfo().getCmd_mod_id();
		} else if(tableName.equalsIgnoreCase("CMD_MODE_SWITCH")){
			value = message.getCmdModeSwitch();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getCmdModeSwitch().getId();
		} else if(tableName.equalsIgnoreCase("KEY_ACCOUNT")){
			value = message.getKeyAccount();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getKeyAccount().getId();
		}else if(tableName.equalsIgnoreCase("CON_MOD_MATCH")){
			value = message.getConModMatch();
			if(value == null){
				logger.error("更新表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
				return;
			}
			key = message.getConModMatch().getId();
		}
		// For a table name not listed above, the key stays "" and the value stays null, and both
		// are still passed to insertCache.
		rp.insertCache(tableName,key, value);
	}
	
	/**
	 * 记录对象为null时记录日志并返回true
	 */
	private boolean isRecordMissing(String tableName, Object record){
		// Used only by deleteRecord; its log text therefore names a delete. It lets each branch
		// test the record before the key lookup would dereference it.
		if(record == null){
			logger.error("删除表["+tableName+"],相关记录失败，请确认传入记录对象是否为null");
			return true;
		}
		return false;
	}
	
	/**
	 * 删除单个记录
	 */
	public void deleteRecord(ClientMessage message){
		// As in updateRecord, a null table name throws NullPointerException at the first
		// comparison.
		String tableName = message.getTableName();
		Object key = null;
		if(tableName.equalsIgnoreCase("NE_INFO")){
			// If the record is present, the key is read with a second getter call; if it is
			// missing, the error is logged and deleteCache is never called.
			if(isRecordMissing(tableName, message.getNeInfo())) return;
			key = message.getNeInfo().getNe_id();
		} else if(tableName.equalsIgnoreCase("SPEC_IF")){
			if(isRecordMissing(tableName, message.getSpecIf())) return;
			key = message.getSpecIf().getId();
		} else if(tableName.equalsIgnoreCase("SPEC_VAR")){
			if(isRecordMissing(tableName, message.getSpecVar())) return;
			key = message.getSpecVar().getId();
		} else if(tableName.equalsIgnoreCase("NMS_USER_INFO")){
			if(isRecordMissing(tableName, message.getNmsUserInfo())) return;
			key = message.getNmsUserInfo().getNms_user_id();
		} else if(tableName.equalsIgnoreCase("CONNECT_MODE_INFO")){
			if(isRecordMissing(tableName, message.getConnectModeInfo())) return;
			key = message.getConnectModeInfo().getCon_mod_id();
		} else if(tableName.equalsIgnoreCase("LGI_SCRIPT_TPL")){
			if(isRecordMissing(tableName, message.getLgiScriptTpl())) return;
			key = message.getLgiScriptTpl().getId();
		} else if(tableName.equalsIgnoreCase("LGO_SCRIPT_TPL")){
			if(isRecordMissing(tableName, message.getLgoScriptTpl())) return;
			key = message.getLgoScriptTpl().getId();
		} else if(tableName.equalsIgnoreCase("MID_CMD")){
			if(isRecordMissing(tableName, message.getMidCmd())) return;
			key = message.getMidCmd().getId();
		} else if(tableName.equalsIgnoreCase("CMD_ENDFLAG")){
			if(isRecordMissing(tableName, message.getCmdEndFlag())) return;
			key = message.getCmdEndFlag().getId();
		} else if(tableName.equalsIgnoreCase("CMD_MODE_INFO")){
			if(isRecordMissing(tableName, message.getCmdModeInfo())) return;
			// Uses the same key getter per table as updateRecord, so a record deleted here matches
			// the key it was inserted under.
			key = message.getCmdModeInfo().getCmd_mod_id();
		} else if(tableName.equalsIgnoreCase("CMD_MODE_SWITCH")){
			if(isRecordMissing(tableName, message.getCmdModeSwitch())) return;
			key = message.getCmdModeSwitch().getId();
		} else if(tableName.equalsIgnoreCase("KEY_ACCOUNT")){
			if(isRecordMissing(tableName, message.getKeyAccount())) return;
			key = message.getKeyAccount().getId();
		} else if(tableName.equalsIgnoreCase("CON_MOD_MATCH")){
			if(isRecordMissing(tableName, message.getConModMatch())) return;
			key = message.getConModMatch().getId();
		}
		// For a table name not listed above, the key passed to deleteCache is null.
		rp.deleteCache(tableName,key);
		 
	}
}
