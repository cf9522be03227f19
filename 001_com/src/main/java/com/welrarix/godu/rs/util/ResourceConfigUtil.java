package com.welrarix.godu.rs.util;

import java.io.IOException;
import java.util.Properties;

public class ResourceConfigUtil {
	private static ResourceConfigUtil resource = null;
	private static Properties pro = null;
	
	public static ResourceConfigUtil getInstance(){
		if(resource == null){
			resource = new ResourceConfigUtil();
		}
		return resource;
	}
	
	/**
	 * Each new instance reloads the properties file into the one static Properties shared by all
	 * instances.
	 */
	public ResourceConfigUtil(){
		pro = new Properties();
		try {
			pro.load(ResourceConfigUtil.class.getResourceAsStream("/ResourceConfig.properties") );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the key is absent.
	 */
	public String getProValue(String key){
		return pro.getProperty(key);
	}
	
}
