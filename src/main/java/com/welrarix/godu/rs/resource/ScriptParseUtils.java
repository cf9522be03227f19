/*
 * Looks up the cached tables that parsing a single command needs. Each method builds a condition
 * map, queries one EhcacheFactory table and turns the rows into one entity, an id list, -1 or
 * null; where several rows match, most lookups keep the first. getConnIDByNe and getKeyAccountInfo
 * hold the matching rules for connections and key accounts, and the latter calls getManageByNeid
 * for accounts bound to a managing node. createScript carries state between calls in the caller's
 * trans list, which holds the previous step's expect and unexpect pair.
 */
package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.pojo.ScriptPojo;
import com.welrarix.godu.rs.vo.ConModMatch;
import com.welrarix.godu.rs.vo.KeyAccount;
import com.welrarix.godu.rs.vo.NeInfo;
import com.welrarix.godu.rs.vo.NmsUserInfo;
import com.welrarix.godu.rs.vo.SpecIf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 此类用于解析脚本（执行单条命令）时，在表中找到脚本计算需要的表数据信息
 */
public class ScriptParseUtils {
	private final static Logger logger = LoggerFactory.getLogger(ScriptParseUtils.class.getName());
	/**
	 * 根据网元id获取对应的管理节点信息
	 * @param ne_id 网元id
	 * @return 与管理节点id关联的管理节点数据信息
	 */
	public static NeInfo getManageByNeid(String ne_id){
		// Two NE_INFO lookups: the element by id, then its manage_node_id used as a second key.
		// The result is null when the element is missing, has no manager id (which is logged), or
		// the manager row is missing.
		Object ne_info=EhcacheFactory.getInstance().queryCache("NE_INFO", ne_id);
		String man_id=null;
		Object man_info=null;
		if(ne_info!=null&ne_info instanceof NeInfo){
			NeInfo neInfo=(NeInfo)ne_info;
			man_id=neInfo.getManage_node_id();
			if(man_id!=null&&!"".equals(man_id)){
				man_info=EhcacheFactory.getInstance().queryCache("NE_INFO", man_id);
				if(man_info!=null&man_info instanceof NeInfo){
					return (NeInfo)man_info;
				}else
					return null;
			}
			else{
				logger.error("网元ID：[ "+ne_id+" ]没有配置可用的管理节点");
				return null;
			}
		}
		return null;
	}
	/**
	 * 根据ID 获取关键账号的信息
	 * @param nms_user_id 网管用户Id
	 * @param con_mod_id  连接Id
	 * @param ne_id 网元Id
	 * @return 符合条件的关键账号信息
	 */
	public static KeyAccount getKeyAccountInfo(int nms_user_id,int con_mod_id,String ne_id){
		Map<String,Object> condition=new HashMap<String,Object>();
		condition.put("con_mod_id", con_mod_id);
		condition.put("nms_user_id", nms_user_id);

		List<String> order=new ArrayList<String>();
		order.add("key_acc_grp_type");
		// Rows for this connection and user come sorted by key_acc_grp_type ascending, so types
		// are tried in the order 0, 1, 4, 40, 41, 44 and the first row that passes wins. A type 4
		// row is therefore taken before any type 40 or 41 row.
		List<Object> keyAccounts=EhcacheFactory.getInstance().queryCacheOrderByAsc("KEY_ACCOUNT", condition,order);
		if(keyAccounts==null||keyAccounts.size()<1) return null;
		Iterator<Object> it=keyAccounts.iterator();
		KeyAccount keyAccount=null;
		while(it.hasNext())
		{
			keyAccount=(KeyAccount)it.next();
			int key_acc_grp_type=keyAccount.getKey_acc_grp_type();
			String id=keyAccount.getNe_id();
			// Types 0 and 40 match only a row whose ne_id is the requested element.
			if((key_acc_grp_type==0||key_acc_grp_type==40)&&(id!=null&&id.equals(ne_id)))
			{
				logger.info("当前用于匹配的关键账号ID为："+keyAccount.getId());
				return keyAccount;
			}
			else if(key_acc_grp_type==1||key_acc_grp_type==41)
			{
				// Types 1 and 41 match a row whose ne_id is the element's managing node; the
				// manager is looked up again for each such row.
				NeInfo manager=getManageByNeid(ne_id);
				String man_id=null;
				if(manager!=null){
					man_id=manager.getNe_id();
				}
				else
					man_id=null;
				if(id!=null&&man_id!=null&&id.equals(man_id))
				{
					logger.debug("当前用于匹配的关键账号ID为："+keyAccount.getId());
					return keyAccount;
				}
			}
			// Types 4 and 44 are accepted whatever their ne_id, so one such row ends the search.
			if(key_acc_grp_type==4||"".equals(key_acc_grp_type)||key_acc_grp_type==44)
			{
				logger.debug("当前用于匹配的关键账号ID为："+keyAccount.getId());
				return keyAccount;
			}
		}
		return null;
	}

	/**
	 * 根据网元信息及接口类型，在连接匹配表中查找符合的连接
	 * @param ne_info 网元信息实体类
	 * @param if_type 连接接口类型
	 * @return 与网元关联的连接Id
	 */
	public static List<Integer> getConnIDByNe(NeInfo ne_info,String if_type){
		int max_priority=0;
		List<Object> conn_info_list=new ArrayList<Object>();
		List<Integer> conn_id_list=new ArrayList<Integer>();

		// Reads the element's vendor, type and subtype first; these three are the only keys of the
		// cache query.
		int vendor_id=ne_info.getVendor_id();
		int ne_type_id=ne_info.getNe_type_id();
		int ne_subtype_id=ne_info.getNe_subtype_id();
		Map<String,Object> condition=new HashMap<String,Object>();
		condition.put("vendor_id", vendor_id);
		condition.put("ne_type_id", ne_type_id);
		condition.put("ne_subtype_id", ne_subtype_id);

		// 对连接匹配表中的信息进行排序，保证下边对这个链表的顺序遍历后，得到优先级最高的几条数据
		List<String> order=new ArrayList<String>();
		order.add("match_priority");
		order.add("con_mod_priority");
		logger.info("筛选匹配连接信息表的键值为："+"[vendor_id:"+vendor_id+" ne_type_id:"+ne_type_id+" ne_subtype_id:"+ne_subtype_id+"]");
		// Rows come sorted descending by match_priority, then con_mod_priority, so the
		// highest-priority rows lead the list.
		List<Object> conn_match_list=EhcacheFactory.getInstance().queryCacheOrderByDes("CON_MOD_MATCH", condition, order);

		//链表判空的方法:size<1 也就是size=0时，链表为空
		if(conn_match_list!=null&&conn_match_list.size()>=1)
		{
			Iterator<Object> it=conn_match_list.iterator();
			while(it.hasNext()){
				ConModMatch conn_match_info=(ConModMatch)it.next();
				/**
				 * 匹配字段 manage_node_id if_type ne_version region_name ne_name非空时，
				 * 则根据这几个字段依次进行判断，最后将同时满足这几个字段的所有信息放入新的链表conn_info_list中
				 * 若某个字段为空，则不进行匹配，若这些字段都为空，则这个用户信息与每条连接都是匹配的
				 */
				if(
						((conn_match_info.getManage_node_id()==null||conn_match_info.getManage_node_id().equals(ne_info.getManage_node_id())||conn_match_info.getManage_node_id().equals(""))&&
								((conn_match_info.getIf_type()==null&&(if_type==null||"".equals(if_type)))||("".equals(conn_match_info.getIf_type())&&(if_type==null||"".equals(if_type)))||(conn_match_info.getIf_type()!=null&&conn_match_info.getIf_type().equals(if_type)))&&

								(conn_match_info.getNe_version()==null||(ne_info.getNe_version()!=null&&ne_info.getNe_version().contains(conn_match_info.getNe_version()))||
										conn_match_info.getNe_version().equals(""))&&

										(conn_match_info.getRegion_name()==null||"".equals(conn_match_info.getRegion_name())||conn_match_info.getRegion_name().equals(ne_info.getRegion_name()))&&

										(conn_match_info.getNe_name()==null||conn_match_info.getNe_name().equals(ne_info.getNe_name())||conn_match_info.getNe_name().equals(""))))

				{
					conn_info_list.add(conn_match_info);
					logger.info("匹配连接ID为:"+conn_match_info.getId()+"满足组匹配");
				}
			}
			// 对得到的满足条件的连接进行遍历，取中最大的优先级
			Iterator<Object> iterator=conn_info_list.iterator();
			if(conn_info_list.size()>0)
			{
				// The top priority is read from the first kept row, which relies on the descending
				// sort. Kept priorities 5, 5, 3 return the first two con_mod_ids, in
				// con_mod_priority order.
				max_priority=((ConModMatch)conn_info_list.get(0)).getMatch_priority();
				logger.info("满足连接的最大匹配优先级为："+max_priority);
			}
			while(iterator.hasNext())
			{
				ConModMatch conn_info=(ConModMatch)iterator.next();
				// 优先级不等于最大优先级，就说明不是最大优先级的连接，所以退出
				if(conn_info.getMatch_priority()!=max_priority) break;
				//将得到的符合条件的连接信息放入链表中
				conn_id_list.add(conn_info.getCon_mod_id());
			}
			// The method returns null when the key finds no rows, and an empty list when rows
			// exist but none pass the filters.
			return conn_id_list;
		}
		else
		{
			logger.error("根据键值：[ "+"vendor_id:"+vendor_id+" ne_type_id:"+ne_type_id+" ne_subtype_id:"+ne_subtype_id+" ]在连接匹配表中没有筛选出可用的连接信息");
			return null;
		}
	}

	/**
	 * 根据从界面传过来的用户信息及网元信息，来查找网元信息表中符合的网元信息
	 * @param ne_id 网元id或网元名称
	 * @return 网元信息实体
	 */
	public static NeInfo getNeById(String ne_id)
	{
		if(null == ne_id) return null;
		NeInfo ne_info=null;
		// The argument is tried as a cache key first, then as ne_name, where the first row with
		// that name is taken.
		Object ne_infos=EhcacheFactory.getInstance().queryCache("NE_INFO", ne_id);
		if(ne_infos==null){
			// 可能传过来的不是网元id而是网元名称，所以在这查一次
			Map<String,Object> condition=new HashMap<String,Object>();
			condition.put("ne_name", ne_id);
			List<Object> ne_list=EhcacheFactory.getInstance().queryCache("NE_INFO", condition);
			if(ne_list!=null&&ne_list.size()>0){
				ne_info=(NeInfo)ne_list.get(0);
			}
		}
		else{
			ne_info=(NeInfo)ne_infos;
		}

		return ne_info;
	}
	/**
	 * 根据从界面传过来的用户信息及网元Sid，来查找网元信息表中符合的网元信息
	 * @param sid 源网元id
	 * @return 网元信息实体
	 */
	public static NeInfo getNeBySid(int sid)
	{
		NeInfo ne_info=null;
		Map<String,Object> condition=new HashMap<String,Object>();
		// Matches on source_ne_id; if several elements share it, the first row returned is used.
		condition.put("source_ne_id", sid);
		List<Object> ne_list=EhcacheFactory.getInstance().queryCache("NE_INFO", condition);
		if(ne_list!=null&&ne_list.size()>0){
			ne_info=(NeInfo)ne_list.get(0);;
		}
		return ne_info;
	}
	/**
	 * 根据从界面传过来的用户信息及网元名称，来查找网元信息表中符合的网元信息
	 * @param sname 源网元名称
	 * @return 网元信息实体
	 */
	public static NeInfo getNeBySname(String sname)
	{
		NeInfo ne_info=null;
		if(null == sname) return null;
		Map<String,Object> condition=new HashMap<String,Object>();
		condition.put("source_ne_name", sname);
		List<Object> ne_list=EhcacheFactory.getInstance().queryCache("NE_INFO", condition);
		if(ne_list!=null&&ne_list.size()>0){
			ne_info=(NeInfo)ne_list.get(0);;
		}
		return ne_info;
	}
	/**
	 * 通过网管用户名获取网管用户信息
	 * @param nms_acc_name 网管用户名
	 * @return 网管用户信息（用于通过界面传过来的用户信息来进一步获取相应的管理节点连接信息）
	 */
	public static NmsUserInfo getNmsUserInfoByName(String nms_acc_name){
		// Takes the first row with this account name; null when there is none.
		Map<String,Object> condition=new HashMap<String,Object>();
		condition.put("nms_acc_name", nms_acc_name);
		List<Object> nms_infos=EhcacheFactory.getInstance().queryCache("NMS_USER_INFO", condition);
		if(nms_infos==null||nms_infos.size()<1){
			return null;
		}
		Object nms_info=nms_infos.get(0);
		if(nms_info==null) return null;
		return (NmsUserInfo)nms_info;
	}
	/**
	 * 创建传入到tl库中的脚本
	 * @param send 发送内容
	 * @param expect 期望
	 * @param unexpect 不期望
	 * @param trans 上一步的期望与不期望，调用后替换为本次的期望与不期望
	 * @return 脚本map
	 */
	public static Map<String,ScriptPojo> createScript(String send, String expect, String unexpect, List<String> trans,boolean is4a)
	{
		Map<String,ScriptPojo> map = new LinkedHashMap<String,ScriptPojo>();
		// trans must be empty or hold the pair left by an earlier call. The first call stores only
		// the send text under the key "" and saves the new pair. Each later call pops the old
		// pair, pushes the new one, and keys the map by the old unexpect (if non-empty, marked as
		// an exception) and then the old expect (carrying send). For example, ("a","x","err")
		// gives {"":a} with trans [x,err], and then ("b","y","") gives {"err":exception,"x":b}
		// with trans [y,""].
		if(trans.size()==0)
		{
			/*
			 * 若：未辨析其他字段的含义故设置一个空串使其存储到map中，进而存储到tl表
			 */
			ScriptPojo pojo=new ScriptPojo();
			pojo.setSend(send);
			pojo.setIs4A(is4a);
			map.put("", pojo);
			trans.add(expect);
			trans.add(unexpect);
			return map;
		}
		String prevExpect=trans.remove(0);
		String prevUnexpect=trans.remove(0);
		trans.add(expect);
		trans.add(unexpect);

		if(prevUnexpect!=null&&!prevUnexpect.equals(""))
		{
			ScriptPojo unexp=new ScriptPojo();
			unexp.setEnd(false);
			unexp.setExcept(true);
			map.put(prevUnexpect, unexp);
		}
		ScriptPojo exp=new ScriptPojo();
		exp.setEnd(false);
		exp.setExcept(false);
		exp.setSend(send);
		exp.setIs4A(is4a);
		map.put(prevExpect, exp);
		return map;
	}
	public static NeInfo getTransInfoByName(String ne_name){
		Map<String,Object> condition=new HashMap<String,Object>();
		condition.put("ne_name", ne_name);
		List<Object> trans_info=EhcacheFactory.getInstance().queryCache("NE_INFO", condition);
		// Only the first row with this name is checked. It is accepted only when its node_category
		// is "3", so a later qualifying row is never reached.
		if(trans_info.size()>=1){

			NeInfo record=(NeInfo)trans_info.get(0);
			if(record.getNe_name().equals(ne_name)&&record.getNode_category().equals("3")){
				logger.debug("满足条件的中转设备id为："+record.getNe_id());
				return record;
			}
			else
				return null;
		}
		return null;
	}
	/**
	 * 截取字符串中的内容,默认MDE是用<>括起来的
	 * @param str 给定的字符串
	 * @return MDE
	 */
	public static String getConst(String str){
		// Returns the text between the first '<' and the first '>', without the brackets: "a<b>c"
		// gives "b". Without '<' it starts at index 0, and without '>' substring throws.
		return str.substring(str.indexOf("<")+1, str.indexOf(">"));
	}

	/**
	 * 截取字符串中可变程序块的内容(含{}),默认是用{}括起来的
	 * @param str 给定的字符串
	 * @return 可变程序块
	 */
	public static String getVariable(String str){
		// Returns the braces too: "x{y}z" gives "{y}". Without '}' the end index is 0, and
		// substring throws.
		return str.substring(str.indexOf("{"), str.indexOf("}")+1);
	}
	/**
	 * 根据给定的连接信息找到相应的网管接口实体(网元id\厂商\网元大类)
	 * @param condition 表数据结构
	 * @return 网管接口实体
	 */
	public static SpecIf getSpecIf(Map<String,Object> condition)
	{
		// The caller builds the condition; only the first matching SPEC_IF row is returned.
		List<Object> spec_if_infos=EhcacheFactory.getInstance().queryCache("SPEC_IF", condition);
		if(spec_if_infos!=null&&spec_if_infos.size()>0)
			return (SpecIf)spec_if_infos.get(0);
		return null;
	}
	/**
	 * 根据网管用户名称获取网管用户id
	 */
	public static int getNmsIdByNmsName(String nms_name)
	{
		Map<String,Object> condition=new HashMap<String,Object>();
		condition.put("nms_acc_name",nms_name);

		List<Object> nms_infos=EhcacheFactory.getInstance().queryCache("NMS_USER_INFO", condition);
		// Returns -1 when no row or a null row is found, after logging the name.
		if(nms_infos!=null&&nms_infos.size()>0)
		{
			Object nms_info=nms_infos.get(0);
			if(nms_info!=null)
			{
				NmsUserInfo nms_user_info=(NmsUserInfo)nms_info;
				return nms_user_info.getNms_user_id();
			}
			else
			{
				logger.error("根据网管用户名："+"[ "+nms_name+" ]"+"无法获取相应的网管信息,请确认信息");
				return -1;
			}
		}
		else
		{
			logger.error("根据网管用户名："+"[ "+nms_name+" ]"+"无法获取相应的网管信息,请确认信息");
			return -1;
		}

	}

	/**
	 * 根据连接信息id获取命令的连接信息
	 */
	public static List<Object> getInfoByConnID(int conn_id,String tablename)
	{
		Map<String,Object> condition=new HashMap<String,Object>();
		condition.put("con_mod_id", conn_id);

		// Any table with a con_mod_id column can be queried; rows are returned as the cache gives
		// them.
		return EhcacheFactory.getInstance().queryCache(tablename, condition);
	}
	/**
	 * 根据命令id获取命令的结束符
	 */
	public static List<Object> getCmdEndFlag(List<Object> cmd_mod_ids)
	{
		Map<String,List<Object>> condition=new HashMap<String,List<Object>>();
		// The whole id list is the value for cmd_mod_id in the list-valued query, and the rows are
		// sorted by cmd_mod_id, then end_type, so each command's end flags sit together.
		condition.put("cmd_mod_id", cmd_mod_ids);

		List<String> ord=new ArrayList<String>();
		ord.add("cmd_mod_id");
		ord.add("end_type");

		return EhcacheFactory.getInstance().queryCacheInOrderByAsc("CMD_ENDFLAG", condition,ord);
	}
	/**
	 * 取得配置的命令模式之间的切换关系
	 */
	public static List<Object> getCmdModeSwitch(List<Object> cmd_mod_ids,List<Object> another_cmd_mod_ids)
	{
		Map<String,List<Object>> condition=new HashMap<String,List<Object>>();
		// Both columns take id lists, and the result is sorted by cmd_mod_id only.
		condition.put("cmd_mod_id", cmd_mod_ids);
		condition.put("another_cmd_mod_id", another_cmd_mod_ids);

		List<String> ord=new ArrayList<String>();
		ord.add("cmd_mod_id");

		return EhcacheFactory.getInstance().queryCacheInOrderByAsc("CMD_MODE_SWITCH", condition,ord);
	}
}
