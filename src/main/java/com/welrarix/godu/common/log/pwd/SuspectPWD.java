/*
 * Loads per-vendor password settings from NePasswordExpect.xml once, when the class initializes.
 * It uses them to spot password prompts in text and to buffer a session's input bytes until a
 * submit sequence ends them. Lookups fall back to the "default" entry when the vendor id is empty
 * or unknown; isPrefixPwd is the exception and uses only the exact vendor.
 * factoryBufferCacheHandler keeps pending bytes in a session attribute between calls, and the
 * suffix matchers compare the tail of that buffer against each configured sequence.
 */
package com.welrarix.godu.common.log.pwd;

import com.welrarix.godu.common.SysEvnVar;
import com.welrarix.godu.common.util.IoSessionUtil;
import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.common.util.XMLHelper;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.jdom.Document;
import org.jdom.Element;

public class SuspectPWD {
	/**
	 * Keyed by vendor id. Every element not named ne is stored under "default", so a later such
	 * element replaces an earlier one.
	 */
	private static Map<String,PassCombination> map = new ConcurrentHashMap<String,PassCombination>();
	static{
		Document doc = XMLHelper
				.readPluginXml(SysEvnVar.DIR_GODU_CONF + "NePasswordExpect.xml");
		List<Element> list = doc.getRootElement().getChildren();
		String defaultSubmit = XMLHelper.getValueByXpath(doc, "/root/default/@submit");
		if(CollectionUtils.isNotEmpty(list)){
			for (Element elem : list) {
				String type = elem.getName();
				PassCombination pc = new PassCombination();
				if(type.equalsIgnoreCase("ne")){
					pc.setType("ne");
					pc.setVendorid(elem.getAttributeValue("vendor"));
					pc.setVendorname(elem.getAttributeValue("vendorname"));
				}else{
					pc.setVendorid("default");
				}
				
				String submit = elem.getAttributeValue("submit");
				// The default submit sequences are appended after the entry's own. A missing
				// attribute becomes the text "null", which is not numeric and so adds nothing.
				pc.setSubmitString(submit+":"+defaultSubmit);
				
				String ctlString = elem.getAttributeValue("ctlChar");
				pc.setCtrlString(ctlString);
				
				// Each child element becomes one expected pattern, built from its value and
				// location attributes.
				List<Element> expects = elem.getChildren();
				if(CollectionUtils.isNotEmpty(expects)){
					for (Element el : expects) {
						ExpectPassword ep = new ExpectPassword();
						ep.setExpect(el.getAttributeValue("value"));
						ep.setLocation(el.getAttributeValue("location"));
						pc.getExpect().add(ep);
					}
				}
				map.put(pc.getVendorid(),pc);
			}
		}
	}
	
	
	public static boolean isContainPassword(String message,String vendorid){
		PassCombination pc = null;
		if(StringUtil.isEmpty(vendorid)){
			pc = map.get("default");
		}else{
			pc = map.get(vendorid);
			if( pc == null) pc = map.get("default");
		}
		if(pc != null){
			List<ExpectPassword> expects = pc.getExpect();
			if(CollectionUtils.isNotEmpty(expects)){
				for (ExpectPassword s : expects) {
					// Prefix patterns are skipped here because isPrefixPwd handles them. Returns
					// true on the first non-empty pattern that RegUtils finds in the message.
					if(!s.isPrefixExpect() && StringUtil.isNotEmpty(s.getExpect()) && RegUtils.isContain(message, s.getExpect())) return true;
				}
			}
		}
		return false;
	}
	
	public static PassCombination getPassCombination(String vendorid){
		PassCombination pc = null;
		if(StringUtil.isEmpty(vendorid)){
			pc = map.get("default");
		}else{
			pc = map.get(vendorid);
			if( pc == null) pc = map.get("default");
		}
		return pc;
	}
	
	private static final String FACTORY_BUFFER_CACHE = "FACTORY_BUFFER_CACHE";
	
	/**
	 * Reads in byte by byte, appending each byte to the cached list. When the tail matches a
	 * submit sequence, it returns the whole cache and clears it. When the tail matches a control
	 * sequence, it returns only the current byte and leaves any unread bytes in in. Otherwise it
	 * returns null, and the cache is kept for the next call.
	 */
	public static IoBuffer factoryBufferCacheHandler(IoSession session, IoBuffer in, boolean isShow){
		AcceptorSessionAttribute asa = (AcceptorSessionAttribute)L_SessionAttribute.getSessionAttribute(session);
		PassCombination pc = getPassCombination(asa.getVendor_id());
		
		// MINA stores the new empty list under the key when the key is absent, so bytes added
		// below persist in the session even on an early return.
		List<Byte> lastList = (List<Byte>)session.getAttribute(FACTORY_BUFFER_CACHE,new ArrayList<Byte>());
		
		while(in.hasRemaining()){
			byte b = in.get();
			lastList.add(b);
			if(isShow) IoSessionUtil.sessionWrite(session, b);
			//如果包含submit,返回全部缓存数据并清空缓存
			if(isContainSubmit(lastList,pc.getSubmit())){
				try{
					IoBuffer iob = IoBuffer.allocate(128).setAutoExpand(true);
					for (Byte bb : lastList) {
						iob.put(bb);
					}
					iob.flip();
					return iob;
				}finally{
					// Removing the attribute in finally makes the next call start with a fresh
					// list.
					session.removeAttribute(FACTORY_BUFFER_CACHE);
				}
			}
	
			//如果包含控制字符,只返回当前字节
			if(isContainSubmit(lastList,pc.getCtlChar())){
				IoBuffer iob = IoBuffer.allocate(128).setAutoExpand(true);
				iob.put(b);
				iob.flip();
				return iob;
			}
		}
		session.setAttribute(FACTORY_BUFFER_CACHE,lastList);
		
		
		return null;
	}
	
	public static boolean isContainSubmit(List<Byte> src,List<List<Byte>> des){
		if(StringUtil.isEmpty(des)) return false;
		
		for (List<Byte> list : des) {
			if(findSubmit(src,list)) return true;
		}
		return false;
	}
	
	/**
	 * True only when des is a suffix of src. Example: for src [65,13,10] and des [13,10], find
	 * matches 10, then 13, and returns 2, which equals the size.
	 */
	public static boolean findSubmit(List<Byte> src,List<Byte> des){
		int size = des.size();
		if(size > src.size()) return false;
		int tmp = 0;
		tmp = find(src,des,tmp);
		if(tmp == des.size()) return true;
		return false;
	}
	
	/**
	 * Compares from the end, recursing once per match. tmp counts the trailing elements already
	 * matched, and the result stops at the first mismatch or at list.size(). Callers must pass a
	 * non-empty list no longer than b.
	 */
	public static int find(List<Byte> b,List<Byte> list ,int tmp){
		int length = b.size();
		if(b.get(length - 1 - tmp).equals(list.get(list.size()-tmp-1))){
			tmp++;
			if(tmp == list.size()) return tmp;
			return find(b,list,tmp);
		}
		return tmp;
	}
	
	
	/**
	 * Encodes enter_trans with the platform default charset, then checks whether list ends with
	 * those bytes.
	 */
	public static boolean isContainEnter(List<Byte> list,String enter_trans){
		byte[] b = enter_trans.getBytes();
		List<Byte> enter_list = new ArrayList<Byte>();
		for(int i=0;i<b.length;i++){
			enter_list.add(b[i]);
		}
		return findSubmit(list,enter_list);
	}
	
	/**
	 * Unlike the other lookups, this one has no default fallback, so an empty or unknown vendor id
	 * gives false. Only prefix patterns are tried.
	 */
	public static  boolean isPrefixPwd(String str,String vendor_id){
		if(StringUtil.isEmpty(vendor_id)) return false;
		PassCombination pc = map.get(vendor_id);
		if( pc == null) return false;
		
		if(pc != null){
			List<ExpectPassword> expects = pc.getExpect();
			if(CollectionUtils.isNotEmpty(expects)){
				for (ExpectPassword s : expects) {
					if(s.isPrefixExpect() && RegUtils.isContain(str, s.getExpect())) return true;
				}
			}
		}
		return false;
	}
}
