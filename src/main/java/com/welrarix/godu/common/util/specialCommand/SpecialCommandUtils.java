/*
 * Loads special command definitions from an XML resource on the class path into a shared map keyed
 * by command name. getMap loads lazily, under synchronization, when the map is empty. init reads
 * each command element's children; getFlag splits their start and end attributes into
 * alternatives, and getExpression turns those into byte lists.
 */
package com.welrarix.godu.common.util.specialCommand;

import com.welrarix.godu.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class SpecialCommandUtils {
	private static Map<String,SpecialCommandPojo> map = new ConcurrentHashMap<String,SpecialCommandPojo>();
	private static final String file="com/welrarix/godu/resource/SpecialCommand.xml";
	private static Logger log = LoggerFactory.getLogger(SpecialCommandUtils.class);
	@SuppressWarnings("unchecked")
	public static List<List<Byte>> getExpression(String[] tmp)
	{
		List<List<Byte>> ll = new ArrayList<List<Byte>>();
		List<Byte> list = new ArrayList<Byte>();
		
		for(int i=0;i<tmp.length;i++)
		{
			boolean isHex=false;
			String str = tmp[i];
			// An alternative starting with "0x" is a run of space-separated hex tokens, where
			// later tokens may also carry "0x"; for example, "0x1b 0x5b" gives the tokens "1b" and
			// "5b", two bytes via StringUtil.hex2dec. Other text is encoded as GBK bytes, or in
			// the platform charset if GBK is unavailable.
			if(str.startsWith("0x"))
			{
				isHex=true;
			}
			if(isHex)
			{
				String hex = str.substring(2);
				String[] hexTmp = hex.split(" ");
				if(hexTmp!=null)
				{
					for(String hexx: hexTmp)
					{
						if(hexx.startsWith("0x"))
						{
							hexx = hexx.substring(2);
						}
						list.add((byte)Integer.parseInt(StringUtil.hex2dec(hexx)));
					}
				}
			}
			else
			{
				
				try {
					byte[] by = str.getBytes("GBK");
					for(byte b :by )
					{
						list.add(b);
					}
				} catch (UnsupportedEncodingException e) {
					byte[] by = str.getBytes();
					for(byte b :by )
					{
						list.add(b);
					}
				}
					
				
			}
			
			// There is one byte list per alternative, so ";" in a start or end attribute separates
			// sequences that each match on their own.
			ll.add(list);
			
			list = new ArrayList<Byte>();
		}
		return ll;
	}
	public static List<List<Byte>> getFlag(String start)
	{
		
		String[] tmp = start.split(";");
		if(tmp!=null)
		{
			return getExpression(tmp);
		}
		return Collections.EMPTY_LIST;
	}
	public synchronized static Map<String, SpecialCommandPojo> getMap() {

		// A failed load is only logged; the map may then be empty, and loading is tried again on
		// the next call.
		if (CollectionUtils.isEmpty(map)) {
			try {
				init();
			} catch (Exception e) {
				log.error(e.toString());
			}

		}

		return map;
	}
	public static void init() throws Exception 
	{
		// getSystemResourceAsStream uses the system class loader, so the file must be visible to
		// it.
		Document doc = new SAXBuilder().build(ClassLoader.getSystemResourceAsStream(file));
	    Element elem = doc.getRootElement();
	    List<Element> list = elem.getChildren();
	    String name;
	    SpecialCommandPojo pojo=null;
	    if(!CollectionUtils.isEmpty(list))
	    {
	    	
	    	for(Element command : list)
	    	{
	    		name = command.getAttributeValue("name");
	    		pojo = new SpecialCommandPojo();
	    		pojo.setName(name);
	    		List<Element> flagList = command.getChildren();
	    		List<List<Byte>> startFlag = new ArrayList<List<Byte>>();
	    		List<List<Byte>> endFlag = new ArrayList<List<Byte>>();
	    		if(!CollectionUtils.isEmpty(flagList))
	    		{
	    			for(Element flag :flagList)
	    			{
	    				// Every child element adds its alternatives to the same command, so the
	    				// start and end lists accumulate across children; a missing attribute
	    				// makes getFlag fail on null, and init throws.
	    				String start= flag.getAttributeValue("start");
	    				String end = flag.getAttributeValue("end");
	    				startFlag.addAll(getFlag(start));
	    				endFlag.addAll(getFlag(end));
	    			}
	    		}
	    		pojo.setCmdEnd(endFlag);
	    		pojo.setCmdStart(startFlag);
	    		map.put(name, pojo);
	    		
	    	}
	    	
	    }
	    
	}


}
