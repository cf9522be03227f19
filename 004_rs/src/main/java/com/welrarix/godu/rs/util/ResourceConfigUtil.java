package com.welrarix.godu.rs.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class ResourceConfigUtil {
	
	private static ResourceConfigUtil resource = null;
	private static Properties pro ;
	public static ResourceConfigUtil getInstance(){
		if(resource == null){
			resource = new ResourceConfigUtil();
		}
		return resource;
	}

	
	/**
	 * pro is static, so each construction reloads ResourceConfig.properties for every caller. If
	 * loading fails, lookups return null.
	 */
	public ResourceConfigUtil(){
		pro = new Properties();
		try {
			pro.load(new InputStreamReader(ResourceConfigUtil.class.getResourceAsStream("/ResourceConfig.properties"),"utf-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String getProValue(String key){
		return pro.getProperty(key);
	}
}
