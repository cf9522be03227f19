/*
 * Builds the XML request bodies for the 4A account service and parses its XML replies with dom4j.
 * Request builders create a <resource> document with a <resid> plus account or ip children and
 * return it as text. Parsers run the reply through parseXml and copy child element text into
 * Account4A or Account4ABatch objects. updateServiceName returns nothing; it writes each
 * ip-to-servicename pair it finds into the Ehcache cache currently in use for SERVICE_NAME. All
 * methods are static and keep no state of their own.
 */
package com.welrarix.godu.rs.webService;

import com.welrarix.godu.rs.ehcache.CacheStatus;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.pojo.Account4A;
import com.welrarix.godu.rs.pojo.Account4ABatch;
import com.welrarix.godu.rs.util.Ehcache4AUtil;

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

/**
 * 为获取4A信息准备的入参和解析4A调用返回的出参的工具类
 */
public class Info4AUtil {
    private static final Logger logger = LoggerFactory.getLogger(Info4AUtil.class.getName());
    
    /**
     * 解析xml文本，不加载外部实体和外部DTD
     * @param xml
     * @return
     * @throws DocumentException
     */
    private static Document parseXml(String xml) throws DocumentException {
        // A new reader is built on every call, so no reader instance is shared between calls.
        SAXReader reader = new SAXReader();
        try {
            // Turns off external general and parameter entities and loading of external DTDs
            // before reading.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // If the SAX parser rejects one feature, the setFeature calls after it in the block
            // are skipped, only a warning is logged, and the text is still read.
            logger.warn("XML parser feature not supported: " + e.getMessage());
        }
        // Malformed text surfaces as DocumentException, which each caller handles in its own way.
        return reader.read(new StringReader(xml));
    }
    
    /**
     * 生成获取4A信息，请求参数的xml 
     * @param resid  格式如 41018101AP0034_127.0.0.1 ，由资源名称 + "_" + IP
     * @param servicename   101.1
     * @param accountname   普通帐号
     * @param status        FTP OWN
     * @return
     */
    public static String get4aInfo(String resid, String servicename, String accountname, String status) {
        // Produces one <account> holding a <compose> of servicename and accountname, plus a
        // sibling <status>. For example, get4aInfo("res_1", "101.1", "user", "FTP") yields
        // <resource><resid>res_1</resid><account><compose><servicename>101.1</servicename><accountname>user</accountname></compose><status>FTP</status></account></resource>.
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("resource");
        
        Element residEle = root.addElement("resid");
        residEle.setText(resid);
        
        Element accountEle = root.addElement("account");
        
        Element composeEle = accountEle.addElement("compose");
        
        //服务名称
        Element servicenameEle = composeEle.addElement("servicename");
        servicenameEle.addText(servicename);
        
        //服务里面的帐号名称
        Element accountnameEle = composeEle.addElement("accountname");
        accountnameEle.addText(accountname);
        
        // FTP/OWN
        Element statusEle = accountEle.addElement("status");
        statusEle.addText(status);
        
        // asXML returns the text with an XML declaration in front of the root element.
        return doc.asXML();
    }
    
    /**
     * 同时获取一个资源下多个服务帐号信息，并请求参数的xml 
     * @param resid  格式如 41018101AP0034_127.0.0.1 ，由资源名称 + "_" + IP
     * @param serviceMap   <servicename, accountname>
     * @param status        FTP OWN
     * @return
     */
    public static String getBatch4aInfo(String resid, Map<String, String> serviceMap, String status) {
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("resource");
        
        Element residEle = root.addElement("resid");
        residEle.setText(resid);
        
        Set<Map.Entry<String, String>> set = serviceMap.entrySet();
        Element accountEle;
        Element composeEle;
        Element servicenameEle;
        String servicename;
        String accountname;
        Element accountnameEle;
        Element statusEle;
        // Adds one <account> per map entry, in the map's iteration order, and each repeats the
        // same status. A map {a=u1, b=u2} gives two <account> elements; an empty map gives a
        // request with only <resid>.
        for(Map.Entry<String, String> service : set) {
            servicename = service.getKey();
            accountname = service.getValue();
            
            accountEle = root.addElement("account");
            //服务的复合信息
            composeEle = accountEle.addElement("compose");
            //服务名称
            servicenameEle = composeEle.addElement("servicename");
            servicenameEle.addText(servicename);
            
            //服务里面的帐号名称
            accountnameEle = composeEle.addElement("accountname");
            accountnameEle.addText(accountname);
            
            // FTP/OWN
            statusEle = accountEle.addElement("status");
            statusEle.addText(status);
        }
        
        return doc.asXML();
    }
    
    /**
     * 解析4A返回值
     * @param xml
     * @return
     */
    public static Account4A parseAccount(String xml) {
        // A DocumentException is rethrown as IllegalArgumentException, so the caller never receives
        // an Account4A with no fields set. Only the first <account> is read, and its children that are missing come
        // back as null. A response with no <account> throws NullPointerException, which is not
        // caught here.
        Account4A acc = new Account4A();
        
        try {
            Document doc = parseXml(xml);
            Element root = doc.getRootElement();
            
            // resid is read from the root element, not from <account>, so it is null if the reply
            // omits it.
            String resid = root.elementText("resid");
            
            Element accountEle = root.element("account");
            
            //登录密码
            String password = accountEle.elementText("password");
            //密钥
            String key = accountEle.elementText("key");
            //加密方式 0-不加密，1-SSL加密
            String encrypted = accountEle.elementText("encrypted");
            //周期 yyyyMMddHHmm
            String endtime = accountEle.elementText("endtime");
            //上次修改 yyyyMMddHHmm
            String latestmodify = accountEle.elementText("latestmodify");
            
            acc.setResid(resid);
            acc.setPassword(password);
            acc.setKey(key);
            acc.setEndtime(endtime);
            acc.setLatestmodify(latestmodify);
            acc.setEncrypted(encrypted);
            
        } catch (DocumentException e) {
            // Logged here as well as rethrown, so the failure shows in this class's log even if a
            // caller swallows the exception.
            logger.error("4A account response could not be parsed", e);
            throw new IllegalArgumentException("4A account response could not be parsed", e);
        }
        
        return acc;
    }
    
    /**
     * 解析批量4A返回值
     * @param xml
     * @return
     */
    public static List<Account4ABatch> parseBatchAccount(String xml) {
        // Starts empty and is returned even when parsing fails, so callers receive an empty list
        // rather than null.
        List<Account4ABatch> list = new ArrayList<Account4ABatch>();
        
        try {
            Document doc = parseXml(xml);
            Element root = doc.getRootElement();
            
            //多个结果，必须循环获取
            Iterator its = root.elementIterator("account");
            Element accountEle;
            String result; //结果，为1时加入返回列表
            String resultmsg;//描述
            String servicename;
            String accountname;
            String password;
            String key;
            String encrypted; //加密方式 0-不加密，1-SSL加密
            String endtime;   //周期 yyyyMMddHHmm
            String latestmodify;    //上次修改 yyyyMMddHHmm
            
            Account4ABatch acc;
            while(its.hasNext()) {
                accountEle = (Element)its.next();
                result = accountEle.elementText("result");
                resultmsg = accountEle.elementText("resultmsg");
                servicename = accountEle.elementText("servicename");
                accountname = accountEle.elementText("accountname");
                
                password = accountEle.elementText("password");
                key = accountEle.elementText("key");
                encrypted = accountEle.elementText("encrypted");
                endtime = accountEle.elementText("endtime");
                latestmodify = accountEle.elementText("latestmodify");
                
                acc = new Account4ABatch();
                
                acc.setResult(result);
                acc.setResultMsg(resultmsg);
                acc.setServicename(servicename);
                acc.setAccountname(accountname);
                
                acc.setPassword(password);
                acc.setKey(key);
                acc.setEncrypted(encrypted);
                acc.setEndtime(endtime);
                acc.setLatestmodify(latestmodify);
                
                // Only accounts whose result text is exactly "1" are kept; any other value,
                // including a missing result, drops the object and its resultmsg. Three accounts
                // with results 1, 0 and 1 give a list of two.
                if("1".equals(result))
                    list.add(acc);
            }
        } catch (DocumentException e) {
            // parseXml is the only source of DocumentException and runs before the loop, so in
            // this case the returned list is empty.
            e.printStackTrace();
        }
        
        return list;
    }
    
    
    /**
     * 获取当前时间被轮询的资源名称的xml
     * @param resid  格式如 41018101AP0034_127.0.0.1 ，由资源名称 + "_" + IP
     * @param ip  IP
     * @return
     */
    public static String getServiceNameInfo(String resid, String ip) {
        // Builds <resource><resid>…</resid><res><ip>…</ip></res></resource> with a single <res>
        // for the given ip.
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("resource");
        
        //资源ID（【父资源】_【IP】）（只读）
        Element residEle = root.addElement("resid");
        residEle.setText(resid);
        
        Element resEle = root.addElement("res");
        Element ipEle = resEle.addElement("ip");
        ipEle.addText(ip);
        
        return doc.asXML();
    }
    
    /**
     * 解析，然后更新当前时间被轮询的资源名称
     * @param xml
     */
    public static void updateServiceName(String xml) {
        // Text that does not start with an XML declaration returns at once and leaves the cache
        // unchanged.
        if(!xml.startsWith("<?xml"))
            return;
        
        try {
            Document doc = parseXml(xml);
            Element root = doc.getRootElement();
            
            Element ressEle = root.element("ress");
            Element resEle;
            
            //多个结果，必须循环获取
            Iterator its = ressEle.elementIterator("res");
            String ip;
            String serviceName;
            String cacheName;
            
            int count = 0;
            // Looked up once before the loop, so every pair from this reply goes into the same
            // cache.
            cacheName = CacheStatus.getNowUsedCacheName("SERVICE_NAME");
            
            while(its.hasNext()) {
                resEle = (Element)its.next();
                ip = resEle.elementText("ip");
                serviceName = resEle.elementText("servicename");
                
                // Keyed by ip with servicename as the value; a <res> missing either child passes
                // null here.
                EhcacheFactory.getInstance().insertCache(cacheName, ip, serviceName);
                count ++;
            }
            
            // Reached only when parsing succeeds; count equals the number of <res> elements
            // visited under <ress>.
            logger.debug("获取资源名称数量为：" + count);
        } catch (DocumentException e) {
            // On a parse failure nothing is written to the cache and no count is logged.
            e.printStackTrace();
        }
    }

    /**
     * Prints the service-name request built for Ehcache4AUtil.resid with the literal text "null"
     * as ip, then runs a few string checks that print to standard output.
     */
    public static void main(String[] args) {
        String xml = getServiceNameInfo(Ehcache4AUtil.resid, "null");
        System.out.println(xml);

        String test = null;
        test = test==null ? null : String.valueOf(null);
        logger.debug(test);

        if(test==null || "".equals(test))
        {
        	System.out.println("=======");
        }
        System.out.println("<ress>".contains("<res>"));
        
    }
}
