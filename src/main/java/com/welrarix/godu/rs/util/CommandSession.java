/*
 * Keeps three process-wide concurrent maps keyed by message ID: one for a command string, one for
 * an object and one for content. All state is static, so every thread and caller in the JVM reads
 * and writes the same entries. Entries remain until they are removed one map at a time or through
 * clearMap.
 */
package com.welrarix.godu.rs.util;

import java.util.concurrent.ConcurrentHashMap;

public class CommandSession {
	
	/**
	 * ConcurrentHashMap rejects null keys and values, so a put with a null ID or command throws
	 * NullPointerException.
	 */
	private static ConcurrentHashMap<String, String> commandMap=new ConcurrentHashMap<String, String>();
	
	private static ConcurrentHashMap<String, Object> objMap=new ConcurrentHashMap<String, Object>();
	
	private static ConcurrentHashMap<String, Object> contentMap=new ConcurrentHashMap<String, Object>();

	public static String getCommandByMessage(String messageId){
		return commandMap.get(messageId);
	}
	
	public static void removeSession(String messageId){
		commandMap.remove(messageId);
	}
	public static void putSession(String messageId,String command){
		commandMap.put(messageId, command);
	}

	public static void putObj(String messageId,Object obj){
		objMap.put(messageId, obj);
	}
	
	public static void removeObj(String messageId){
		objMap.remove(messageId);
	}
	
	public static Object getObj(String messageId){
		return objMap.get(messageId);
	}
	
	public static void putContent(String messageId,Object obj){
		contentMap.put(messageId, obj);
	}
	
	public static void removeContent(String messageId){
		contentMap.remove(messageId);
	}
	
	public static Object getContent(String messageId){
		return contentMap.get(messageId);
	}
	
	/**
	 * 同时删除所有与此messageID关联的Map
	 */
	public static void clearMap(String messageId){
		// These are three separate removals, so another thread can briefly see some entries gone
		// and others still present.
		commandMap.remove(messageId);
		objMap.remove(messageId);
		contentMap.remove(messageId);
	}
}
