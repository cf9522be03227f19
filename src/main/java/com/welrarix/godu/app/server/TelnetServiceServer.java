package com.welrarix.godu.app.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManagerFactory;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.handler.ssl.SslHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The telnet service port: users log in here and open NEs. appIp and appPort name this gateway
 * in reports; isMonitorSever turns on the login-timeout report to the monitor server. With an
 * enabled SSLEnable the port speaks SSL: the server key comes from the JKS at its jksPath (the
 * store password is the JSSE property javax.net.ssl.keyStorePassword), and in twoway mode the
 * client must present a certificate that the same JKS trusts.
 */
public class TelnetServiceServer extends ManagerServer {

	private static final Logger log = LoggerFactory.getLogger(TelnetServiceServer.class);

	private String appIp;
	private int appPort;
	private String isMonitorSever = "false";
	private SSLEnable sslEnable;

	/** False when the port cannot be bound, or the SSL keystore cannot be used. */
	@Override
	public boolean bind() {
		if (sslEnable == null || !sslEnable.isEnable()) {
			return super.bind();
		}
		try {
			return bind(sslPipelineFactory());
		} catch (GeneralSecurityException | IOException e) {
			log.error("SSL keystore " + sslEnable.getJksPath() + " unusable", e);
			return false;
		}
	}

	/** The configured pipeline behind an SslHandler in server mode. */
	private ChannelPipelineFactory sslPipelineFactory() throws GeneralSecurityException, IOException {
		char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(sslEnable.getJksPath())) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		final SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return new ChannelPipelineFactory() {
			public ChannelPipeline getPipeline() throws Exception {
				ChannelPipeline pipeline = pipelineFactory.getPipeline();
				SSLEngine engine = context.createSSLEngine();
				engine.setUseClientMode(false);
				engine.setNeedClientAuth(sslEnable.isTowWay());
				pipeline.addFirst("ssl", new SslHandler(engine));
				return pipeline;
			}
		};
	}

	public String getAppIp() {
		return appIp;
	}

	public void setAppIp(String appIp) {
		this.appIp = appIp;
	}

	public int getAppPort() {
		return appPort;
	}

	public void setAppPort(int appPort) {
		this.appPort = appPort;
	}

	public void setSslEnable(SSLEnable sslEnable) {
		this.sslEnable = sslEnable;
	}

	public String getIsMonitorSever() {
		return isMonitorSever;
	}

	public void setIsMonitorSever(String isMonitorSever) {
		this.isMonitorSever = isMonitorSever;
	}
}
