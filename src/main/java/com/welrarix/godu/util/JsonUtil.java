/*
 * Same JSON conversion as CommandJsonUtil, except that beanToJson always wraps its output through
 * buildXML in GODU and NE-EXINFO tags; jsonToBean parses into NeInfoApi with Jackson.
 */
package com.welrarix.godu.util;

import com.welrarix.godu.pojo.NeInfoApi;

import java.io.IOException;

import net.sf.json.JSONObject;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtil {
    /**
     * Bean 转化为Json
     * 
     * @param object
     * @return
     */
    public static String beanToJson(Object object) {
        JSONObject json = JSONObject.fromObject(object);
        return buildXML(json.toString());
    }
    
    public static NeInfoApi jsonToBean(String jsonStr) {
        ObjectMapper objectMapper = new ObjectMapper();
        NeInfoApi bean = null;
        // Parse, mapping and read errors are printed and swallowed, leaving null as the result.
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
    
    public static String buildXML(String data) {
        StringBuffer buf = new StringBuffer();
        // For data {"a":1} the result is <GODU><NE-EXINFO>{"a":1}</NE-EXINFO></GODU>.
        buf.append("<GODU><NE-EXINFO>").append(data).append("</NE-EXINFO></GODU>");
        return buf.toString();
    }
}
