/*
 * Converts objects to JSON text with json-lib and parses JSON into NeInfoApi with Jackson.
 * beanToJsonForGodu wraps the JSON in GODU and MANAGER-EXINFO tags, while beanToJson returns it
 * bare.
 */
package com.welrarix.godu.util;

import com.welrarix.godu.pojo.NeInfoApi;

import java.io.IOException;

import net.sf.json.JSONObject;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class CommandJsonUtil {
	/**
	 * Bean 转化为Json
	 * 
	 * @param object
	 * @return
	 */
	public static String beanToJsonForGodu(Object object) {
		JSONObject json = JSONObject.fromObject(object);
		StringBuffer buf = new StringBuffer();
		buf.append("<GODU><MANAGER-EXINFO>").append(json.toString()).append("</MANAGER-EXINFO></GODU>");
		return buf.toString();
	}
	
	/**
	 * Bean 转化为Json
	 * 
	 * @param object
	 * @return
	 */
	public static String beanToJson(Object object) {
		JSONObject json = JSONObject.fromObject(object);
		return json.toString();
	}
	
	public static NeInfoApi jsonToBean(String jsonStr) {
		ObjectMapper objectMapper = new ObjectMapper();
		NeInfoApi bean = null;
		// Parse, mapping and read failures are printed and swallowed, so callers get null instead
		// of an exception and must check for it.
		try {
			bean = objectMapper.readValue(jsonStr, NeInfoApi.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
