package com.welrarix.godu.rs.resource;

import java.util.List;

/**
 * @Description: 网元信息资源接口，接收本地SERVICE连接到本地接口，解析数据库从SERVICE接收的16进制流一类的数据，
 * 通过向本地SERVICE获取数据返回LIST-TABLE到目前操作所需要的数据
 */
//所有对资源的操作都保存在这里
public interface IResourceInterpreter {
	
	/**
	 * 取出其中的NEINFO,给出改网元对应的所有信息，包括绑定的脚本key
	 * */
	public List<String> getNeInfo(String neName);
	
	/**
	 * 根据脚本key返回对应存储对象
	 * */
	public INeScript getScript(String scriptKey);

}
