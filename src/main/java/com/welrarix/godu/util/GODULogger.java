/*
 * Wraps an slf4j logger for one session. Each level method drops the message when
 * session.isOpenNeLog() is false, prefixes the session's string form and applies at most one kind
 * of masking before logging.
 */
package com.welrarix.godu.util;

import com.welrarix.godu.pojo.Session;

import org.slf4j.Logger;

public class GODULogger {
	private Logger logger;
	private Session session;
	public GODULogger(Logger logger, Session session){
		this.logger = logger;
		this.session = session;
	}
	public void info(String str){
		if(!session.isOpenNeLog()){
			return;
		}
		// Text flagged by StringUtil.isShouldHide goes through StringUtil.getHideLogString; only
		// other text gets session.hideLog, and only when isHideLog is set.
		if(StringUtil.isShouldHide(str)){
			logger.info(session + StringUtil.getHideLogString(str));
		}else{
			if(session.isHideLog()){
				logger.info(session + session.hideLog(str));
			}else{
				logger.info(session + str);
			}
		}
	}
	public void debug(String str){
		if(!session.isOpenNeLog()){
			return;
		}
		if(StringUtil.isShouldHide(str)){
			logger.debug(session + StringUtil.getHideLogString(str));
		}else{
			if(session.isHideLog()){
				logger.debug(session + session.hideLog(str));
			}else{
				logger.debug(session + str);
			}
		}
	}

	public void error(String str){
		if(!session.isOpenNeLog()){
			return;
		}
		if(StringUtil.isShouldHide(str)){
			logger.error(session + StringUtil.getHideLogString(str));
		}else{
			if(session.isHideLog()){
				logger.error(session + session.hideLog(str));
			}else{
				logger.error(session + str);
			}
		}
	}
	public void warn(String str){
		if(!session.isOpenNeLog()){
			return;
		}
		if(StringUtil.isShouldHide(str)){
			logger.warn(session + StringUtil.getHideLogString(str));
		}else{
			if(session.isHideLog()){
				logger.warn(session + session.hideLog(str));
			}else{
				logger.warn(session + str);
			}
		}
	}
	public boolean isDebugEnabled(){
		// Debug is reported off whenever the session's switch is off, so callers that guard costly
		// message building skip it too.
		if(!session.isOpenNeLog()){
			return false;
		}
		return logger.isDebugEnabled();
	}
	
}
