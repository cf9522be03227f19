package com.welrarix.godu.rs.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class ResourceConfigUtil {
	
	private static ResourceConfigUtil resource = null;
	private static volatile Properties pro ;
	public static synchronized ResourceConfigUtil getInstance(){
		if(resource == null){
			resource = new ResourceConfigUtil();
		}
		return resource;
	}

	
	/**
	 * pro is static, so each construction reloads ResourceConfig.properties and then replaces it for
	 * every caller. If loading fails, lookups return null.
	 */
	public ResourceConfigUtil(){
		Properties loaded = new Properties();
		try (InputStreamReader reader = new InputStreamReader(ResourceConfigUtil.class.getResourceAsStream("/ResourceConfig.properties"),"utf-8")) {
			loaded.load(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}
		pro = loaded;
	}
	
	public String getProValue(String key){
		return pro.getProperty(key);
	}
}
