/*
 * Holds the application's AppInfo and the SSO port in static fields, both set by init and read
 * through the getters; the port stays null until an init succeeds. init picks the WSDL source and
 * builds the port from it. When it falls back to the shipped copy, init points the port at the
 * configured address.
 */
package com.welrarix.godu.eoms;

import com.huawei.nsm.cas.webservice.unmp.SSOService;
import com.huawei.nsm.cas.webservice.unmp.SSOServicePortType;
import com.huawei.nsm.cas.webservice.unmp.type.AppInfo;
import com.huawei.nsm.cas.webservice.unmp.type.ObjectFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.ws.BindingProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单点登录(SSO)客户端：保存本应用的AppInfo和SSO服务端口，供登录时调用。
 * The WSDL is the configured wsdlUrl when it can be read, else the copy shipped as the resource
 * /SSOService.wsdl, so init needs no server; with the shipped copy the port still sends to the
 * configured address.
 */
public class SSOServiceClient {

	private static final Logger log = LoggerFactory.getLogger(SSOServiceClient.class);

	private static AppInfo appInfo;
	private static SSOServicePortType port;

	public static void init(String appId, String appName, String appDesc,
			String appHost, String appPort, String wsdlUrl) {
		ObjectFactory factory = new ObjectFactory();
		// Each AppInfo field is wrapped as a JAXB element by the generated ObjectFactory.
		AppInfo info = factory.createAppInfo();
		info.setId(factory.createAppInfoId(appId));
		info.setName(factory.createAppInfoName(appName));
		info.setDesc(factory.createAppInfoDesc(appDesc));
		info.setHost(factory.createAppInfoHost(appHost));
		info.setPort(factory.createAppInfoPort(appPort));
		appInfo = info;

		try {
			// A null or blank wsdlUrl skips the network probe and uses the shipped copy without
			// any address override.
			boolean configured = wsdlUrl != null && !"".equals(wsdlUrl.trim());
			String wsdl = configured && readable(wsdlUrl) ? wsdlUrl
					: SSOServiceClient.class.getResource("/SSOService.wsdl").toString();
			log.info("SSO WSDL: " + wsdl);
			SSOServicePortType p = new SSOService(wsdl).getSSOServiceHttpPort();
			if (configured && !wsdl.equals(wsdlUrl)) {
				// The endpoint is the WSDL URL without its query, so a URL ending in ?wsdl becomes
				// the bare service URL.
				String address = wsdlUrl.contains("?") ? wsdlUrl.substring(0, wsdlUrl.indexOf('?')) : wsdlUrl;
				((BindingProvider) p).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, address);
			}
			port = p;
		} catch (Exception e) {
			// On failure appInfo is already set, but port keeps its previous value.
			log.error("SSO client init failed", e);
		}
	}

	private static boolean readable(String url) {
		try {
			URLConnection conn = new URL(url).openConnection();
			// Three-second limits keep an unreachable server from stalling init, and any error
			// counts as unreadable.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			InputStream in = conn.getInputStream();
			in.close();
			return true;
		} catch (Exception e) {
			log.warn("SSO WSDL " + url + " not readable (" + e + "), using the shipped copy");
			return false;
		}
	}

	public static AppInfo getAppInfo() {
		return appInfo;
	}

	public static SSOServicePortType getPort() {
		return port;
	}
}
