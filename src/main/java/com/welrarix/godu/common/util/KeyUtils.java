/*
 * Loads named lookup tables from conf/commonmap.xml under GODU_HOME once, when the class is first
 * used, and answers key lookups with a default for each table. The static map holds one inner map
 * per rule name and get reads from it. getAccStringAttri separately reads a named bean property
 * from a client session's attribute.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.session.IoSession;
import org.jdom.Document;
import org.jdom.Element;

public class KeyUtils {

	/**
	 * Maps each rule name to its own map from key to value. That inner map also holds the rule's
	 * default under the key default.
	 */
	static Map map = new HashMap();
	static String filename=System.getenv("GODU_HOME")+"/conf/commonmap.xml";
	static {
		Document doc=XMLHelper.readPluginXml(filename);
		Element root=doc.getRootElement();
		List list=root.getChildren();
		Iterator it=list.iterator();
		while(it.hasNext()){
			Object o=it.next();
			Element e=(Element)o;
			String name=e.getAttributeValue("name");
			String _default=e.getAttributeValue("default");
			// Names, defaults, keys and values are trimmed, null becomes empty, and newlines are
			// removed. A rule with the same name as an earlier one replaces it.
			name=StringUtils.replace(StringUtils.trimToEmpty(name),"\n","");
			_default=StringUtils.replace(StringUtils.trimToEmpty(_default),"\n","");
			List l=e.getChildren("node");
			Iterator ii=l.iterator();
			Map _map=new HashMap();
			_map.put("default", _default);
			while(ii.hasNext()){
				Element ee=(Element)ii.next();
				String key=ee.getChildTextTrim("key");
				String value=ee.getChildTextTrim("value");
				key=StringUtils.replace(StringUtils.trimToEmpty(key),"\n","");
				value=StringUtils.replace(StringUtils.trimToEmpty(value),"\n","");
				// Nodes with empty keys are skipped. A node whose key is default replaces the
				// rule's default.
				if(!"".equals(key)){
					_map.put(key, value);
				}
			}
			map.put(name, _map);
		}
	}
	//通过key值获取相关内容
	public static String get(String name,String key){
		// Example: a rule x with default d and a node a→1 gives get(x,a)=1, get(x,b)=d and
		// get(y,a)=null.
		Object o=map.get(name);
		//如果不存在该名称的规则,直接返回为null
		if(null==o){
			return null;
		}
		Object oo=((Map)map.get(name)).get(key);
		if(null==oo){
			return ((Map)map.get(name)).get("default").toString();
		}else{
			return ((Map)map.get(name)).get(key).toString();
		}
	}
	public static void main(String[] args) {
		System.out.println(get("eomscity","绥化"));
		System.out.println(get("eomscity","绥化s"));
		System.out.println(StringUtils.defaultIfEmpty(StringUtils.trimToEmpty(get("eomscity","cc").equalsIgnoreCase("2")?"ccfeeling":get("eomscity","cc")),"省公司"));
	}
	public static String getAccStringAttri(IoSession session, String name)throws Exception {
		AcceptorSessionAttribute asa = (AcceptorSessionAttribute)L_SessionAttribute.getSessionAttribute(session);
		// Reads the property by name through its bean getter and returns null when the value is
		// null.
		Object obj=PropertyUtils.getProperty(asa, name);
		if(null!=obj){
			return obj.toString();
		}
		return null;
	}
}
