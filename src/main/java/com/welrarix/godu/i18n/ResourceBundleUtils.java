/*
 * Loads the Application and Log bundles for simplified Chinese and US English into a shared cache
 * on first use, then serves strings from it. Each value is re-decoded from ISO-8859-1 bytes to
 * GBK, and the varargs lookup also formats the result with MessageFormat.
 */
package com.welrarix.godu.i18n;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;

public class ResourceBundleUtils {
	
	private static ResourceBundleUtils instance = null;

	private static Locale locale = Locale.SIMPLIFIED_CHINESE;
	/**
	 * Bundles are cached under keys such as "com.welrarix.godu.resource.locale.Log&&en_US".
	 */
	private static Hashtable<String, ResourceBundle> managers = new Hashtable<String, ResourceBundle>();

	public static String MESSAGE_NAME = "com.welrarix.godu.resource.locale.Application";
	public static String Log_NAME = "com.welrarix.godu.resource.locale.Log";

	private static Locale[] locales = { Locale.SIMPLIFIED_CHINESE, Locale.US };

	public static synchronized ResourceBundleUtils getInstance() {
		// createBundles runs before instance is set, so if getBundle throws, instance stays null
		// and the next call tries the load again.
		if (instance == null) {
			createBundles();
			instance = new ResourceBundleUtils();
		}

		return instance;
	}

	private static void createBundles() {
		
		createBundles(MESSAGE_NAME);
		createBundles(Log_NAME);
	}

	private static ResourceBundle getBundle(String path, Locale loc) {
		return ResourceBundle.getBundle(path, loc);
	}

	private static String getKey(String name, Locale loc) {
		return name + "&&" + loc.toString();
	}
	
	private static void createBundles(String name) {
		for (Locale loc : locales) {
			ResourceBundle mess = getBundle(name, loc);
			managers.put(getKey(name, loc), mess);
		}
	}

	public String getLocaleString(String key, String name, Locale loc) {
		if (loc == null) {
			loc = getDefaultLocal();
		}
		// Only the two preloaded locales have cache entries. Any other locale finds no bundle and
		// the lookup throws, as a missing key also does.
		try {
			// bundle values are read as ISO-8859-1 and re-decoded as GBK
			return new String(managers.get(getKey(name, loc)).getString(key)
					.getBytes("ISO-8859-1"), "GBK");
		} catch (UnsupportedEncodingException e) { 
			return null;
		}
	}

	private Locale getDefaultLocal() {
		String locale = MessageUtils.getLdapProperties("system.locale");
		Locale local = Locale.SIMPLIFIED_CHINESE;
		if(StringUtils.isNotBlank(locale)){
			// Unlike MessageUtils.getLocal, any non-blank value other than GBK or gb2312 selects
			// US, so "US" and "UTF-8" give the same result.
			if(!locale.equalsIgnoreCase("GBK") && !locale.equalsIgnoreCase("gb2312") ){
				local = Locale.US;
			}else{
				local =Locale.SIMPLIFIED_CHINESE;
			}
		}
		return local;
	}

	public String getLocaleString(String key, String name, Locale loc,
			Object... args) {
		String pattern = getLocaleString(key, name, loc);
		// null comes only from an encoding failure, and the key itself then serves as the pattern.
		if (pattern == null) {
			pattern = key;
		}
		MessageFormat mf = new MessageFormat(pattern);
		// Formatting uses the static Chinese locale, not loc, so numbers and dates in args follow
		// Chinese conventions even in US text.
		mf.setLocale(locale);
		return mf.format(args, new StringBuffer(), null).toString();
	}
	
	public static void main(String[] args) {
		// Prints the Chinese locale constant and does not touch the bundle cache.
		Locale locale = Locale.SIMPLIFIED_CHINESE;
		
		System.out.println(locale);
		
	}
}
