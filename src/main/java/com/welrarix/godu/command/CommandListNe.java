/*
 * Handles ls/list: 'ne=<x>' returns one NE's attributes as a table, while 'username=<x>' returns
 * the NEs visible to that user, either as a plain table or, when paging is given or the session
 * format is json, as JSON with a total count and vendor names resolved. All lookups go through
 * ResInterpreterImpl with the key=value text passed unchanged.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.command.pojo.NeListJson;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.persistence.ResourceProviderImpl;
import com.welrarix.godu.rs.resource.ResInterpreterImpl;
import com.welrarix.godu.rs.vo.NeInfo;
import com.welrarix.godu.util.CommandJsonUtil;
import com.welrarix.godu.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandListNe implements ICommand{
	private static final Logger logger = LoggerFactory.getLogger(CommandListNe.class.getName());

	public String processCommand(Channel channel,String cmd){
		Session session = (Session) channel.getAttachment();
		cmd=StringUtil.deleteBlank(cmd);
		// Checked on the lowercased text, but the split below uses the original, so paging takes
		// effect only as exactly two further tokens written lowercase, e.g. 'ls username=admin
		// start=0 limit=20'.
		if(!cmd.toLowerCase().matches("^(ls|list)\\s(ne|username)=.+(\\s.+=.+)*")){
			return "Format error! Sample: ls|list ne=hw123|username=admin\r\n";
		}
		String [] cmds = cmd.split("\\s");
		int start=-1;
		int limit=-1;
		if(cmds.length==2){
			cmd=cmds[1];
		}else if(cmds.length==4){
			if(cmds[2].startsWith("start=") && cmds[3].startsWith("limit=")){
				cmd=cmds[1];
				start=Integer.parseInt(cmds[2].split("=")[1]);
				limit=Integer.parseInt(cmds[3].split("=")[1]);
			}
		}
		if(cmd.toLowerCase().startsWith("ne")){
			return StringUtil.getFormatExport(getListNe(cmd)).toString();
		}else{
			// JSON is chosen when paging is valid (start at least 0, limit at least 1) or the
			// session asks for json; both paging values stay -1 when absent.
			if((start>=0 && limit>=1) 
					|| "json".equals(session.getFormat())){
				List<NeInfo> neSet = ResInterpreterImpl.getListNe(cmd);
				 NeListJson nejs = new  NeListJson();
				 List<Map<String, String>> nes = new ArrayList<Map<String, String>>();
				 String nms_user_name = cmd.split("=")[1];
				 nejs.setNms_user_name(nms_user_name);
				 // total_count is the full list size, taken before paging.
				 nejs.setTotal_count(neSet.size());
				 // A start past the end leaves the full list unpaged.
				 if(start>=0 && limit>=1 && start<neSet.size()){
					 neSet=neSet.subList(start, getpage(start, limit,neSet.size()));
				 }
				 for(NeInfo ne : neSet){
					 Map<String, String> mm = new HashMap<String, String>();
					 mm.put("ne_id", ne.getNe_id());
					 mm.put("vendor_id", ResourceProviderImpl.getInstance().getVendorNameById(ne.getVendor_id()));
					 mm.put("ne_name", ne.getNe_name());
					 mm.put("ne_ip", ne.getNe_ip());
					 mm.put("ne_region", ne.getRegion_name());
					 nes.add(mm);
					 // setListNe runs inside the loop, so an empty result leaves listNe unset.
					 nejs.setListNe(nes);
				 }
				 long st = System.currentTimeMillis();
				 String result = CommandJsonUtil.beanToJsonForGodu(nejs) + "\r\n";
				 long en = System.currentTimeMillis();
				 logger.info("网元列表对象转换为json字符总耗时："+(en-st) +" ms,结果长度："+result.length());
				return result;
			}else{
				return StringUtil.getFormatExport(getAuthNeList(cmd)).toString();
			}
		}
	}
	
	/**
	 * Rows are numbered from 1 and joined with '||' under a fixed header, the form
	 * StringUtil.getFormatExport receives.
	 */
	public List<String> getAuthNeList(String cmd){
		List<String> list = new ArrayList<String>();
		String str="num||ne_id||ne_name||source_ne_id||source_ne_name";
		list.add(str);
		long start=System.currentTimeMillis();
		List<NeInfo> neSet = ResInterpreterImpl.getListNe(cmd);
		long end1=System.currentTimeMillis();
		logger.info("查询网元列表耗时:"+(end1-start)+" ms");
		int i=1;
		for(NeInfo ne : neSet){
			String attr = i + "||" + ne.getNe_id() + "||" + ne.getNe_name() + "||"
					      + ne.getSource_ne_id() + "||" + ne.getSource_ne_name();
			list.add(attr);
			i++;
		}
		return list;
	}
	
	public List<String> getListNe(String cmd){
		List<String> list = new ArrayList<String>();
		String str="ne_id||vendor_id||ne_type_id||ne_subtype_id||ne_name||node_category||manage_node_id||source_id||ne_version||region_name||ne_ip||ne_acc_name";
		list.add(str);
		
		// A missing NE yields only the header row.
		NeInfo ne = ResInterpreterImpl.getNeInfo(cmd);
		if(ne!=null){
			StringBuffer buf = new StringBuffer();
			buf.append(ne.getNe_id()).append("||").append(ne.getVendor_id()).append("||")
				.append(ne.getNe_type_id()).append("||").append(ne.getNe_subtype_id()).append("||")
				.append(ne.getNe_name()).append("||").append(ne.getNode_category()).append("||")
				.append(ne.getManage_node_id()).append("||").append(ne.getSource_id()).append("||")
				.append(ne.getNe_version()).append("||").append(ne.getRegion_name()).append("||")
				.append(ne.getNe_ip()).append("||").append(ne.getAcc_name());
			list.add(buf.toString());
		}
		
		return list;
	}
	
	// 分页
	private Integer getpage(Integer start,Integer size,Integer listSize){
		if( (start+size) > (listSize==null?0:listSize) ){
			size = listSize;
		}else{
			size = start+size;
		}
		return size;
	}
	
}
