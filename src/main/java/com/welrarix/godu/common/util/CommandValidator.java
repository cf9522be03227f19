/*
 * Checks command lines against rules loaded once, at class initialization, from an XML resource on
 * the system class path. Each child of the root element with a non-blank name attribute becomes a
 * CommandValPojo holding its uppercase name, its alias and scope lists and its parameter rules.
 * These are kept in a static map keyed by that uppercase name. commandReg normalises a line,
 * splits it into words and looks up the first word. A known command hands the rest of the match to
 * that rule's isValidate, while an unknown one yields a CommandPojo whose map carries the
 * localized error message.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.common.util.commandValidate.CmdValParameter;
import com.welrarix.godu.common.util.commandValidate.CommandValPojo;
import com.welrarix.godu.framework.pojo.CommandPojo;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandValidator{
	/**
	 * Filled only by readxml in the static block, and read by getCommandPojo.
	 */
	private static Map<String,CommandValPojo> map=new HashMap<String,CommandValPojo>();
	private static final String CommandValidate_XML = "com/welrarix/godu/resource/CommandValidator.xml";
	private static Logger log=LoggerFactory.getLogger(CommandValidator.class);
	static{
		readxml();
	}
	
	/**
	 * 生成命令配置封装实体
	 * @param commandLine
	 * @param index
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static CommandPojo commandReg(String commandLine,int index) {
		// Spaces around '=' are removed and everything is uppercased before splitting, so "set a =
		// 1" becomes [SET, A=1].
		commandLine=RegUtils.getStrReplace("\\=\\s+",
				RegUtils.getStrReplace("\\s+\\=", commandLine, "="), "=")
				.toUpperCase();
		String[] cmd = commandLine.trim().split("\\s+");
		return getCommandPojo(cmd, index);
	}
	
	/**
	 * 读取配置文件
	 */
	@SuppressWarnings("unchecked")
	private static void readxml(){
			// Any failure, such as a missing resource or malformed XML, is only logged, leaving
			// the map with whatever entries were added before it.
			try {
				Document doc = new SAXBuilder().build(ClassLoader
						.getSystemResourceAsStream(CommandValidate_XML));
				Element root = doc.getRootElement();
				List<Element> list = root.getChildren();
				for (Element elem : list) {
					String name = elem.getAttributeValue("name");
					if (StringUtils.isNotBlank(name)) {
						map.put(name.toUpperCase(), getCommandValPojo(elem));
					}
				}
			} catch (Exception e) {
				log.error(e.toString());
			}
		}
	
	/**
	 * 生成master验证规则实体，不包含参数
	 * @param elem master节点对应Element对象
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static CommandValPojo getCommandValPojo(Element elem){
		CommandValPojo pojo=new CommandValPojo();
		pojo.setName(elem.getAttributeValue("name").toUpperCase());
		
		String alias=elem.getAttributeValue("alias");
		if(StringUtils.isNotBlank(alias)){
			pojo.setAlias(getParaList(alias));//别名内部是or的关系
		}
		
		String scope = elem.getAttributeValue("scope");
		if (StringUtils.isNotBlank(scope)) {
			pojo.setScope(getParaList(scope));// 命令作用内部是or的关系
		}
		
		setParameters(pojo, elem);
		return pojo;
	}
	
	/**
	 * 生成参数子元素
	 * @param pojo
	 * @param elem
	 */
	@SuppressWarnings("unchecked")
	private static void setParameters(CommandValPojo pojo,Element elem){
		List<Element> elemlist = elem.getChildren();
		for (Element e : elemlist) {
			CmdValParameter par = new CmdValParameter();
			String name = e.getAttributeValue("name");
			// A child with no name attribute makes this throw, which stops the rest of the load in
			// readxml's catch.
			boolean isOption = name.equalsIgnoreCase("option");
			par.setName(name.toUpperCase());
			par.setType(getParaList(e.getAttributeValue("value")));
			String options = e.getAttributeValue("optional");
			if (StringUtils.isNotBlank(options)) {
				boolean option = false;
				// Only "true" or "yes", in any case, make a parameter optional; other values leave
				// it unset here.
				if (options.equalsIgnoreCase("true")
						|| options.equalsIgnoreCase("yes")) {
					par.setOptional(true);
				}
			}
			
			par.setUnion(getParaList(e.getAttributeValue("union")));
			// Parameters named option go to the unnamed set; others are keyed by their name as
			// written in the XML, while the stored parameter name is uppercased.
			if (isOption) {
				pojo.getNoNameSet().add(par);
			} else {
				pojo.getMap().put(name, par);
			}
		}
	}
	
	/**
	 * 生成一个只有内部元素为or关系的列表
	 * 如value="A,B,C"，生成List:[A,B,C]
	 * @param alias
	 * @return
	 */
	private static List<String> getParaList(String alias){
		List<String> aliasList=new ArrayList<String>();
		if(StringUtils.isBlank(alias)){
			return aliasList;
		}
		// Pieces are uppercased but not trimmed, so "a, b" gives [A, " B"].
		String[] tmp = alias.split(",");
		if (tmp != null) {
			for (String s : tmp) {
				aliasList.add(s.toUpperCase());
			}
		}
		return aliasList;
	}
	
	
	/**
	 * 
	 * @param cmd 被分割成一个字符串数组的命令行
	 * @param index 当前准备开始匹配的字符串数组的索引，即当前命令参数匹配的索引
	 * @return CommandPojo
	 */
	private static CommandPojo getCommandPojo(String[] cmd,int index){
		if (cmd.length == 0) {// 如果命令输入为空，返回null
			return null;
		}
		CommandPojo pojo = new CommandPojo();
		String mainCmd=cmd[0];
		if(map.containsKey(mainCmd.toUpperCase())){
			CommandValPojo cvp = map.get(mainCmd.toUpperCase());
			pojo = cvp.isValidate(cmd, index);//当前准备开始匹配的字符串数组的索引，即当前命令参数匹配的索引
		}else{
			// The error message is the map's key and its value is null; the pojo's name is left
			// null.
			Map<String,String> errorMap=new HashMap<String,String>();
			errorMap.put(MessageUtils.getApplicationProperties("command.command.invalidate",mainCmd),null);
			putToPojo(null, errorMap, pojo);
		}
		return pojo;		
	}

	private static void putToPojo(String name,Map<String,String> map,CommandPojo pojo){
		pojo.setName(name);
		pojo.setMap(map);
	}
}
