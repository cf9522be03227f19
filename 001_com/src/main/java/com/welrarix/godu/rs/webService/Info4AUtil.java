/*
 * Builds request XML strings for a remote account service and parses its XML replies into
 * Account4A objects, Account4ABatch lists or cache entries. The builders use dom4j to make a
 * "resource" root holding "resid" and then account or address children, and return the text from
 * asXML. All three parsers go through parseXml, which turns off external entities and external DTD
 * loading before reading the string. On a DocumentException they print the stack trace and return
 * an empty result instead of throwing. Every method is static and no state is shared apart from
 * the logger.
 */
package com.welrarix.godu.rs.webService;

import com.welrarix.godu.rs.ehcache.CacheStatus;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.pojo.Account4A;
import com.welrarix.godu.rs.pojo.Account4ABatch;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class Info4AUtil {
    
    /**
     * Only updateServiceName writes to this logger, at debug level.
     */
    private static final Logger logger = LoggerFactory.getLogger(Info4AUtil.class.getName());
    
    /**
     * 4A接口入参组装成XML
     * @param resid
     * @param servicename
     * @param accountname
     * @param status
     * @return
     */
    public static String get4aInfo(String resid, String servicename,
                                            String accountname, String status) {
        // Produces resource/resid plus one account holding compose(servicename, accountname) and
        // status; main shows the output for sample values.
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("resource");
        Element residEle = root.addElement("resid");
        residEle.setText(resid);
        Element accountEle = root.addElement("account");
        Element composeEle = accountEle.addElement("compose");
        Element servicenameEle = composeEle.addElement("servicename");
        servicenameEle.addText(servicename);
        Element accountnameEle = composeEle.addElement("accountname");
        accountnameEle.addText(accountname);
        Element statusEle = accountEle.addElement("status");
        statusEle.addText(status);
        return doc.asXML();
    }
    
    /**
     * 4A批量接口入参组装成XML
     * @param resid
     * @param serviceMap 服务名和账号名
     * @param status
     * @return
     */
    public static String getBatch4aInfo(String resid, Map<String, String> serviceMap,
                                            String status) {
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("resource");
        Element residEle = root.addElement("resid");
        residEle.setText(resid);
        // Adds one account element per map entry, in the map's iteration order, and every account
        // gets the same status; an empty map yields only the resid element.
        Set<Map.Entry<String, String>> set = serviceMap.entrySet();
        for (Map.Entry<String, String> service : set) {
            String servicename = service.getKey();
            String accountname = service.getValue();
            Element accountEle = root.addElement("account");
            Element composeEle = accountEle.addElement("compose");
            Element servicenameEle = composeEle.addElement("servicename");
            servicenameEle.addText(servicename);
            Element accountnameEle = composeEle.addElement("accountname");
            accountnameEle.addText(accountname);
            Element statusEle = accountEle.addElement("status");
            statusEle.addText(status);
        }
        return doc.asXML();
    }
    
    /**
     * 4A单个账号接口出参解析
     * @param xml
     * @return
     */
    public static Account4A parseAccount(String xml) {
        Account4A acc = new Account4A();
        try {
            // A failure to parse jumps to the catch and leaves acc with every field unset.
            Document doc = parseXml(xml);
            Element root = doc.getRootElement();
            String resid = root.elementText("resid");
            // If the reply has no account element this is null, and the next line throws a
            // NullPointerException that the DocumentException handler does not catch.
            Element accountEle = root.element("account");
            String password = accountEle.elementText("password");
            String key = accountEle.elementText("key");
            String encrypted = accountEle.elementText("encrypted");
            String endtime = accountEle.elementText("endtime");
            String latestmodify = accountEle.elementText("latestmodify");
            acc.setResid(resid);
            acc.setPassword(password);
            acc.setKey(key);
            acc.setEndtime(endtime);
            acc.setLatestmodify(latestmodify);
            acc.setEncrypted(encrypted);
            
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return acc;
    }
    
    /**
     * 4A批量接口出参解析
     * @param xml
     * @return
     */
    public static List<Account4ABatch> parseBatchAccount(String xml) {
        List<Account4ABatch> list = new ArrayList<Account4ABatch>();
        try {
            Document doc = parseXml(xml);
            Element root = doc.getRootElement();
            // Only direct children of the root named account are visited; a reply with none
            // returns an empty list.
            Iterator its = root.elementIterator("account");
            while(its.hasNext()) {
                Element accountEle = (Element) its.next();
                String result = accountEle.elementText("result");
                String resultmsg = accountEle.elementText("resultmsg");
                String servicename = accountEle.elementText("servicename");
                String accountname = accountEle.elementText("accountname");
                String password = accountEle.elementText("password");
                String key = accountEle.elementText("key");
                String encrypted = accountEle.elementText("encrypted");
                String endtime = accountEle.elementText("endtime");
                String latestmodify = accountEle.elementText("latestmodify");
                Account4ABatch acc = new Account4ABatch();
                acc.setResult(result);
                acc.setResultMsg(resultmsg);
                acc.setServicename(servicename);
                acc.setAccountname(accountname);
                acc.setPassword(password);
                acc.setKey(key);
                acc.setEncrypted(encrypted);
                acc.setEndtime(endtime);
                acc.setLatestmodify(latestmodify);
                // Only entries whose result text is exactly "1" are kept, so accounts with results
                // 1, 0 and 1 give a list of two. A missing result element also drops the entry.
                if ("1".equals(result)) {
                    list.add(acc);
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 获取所有资源名称的入参组装
     * @param resid
     * @param ip
     * @return
     */
    public static String getServiceNameInfo(String resid, String ip) {
        // Produces resource/resid plus a res element whose ip child carries the given address.
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("resource");
        Element residEle = root.addElement("resid");
        residEle.setText(resid);
        Element resEle = root.addElement("res");
        Element ipEle = resEle.addElement("ip");
        ipEle.addText(ip);
        return doc.asXML();
    }
    
    /**
     * 更新资源名称表
     * @param xml
     */
    public static void updateServiceName(String xml) {
        try {
            Document doc = parseXml(xml);
            Element root = doc.getRootElement();
            // Server entries must sit inside a ress wrapper; without it ressEle is null and
            // elementIterator throws a NullPointerException.
            Element ressEle = root.element("ress");
            Iterator its = ressEle.elementIterator("res");
            int count = 0;
            // The cache name is looked up once, so every entry from this reply lands in the same
            // cache even if the active one changes during the loop.
            String cacheName = CacheStatus.getNowUsedCacheName("SERVICE_NAME");
            while (its.hasNext()) {
                Element resEle = (Element) its.next();
                String ip = resEle.elementText("ip");
                String serviceName = resEle.elementText("servicename");
                // The ip text is the cache key and the servicename text is the value.
                EhcacheFactory.getInstance().insertCache(cacheName, ip, serviceName);
                count++;
            }
            // count equals the number of res elements passed to insertCache.
            logger.debug("获取资源名称数量为：" + count);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 解析XML文本，不加载外部实体和外部DTD
     * @param xml
     * @return
     * @throws DocumentException
     */
    private static Document parseXml(String xml) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // If the parser rejects any of these features, the SAXException is wrapped as a
            // DocumentException. Parsing is then abandoned rather than run without the setting.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            throw new DocumentException(e.getMessage(), e);
        }
        // A null xml makes the StringReader constructor throw a NullPointerException, which the
        // callers do not catch.
        return reader.read(new StringReader(xml));
    }
    
    public static void main(String[] args) {
        System.out.println(get4aInfo("GODU", "localhost53", "account", "1"));
    }
}
