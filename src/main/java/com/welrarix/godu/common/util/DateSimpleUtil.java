/*
 * Formats the current time or a millisecond timestamp as text, by default in the yyyy-MM-dd
 * HH:mm:ss,S pattern. A new SimpleDateFormat is built on every call, so no formatter instance is
 * shared between threads.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.mina.core.session.IoSession;

public class DateSimpleUtil {
	/**  
	 * 获取当前时间      
	 * @return
	 */
	public static String getCurrentTime() {
	    Date date = new Date();
	    SimpleDateFormat formate = getSimple();
	    return formate.format(date);
	}
	/**
	 * 获取SimpleDateFormat
	 * @param simple
	 * @return
	 */
	public static SimpleDateFormat getSimple(String simple){
		// An empty pattern falls back to the default; an invalid one makes the SimpleDateFormat
		// constructor throw IllegalArgumentException.
		if (StringUtil.isEmpty(simple)){
			return getSimple();
		}
		SimpleDateFormat format=new SimpleDateFormat(simple);
		return format;
	}
	
	/**
	 * 默认获取SimpleDateFormat
	 * @return
	 */
	public static SimpleDateFormat getSimple(){
		// A single S prints milliseconds without padding, so 5 ms shows as ",5" and 123 ms as
		// ",123".
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,S");
		return format;
	}
	    
	   
	/**
	 * 获取session创建时间
	 * @param session
	 * @return String
	 */
	public static String getSessionCreateTime(IoSession session){
		Long time= session.getCreationTime();
		return getTime(time);
	}
	/**
	 * 获取时间，格式为yyyy-MM-dd HH:mm:ss,S
	 * @param time 毫秒数
	 * @return
	 */
	public static String getTime(long time){
		// Negative times return null, while 0 formats as the epoch in the default time zone.
		if(time<0)
			return null;
		Date date=new Date(time);
		SimpleDateFormat formate=getSimple();
		return formate.format(date);
		
	}
	
	/**  
	 * 按指定格式获取当前时间      
	 * @return
	 */
	public static String getDate(String formateStr) {
		Date date = new Date();
		SimpleDateFormat formate = getSimple(formateStr);
		return formate.format(date);
		
	}
}
