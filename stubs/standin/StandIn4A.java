/*
 * Stand-in for the 4A password web service (an outside host). A JAX-WS endpoint on 127.0.0.1
 * that implements AccServicePortType (searchRes, getPwd, getMultPwd) and answers from its own
 * small data, in the XML forms that rs/webService/Info4AUtil builds and parses. Three passwords are
 * sent DES-encrypted (encrypted=1, with their keys) in the scheme of stubs/.../DESDecryptCoder.
 * The neuser accounts are those of the seed's 4A NEs (ne-4a-1 on 127.0.0.1, DES-encrypted;
 * ne-4a-2 on 127.0.0.2, clear) for the stand-in NE's account neuser/nepass. The gateway decodes a
 * password from 4A as it decodes its stored ones (rs/util/EncryptPwd), so nepass is kept here in
 * that stored form.
 *
 * Start:  java -cp "target/godu.jar:target/lib/*" standin.StandIn4A [port]   (default 8090)
 * WSDL:   http://127.0.0.1:<port>/services/AccService?wsdl   (what 4A.url points at)
 *
 * Requests and answers (in0 / out of each operation):
 * searchRes   <resource><resid/><res><ip/></res></resource>
 *          -> <resource><resid/><ress><res><ip/><servicename/></res>...</ress></resource>
 *             (an empty ip asks for every resource, an unknown ip gives an empty <ress>)
 * getPwd      <resource><resid/><account><compose><servicename/><accountname/></compose>
 *             <status/></account></resource>
 *          -> <resource><resid/><account>(the fields below)</account></resource>
 * getMultPwd  the same with one <account> per service
 *          -> <resource><resid/><account>...</account>...</resource>, one per asked account
 * Each answered <account> holds result (1 found, 0 not), resultmsg, servicename, accountname and,
 * when found, password, key, encrypted (0 clear, 1 DES), endtime and latestmodify (yyyyMMddHHmm).
 */
package standin;

import com.welrarix.godu.rs.ws.AccServicePortType;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

@WebService(endpointInterface = "com.welrarix.godu.rs.ws.AccServicePortType")
public class StandIn4A implements AccServicePortType {

	/** ip -> service name */
	private final Map<String, String> serviceNames = new LinkedHashMap<String, String>();
	/** "servicename/accountname" -> {password, key or null} */
	private final Map<String, String[]> accounts = new HashMap<String, String[]>();
	private final String latestmodify;
	private final String endtime;

	public StandIn4A() {
		serviceNames.put("127.0.0.1", "SVC-NE-127.0.0.1");
		serviceNames.put("127.0.0.2", "SVC-NE-127.0.0.2");
		serviceNames.put("127.0.0.3", "SVC-NE-127.0.0.3");
		accounts.put("SVC-NE-127.0.0.1/root", new String[] { "root4a", null });
		accounts.put("SVC-NE-127.0.0.1/admin", new String[] { "admin4a", "k4a-0001" });
		accounts.put("SVC-NE-127.0.0.1/neuser", new String[] { "bmVwYXNz", "k4a-0002" });
		accounts.put("SVC-NE-127.0.0.2/neuser", new String[] { "bmVwYXNz", null });
		accounts.put("SVC-NE-127.0.0.2/root", new String[] { "ne2root4a", null });
		accounts.put("SVC-NE-127.0.0.3/root", new String[] { "ne3root4a", "k4a-0003" });
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
		long now = System.currentTimeMillis();
		latestmodify = f.format(new Date(now));
		endtime = f.format(new Date(now + 30L * 24 * 3600 * 1000));
	}

	@Override
	public String searchRes(String in0) {
		Element req = parse(in0);
		String ip = req.element("res") == null ? "" : req.element("res").elementTextTrim("ip");
		Document doc = DocumentHelper.createDocument();
		Element root = answerRoot(doc, req);
		Element ress = root.addElement("ress");
		for (Map.Entry<String, String> e : serviceNames.entrySet()) {
			if (ip == null || ip.isEmpty() || ip.equals(e.getKey())) {
				Element res = ress.addElement("res");
				res.addElement("ip").setText(e.getKey());
				res.addElement("servicename").setText(e.getValue());
			}
		}
		return doc.asXML();
	}

	@Override
	public String getPwd(String in0) {
		return answerAccounts(in0);
	}

	@Override
	public String getMultPwd(String in0) {
		return answerAccounts(in0);
	}

	private String answerAccounts(String in0) {
		Element req = parse(in0);
		Document doc = DocumentHelper.createDocument();
		Element root = answerRoot(doc, req);
		for (Iterator<?> it = req.elementIterator("account"); it.hasNext();) {
			Element compose = ((Element) it.next()).element("compose");
			String service = compose == null ? null : compose.elementTextTrim("servicename");
			String account = compose == null ? null : compose.elementTextTrim("accountname");
			Element acc = root.addElement("account");
			String[] pwd = accounts.get(service + "/" + account);
			acc.addElement("result").setText(pwd == null ? "0" : "1");
			acc.addElement("resultmsg").setText(pwd == null ? "no such account" : "ok");
			acc.addElement("servicename").setText(service == null ? "" : service);
			acc.addElement("accountname").setText(account == null ? "" : account);
			if (pwd != null) {
				acc.addElement("password").setText(pwd[1] == null ? pwd[0] : encrypt(pwd[0], pwd[1]));
				acc.addElement("key").setText(pwd[1] == null ? "" : pwd[1]);
				acc.addElement("encrypted").setText(pwd[1] == null ? "0" : "1");
				acc.addElement("endtime").setText(endtime);
				acc.addElement("latestmodify").setText(latestmodify);
			}
		}
		return doc.asXML();
	}

	private static Element answerRoot(Document doc, Element req) {
		Element root = doc.addElement("resource");
		root.addElement("resid").setText(req.elementText("resid") == null ? "" : req.elementText("resid"));
		return root;
	}

	private static Element parse(String xml) {
		try {
			return DocumentHelper.parseText(xml).getRootElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("bad request XML: " + e.getMessage(), e);
		}
	}

	/** DES/ECB/PKCS5Padding, key = first 8 UTF-8 bytes of key, cipher text as hex. */
	static String encrypt(String clear, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
					new DESKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8))));
			StringBuilder sb = new StringBuilder();
			for (byte b : cipher.doFinal(clear.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Publishes the service at http://127.0.0.1:port/services/AccService, under the service and
	 * port names (in the port type's namespace) that the client AccService asks for.
	 */
	public static Endpoint publish(int port) {
		String ns = AccServicePortType.class.getAnnotation(WebService.class).targetNamespace();
		Endpoint ep = Endpoint.create(new StandIn4A());
		Map<String, Object> props = new HashMap<String, Object>();
		props.put(Endpoint.WSDL_SERVICE, new QName(ns, "AccService"));
		props.put(Endpoint.WSDL_PORT, new QName(ns, "AccServiceHttpPort"));
		ep.setProperties(props);
		ep.publish("http://127.0.0.1:" + port + "/services/AccService");
		return ep;
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		publish(port);
		System.out.println("StandIn4A: WSDL at http://127.0.0.1:" + port + "/services/AccService?wsdl");
	}
}
