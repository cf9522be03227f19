package com.welrarix.godu.rs.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ResourceConfigUtil {
	private static ResourceConfigUtil resource = null;
	private static volatile Properties pro = null;
	
	public static synchronized ResourceConfigUtil getInstance(){
		if(resource == null){
			resource = new ResourceConfigUtil();
		}
		return resource;
	}
	
	/**
	 * Each new instance reloads the properties file and then replaces the one static Properties shared by all
	 * instances.
	 */
	public ResourceConfigUtil(){
		Properties loaded = new Properties();
		try (InputStream in = ResourceConfigUtil.class.getResourceAsStream("/ResourceConfig.properties")) {
			loaded.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		pro = loaded;
	}
	
	/**
	 * Returns null when the key is absent.
	 */
	public String getProValue(String key){
		return pro.getProperty(key);
	}
	
}
