/*
 * Watches the bytes arriving on a session for the configured start and end sequences of special
 * commands. While such a command runs, it detaches several filters from the subscribed acceptor
 * session and from the given session, and reattaches them when the end sequence appears. parse
 * drives a two-state machine held in session attributes: in START it looks for any command's start
 * sequences, and in END for the end sequences stored when the start was seen. A match cut off at a
 * packet's end is saved on the session and prepended to the next packet. Removed filters are
 * parked in a "FilterMap" attribute on the acceptor session between processStart and processEnd.
 */
package com.welrarix.godu.common.util.specialCommand;

import com.welrarix.godu.common.util.FilterUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.framework.pojo.L_subSessionMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpecailCommandByte {
	Logger log = LoggerFactory.getLogger(SpecailCommandByte.class);
	private static final String startlist="STARTLIST";//存放从那一位开始存，在另外一个session中拿出来用
	/**
	 * Session attribute holding the end sequences of the command whose start was matched, read
	 * back while in END state.
	 */
	private static final String cmdEndPresssion = "CMDENDEXPRESSION";
	/**
	 * Session attribute holding the machine's state; when it is absent, parse treats the state as
	 * START.
	 */
	public static final String CmdProcessStatus="SPECIALCMDSTATUS";
	public static final String STARTSTAUS = "START";
	public static final String ENDSTATUS = "END";
	
		private List<Byte> addToList(List<Byte> source,byte[] b)
		{
			// A null array yields a new empty list, dropping source rather than returning it.
			if(b==null)
			{
				return new ArrayList<Byte>();
			}
			for(byte bb : b)
			{
				source.add(bb);
			}
			return source;
		}
	

		
		private List<Byte> getByteByHex(String start)
		{
			List<Byte> list = new ArrayList<Byte>();
			// Space-separated hex tokens: each non-blank one goes through StringUtil.hex2dec, is
			// parsed as a decimal int and is cast to byte, which keeps its low 8 bits.
			String[] tmp = start.split(" ");
			if(tmp!=null)
			{
				for(String str : tmp )
				{
					if(StringUtils.isNotBlank(str))
					{
						int i = Integer.parseInt(StringUtil.hex2dec(str));
						list.add((byte)i);
					}
				}
			}
			return list;
		}
		private int getSubSequenceIndex(List<Byte> source,List<Byte> list, IoSession session)
		{
			if(CollectionUtils.isEmpty(source)||CollectionUtils.isEmpty(list))
			{
				return -1;
			}
			// Quick reject: isSubCollection requires source to hold each byte of the pattern at
			// least as many times as the pattern does.
			if(!CollectionUtils.isSubCollection(list, source))
			{
				return -1;
			}
			
			List<Integer> indexlist = new ArrayList<Integer>();
			int i=0;
			// Every position where the pattern's first byte appears is a candidate start, and
			// candidates are tried in ascending order.
			for(i=0;i<source.size();i++)
			{
				if(source.get(i)==list.get(0))
				{
					indexlist.add(i);
				}
			}
			
			for(Integer ii:indexlist)
			{
				int index = hasSubList(ii, source, list);
				// Example: source [A,B,X,A] and pattern [A,B,A] give candidates 0 and 3; 0 fails
				// at X and 3 runs past the end, so [A] is stored for the next packet and -1 is
				// returned.
				if(index==-2)
				{
					session.setAttribute(this.startlist, source.subList(ii, source.size()));
					return -1;
					
				}
				else if(index>-1)
				{
					return ii;
				}
				
			}
			return -1;
		}
		
		
		/**
		 * Returns i when all pattern bytes match from i, -1 on the first mismatch, and -2 when the
		 * pattern would run past the end of source with every byte so far matching.
		 */
		private int hasSubList(Integer i, List<Byte> source, List<Byte> list)
		{
			int k=0;
			for(k=0;k<list.size();k++)
			{
				if((i+k)>(source.size()-1))
				{
					return -2;
				}
				if(source.get(i+k)!=list.get(k))
				{
					return -1;
				}
			}
			return i;
		}
		private boolean isContains(List<Byte> source,List<Byte> start, IoSession session) {
			int i = getSubSequenceIndex(source,start, session);
			if(i>=0)
			{
				log.debug("found index at:"+i);
				return true;
			}
			return false;
		}
	/**
	 * 已知的是一个开始序列（vi的命令）,其字节在source中：
	 * 第一步：判断有没有这个字节
	 * 第二步：找到首个字节，开始检查
	 * 第三步：开始往后检查，发现不符合的，立刻退出(找下一个开始字节,找不到就退出)
	 * 第四步：找到了，退出   
	 * */
	private boolean isContainSubSequence(byte[] b,List<List<Byte>> list, IoSession session) {
		List<Byte> source = new ArrayList<Byte>();
		source = addToList(source, b);	
		// 上一个包末尾的部分匹配只在每个包前拼接一次
		List<Byte> startL = (List<Byte>) session.getAttribute(this.startlist);
		if(CollectionUtils.isNotEmpty(startL))
		{
			source.addAll(0, startL);
			// Removing the stored part before matching lets a new cut-off match found in this
			// packet replace it.
			session.removeAttribute(this.startlist);
		}
		// The sequences are alternatives, and the first one found makes the result true.
		if(StringUtil.isNotEmpty(list))
		{
			for(List<Byte> l : list)
			{
			
				if(isContains(source,l, session))
				{
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 识别特殊命令（如vi）的开始和结束序列：
	 * 找到开始序列时移除两个session上的部分filter，找到结束序列时恢复
	 */
    public boolean parse(byte[] b,IoSession session)
    {
    	if(org.springframework.util.CollectionUtils.isEmpty(SpecialCommandUtils.getMap()))
    	{
    		log.debug("没有配置命令标识符");
    		return false;
    	}
    	
    	
    	Object flag= session.getAttribute(CmdProcessStatus);
    	if(flag==null){
    		flag=STARTSTAUS;
    	}
    	// Filters are managed on the first subscribed session whose attribute reports status 2 and
    	// child status 3; without one, nothing is matched and the state is left as it was.
    	List<IoSession> accSessions = L_subSessionMap.getSubscribeSessionList(session);
    	IoSession accSession = null;
    	if(CollectionUtils.isEmpty(accSessions))
    	{
    		return false;
    	}
    	for(IoSession ses : accSessions)
    	{
    		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
    		.getSessionAttribute(ses);
    		if(asa.getStatus()== 2 && asa.getChild_status()==3)
    		{
    			accSession = ses;
    			break;
    		}
    	}
    	if(accSession==null)
    	{
    		return false;
    	}
    	// When an end sequence is hit in END state, both state attributes are cleared before the
    	// filters are restored, so the next packet starts again in START.
    	if(flag.toString().equalsIgnoreCase(this.ENDSTATUS))
    	{
    		List<List<Byte>> end = (List<List<Byte>>)session.getAttribute(this.cmdEndPresssion);
        	if(isContainSubSequence(b,end, session))
        	{
        		session.removeAttribute(this.cmdEndPresssion);
        		session.removeAttribute(CmdProcessStatus);
        		processEnd(accSession,session);
        		return true;
        	}
        	
    	}
    	
    	// This loop is also reached in END state when no end sequence matched, but the flag test
    	// comes first in the &&, so start sequences are not scanned and the method returns false.
    	Iterator<String> it= SpecialCommandUtils.getMap().keySet().iterator();
    	while(it.hasNext())
    	{
    		String command = it.next();
    		SpecialCommandPojo pojo = SpecialCommandUtils.getMap().get(command);
        	// The first command, in the map's iteration order, whose start sequence appears wins;
        	// its end sequences are remembered for the END state.
        	if(flag.toString().equalsIgnoreCase(this.STARTSTAUS)&&(isContainSubSequence(b,pojo.getCmdStart(), session)))
        	{
        		log.info(session+"found vi start token");
        		session.setAttribute(this.cmdEndPresssion, pojo.getCmdEnd());
        		session.setAttribute(CmdProcessStatus,this.ENDSTATUS);
        		processStart(accSession, session);
        		return true;
        	}
        	

    	}
    	return false;
    	
    }

	@SuppressWarnings("unchecked")
	private void processEnd(IoSession acceSession, IoSession connSession) {
		// Restores what processStart parked; an absent or empty map restores nothing.
		Map<String,IoFilter> map = (Map<String, IoFilter>) acceSession.getAttribute("FilterMap");
		if(!org.springframework.util.CollectionUtils.isEmpty(map))
		{
			if(map.containsKey("ECHO_BACK_FILTER"))
			{
				// The echo filter is re-created through FilterUtils.addEchoFilter instead of
				// reusing the stored instance.
				FilterUtils.addEchoFilter(acceSession);
			}
			if(map.containsKey("CMD_AUTH_FILTER"))
			{
				// addLast puts each restored filter at the tail of its chain, whatever position it
				// was removed from.
				acceSession.getFilterChain().addLast("CMD_AUTH_FILTER", (IoFilter) map.get("CMD_AUTH_FILTER"));
				log.info(acceSession+" recovery "+"CMD_AUTH_FILTER");
			}
			if(map.containsKey("CMD_PSEINTRO_FILTER"))
			{
				acceSession.getFilterChain().addLast("CMD_PSEINTRO_FILTER", (IoFilter) map.get("CMD_PSEINTRO_FILTER"));
				log.info(acceSession+" recovery "+"CMD_PSEINTRO_FILTER");
			}
			// hasPrefix is only a marker: its presence means the prefix flag was on before the
			// command started.
			if(map.containsKey("hasPrefix"))
			{
				
				AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
				.getSessionAttribute(acceSession);
				asa.setHasPrefix(true);
				log.info(acceSession+" recovery prefix");
			}
			if(map.containsKey("telnetCodec"))
			{
				connSession.getFilterChain().addLast("telnetCodec", (IoFilter) map.get("telnetCodec"));
				log.info(connSession+" recovery "+"telnetCodec");
			}
			if(map.containsKey("ChineseByteFilter"))
			{
				connSession.getFilterChain().addLast("ChineseByteFilter", (IoFilter) map.get("ChineseByteFilter"));
				log.info(connSession+" recovery "+"ChineseByteFilter");
			}
			if(map.containsKey("ENDFLAGFILTER"))
			{
				connSession.getFilterChain().addLast("ENDFLAGFILTER", (IoFilter) map.get("ENDFLAGFILTER"));
				log.info(connSession+" recovery "+"ENDFLAGFILTER");
			}
			acceSession.removeAttribute("FilterMap");
		}
		
		
	}


	/**
	 * 拿出两个context的filter
	 */
	private void processStart(IoSession session,IoSession conSession) {
		// Filters are taken from the acceptor session (first argument) and from the connection
		// session (second); each is stored under its chain name before it is removed, so
		// processEnd can put it back.
		Map<String,IoFilter> filterMap = new ConcurrentHashMap<String,IoFilter>();
		if(FilterUtils.isServiceContainFilter("CMD_AUTH_FILTER", session) )
		{
			filterMap.put("CMD_AUTH_FILTER", session.getFilterChain().get("CMD_AUTH_FILTER"));
			session.getFilterChain().remove("CMD_AUTH_FILTER");
			log.debug(session+"remove authFilter");
		}
		if(FilterUtils.isServiceContainFilter("CMD_PSEINTRO_FILTER", session))
		{
			filterMap.put("CMD_PSEINTRO_FILTER", session.getFilterChain().get("CMD_PSEINTRO_FILTER"));
			session.getFilterChain().remove("CMD_PSEINTRO_FILTER");
			
			log.debug(session+"remove pseFilter");
		}
		
		if(FilterUtils.isServiceContainFilter("ECHO_BACK_FILTER", session))
		{
			filterMap.put("ECHO_BACK_FILTER", session.getFilterChain().get("ECHO_BACK_FILTER"));
			session.getFilterChain().remove("ECHO_BACK_FILTER");
			
			log.debug(session+"remove echoFilter");
		}
		if(FilterUtils.isServiceContainFilter("ChineseByteFilter", conSession))
		{
			filterMap.put("ChineseByteFilter",conSession.getFilterChain().get("ChineseByteFilter"));
			conSession.getFilterChain().remove("ChineseByteFilter");
			log.debug(conSession+"remove FILTER_CHINESE_FILTER");
		}
		
		if(FilterUtils.isServiceContainFilter("ENDFLAGFILTER", conSession))
		{
			filterMap.put("ENDFLAGFILTER", conSession.getFilterChain().get("ENDFLAGFILTER"));
			conSession.getFilterChain().remove("ENDFLAGFILTER");
			log.debug(conSession+"remove END_FLAG_FILTER");
			
		}
		
		if(FilterUtils.isServiceContainFilter("telnetCodec", conSession))
		{
			filterMap.put("telnetCodec", conSession.getFilterChain().get("telnetCodec"));
			conSession.getFilterChain().remove("telnetCodec");
			log.debug(conSession+"remove telnetCodec");

		}
		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
		.getSessionAttribute(session);
		// The map holds only IoFilter values, so a bare IoFilterAdapter stands for the prefix flag
		// that was turned off.
		if(asa.isHasPrefix())
		{
			asa.setHasPrefix(false);
			filterMap.put("hasPrefix", new IoFilterAdapter());
		}
		session.setAttribute("FilterMap", filterMap);
	}

}
