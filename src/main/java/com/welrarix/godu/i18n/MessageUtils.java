/*
 * Resolves localized text and configuration values. getLocal picks simplified Chinese or US
 * English from the system.locale setting and, for MINA acceptor sessions, from the charset name
 * stored on the session. Every getApplicationProperties and getLogProperties overload goes through
 * getMessage, which reads the Application or Log bundle through ResourceBundleUtils and uses the
 * caller's default when the result is blank. getLdapProperties and getDevProperties read
 * GoduConfig's two property sets and re-decode each value from ISO-8859-1 bytes to GBK.
 */
package com.welrarix.godu.i18n;

import com.welrarix.godu.common.GoduConfig;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageUtils {

	private static final Logger log = LoggerFactory
			.getLogger(MessageUtils.class);

	private static final String APP = "app";
	private static final String LOG = "log";

	/**
	 * The config value selects US only when it equals "US", ignoring case. The session can then
	 * turn Chinese into US but never turn US back into Chinese. For example, config "US" with
	 * session "GBK" stays US, and a blank config with session "UTF-8" becomes US.
	 */
	public static Locale getLocal(IoSession session){
		String locale = getLdapProperties("system.locale");
		Locale local = Locale.SIMPLIFIED_CHINESE;
		if(StringUtils.isNotBlank(locale)){
			if(locale.equalsIgnoreCase("US")){
				local = Locale.US;
			}
		}
		if (session != null
				&& session.getService() instanceof IoAcceptor) {
			AcceptorSessionAttribute asa =  (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
			if(asa!=null){
				String locale_session = asa.getLocale();
				if(StringUtils.isNotEmpty(locale_session))
				if(!locale_session.equalsIgnoreCase("GBK") && !locale_session.equalsIgnoreCase("GB2312")){
					local=Locale.US;
				}
			}
		}
		return local;
	}
	
	public static String getLdapProperties(String key) {
		try {
			// property values are read as ISO-8859-1 and re-decoded as GBK
			return new String(GoduConfig.ldapPro.getProperty(key).getBytes(
					"iso-8859-1"), "GBK").trim();
		} catch (Exception e) {
			// A missing key makes getProperty return null, which ends up here as an exception. The
			// error is logged with a message built in fixed Chinese, and "" is returned.
			log.error(MessageUtils.getApplicationProperties(
					"system.console.configError", Locale.SIMPLIFIED_CHINESE,
					"Configure", key), e);
			return "";
		}
	}

	public static String getLdapProperties(String key, String defaultValue) {
		try {
			return new String(GoduConfig.ldapPro.getProperty(key).getBytes(
					"iso-8859-1"), "GBK").trim();
		} catch (Exception e) {
			log.error(MessageUtils.getApplicationProperties(
					"system.console.configError", Locale.SIMPLIFIED_CHINESE,
					"Configure", key), e);
			// The lookup matches the method above, but on failure the caller's default replaces
			// "". A value that exists but is blank is still returned as it is.
			return defaultValue;
		}
	}

	private static String getMessage(String key,String defaultValue,String mesType,Locale loc,Object... obj) {
		String re = "";
		String bundleName = ResourceBundleUtils.MESSAGE_NAME;
		// Any mesType other than "log" uses the Application bundle.
		if(mesType.equalsIgnoreCase(APP)){
			bundleName = ResourceBundleUtils.MESSAGE_NAME;
		}
		if(mesType.equalsIgnoreCase(LOG)){
			bundleName = ResourceBundleUtils.Log_NAME;
		}
		try {
			// Wrappers that pass (Object) null arrive with a one-element array, not null, so they
			// still take the MessageFormat branch. Only an explicit null array skips formatting.
			if(null==obj){
				re = ResourceBundleUtils.getInstance().getLocaleString(key,
						bundleName, loc).trim();
			}else{
				re = ResourceBundleUtils.getInstance().getLocaleString(key,
						bundleName, loc,
						obj).trim();
			}
			
		} catch (Exception e) {
			// A missing key, a missing bundle or a locale that was not preloaded ends here as an
			// empty string.
			re = "";
		}
		
		if(null!=defaultValue){
			if(StringUtils.isBlank(re)){
				re = defaultValue;
			}
		}
		
		return re;
	}

	public static String getApplicationProperties(String key,Locale loc){
		return getMessage(key, null, APP, loc, (Object) null);
	}
	
	public static String getApplicationProperties(String key,Object... obj){
		return getMessage(key, null, APP, getLocal(null), obj);
	}
	
	public static String getApplicationProperties(String key,IoSession session){
		return getMessage(key, null, APP, getLocal(session), (Object) null);
	}
	public static String getApplicationProperties(String key,String defaultValue,IoSession session){
		return getMessage(key, defaultValue, APP, getLocal(session), (Object) null);
	}
	
	public static String getApplicationProperties(String key,String defaultValue,IoSession session,Object... objects){
		return getMessage(key, defaultValue, APP, getLocal(session),objects);
	}
	
	public static String getApplicationProperties(String key,Locale loc,Object... obj){
		return getMessage(key, null, APP, loc, obj);
	}
	public static String getLogProperties(String key,Locale loc){
		return getMessage(key, null, LOG, loc, (Object) null);
	}
	public static String getLogProperties(String key,String defaultValue,IoSession session){
		return getMessage(key, defaultValue, LOG, getLocal(session), (Object) null);
	}
	
	public static String getLogProperties(String key,String defaultValue, IoSession session,Object... objects){
		return getMessage(key, defaultValue, LOG, getLocal(session),objects);
	}
	
	public static String getLogProperties(String key,Object... objects){
		return getMessage(key, null, LOG, getLocal(null), objects);
	}
	public static String getLogProperties(String key,IoSession session,Object... objects){
		return getMessage(key, null, LOG, getLocal(session), objects);
	}
	
	
	public static String getDevProperties(String key,String defaultValue) {
		String tmp = "";
		try {
			tmp = new String(GoduConfig.devPro.getProperty(key).getBytes(
					"iso-8859-1"), "GBK");
		} catch (Exception e) {

		}
		// Unlike getLdapProperties, this method neither trims nor logs. A missing key yields "",
		// and the default replaces it only when the default is itself non-blank.
		if (StringUtils.isBlank(tmp) && StringUtils.isNotBlank(defaultValue)) {
			return defaultValue;
		} else {
			return tmp;
		}
	}
}
