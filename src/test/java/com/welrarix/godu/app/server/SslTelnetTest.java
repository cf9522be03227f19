/*
 * Tests the telnet service over TLS on standalone servers. The class setup generates an RSA key
 * pair into a temporary JKS keystore with the JDK's keytool. start binds a fresh server on that
 * keystore in a given SSL mode, and client opens a TLS socket that trusts only that keystore. The
 * one-way test logs in through the prompts, and the two-way test expects the connection to fail
 * because the client offers no certificate.
 */
package com.welrarix.godu.app.server;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welrarix.godu.rs.persistence.ResourceProviderImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.jboss.netty.channel.ChannelHandler;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The telnet service port over SSL, with a keystore made by keytool. */
public class SslTelnetTest {

	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	private static File jks;

	@BeforeClass
	public static void keystore() throws Exception {
		// Loads the seed data into the caches, since this class does not start the gateway.
		ResourceProviderImpl.getInstance().initMap();
		jks = new File(dir.getRoot(), "godu.jks");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "godu",
				"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-validity", "2", "-keystore",
				jks.getPath(), "-storetype", "JKS", "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
		assertTrue(p.waitFor() == 0);
		// Only the path goes to SSLEnable; the password is set here as the standard JSSE system
		// property.
		System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
	}

	private static int start(String mode) throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		TelnetServerPipelineFactory factory = new TelnetServerPipelineFactory();
		factory.setHandlerMap(new HashMap<String, ChannelHandler>());
		SSLEnable ssl = new SSLEnable();
		ssl.setEnable(true);
		ssl.setJksPath(jks.getPath());
		ssl.setMode(mode);
		TelnetServiceServer server = new TelnetServiceServer();
		server.setPort(port);
		server.setPipelineFactory(factory);
		server.setSslEnable(ssl);
		assertTrue(server.bind());
		return port;
	}

	private static SSLSocket client(int port) throws Exception {
		KeyStore trust = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(jks)) {
			trust.load(in, "changeit".toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		SSLContext ctx = SSLContext.getInstance("TLS");
		// The trust store is the server's own keystore, so the self-signed certificate is
		// accepted; the null key managers leave the client with no certificate, which the two-way
		// test relies on.
		ctx.init(null, tmf.getTrustManagers(), null);
		SSLSocket socket = (SSLSocket) ctx.getSocketFactory().createSocket("127.0.0.1", port);
		socket.setSoTimeout(10000);
		return socket;
	}

	/**
	 * Reads byte by byte, casting each to char, which suits the ASCII prompts; a closed stream
	 * fails the test and shows what had arrived.
	 */
	private static String readUntil(InputStream in, String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		while (sb.indexOf(text) < 0) {
			int b = in.read();
			if (b < 0) {
				fail("closed before \"" + text + "\": " + sb);
			}
			sb.append((char) b);
		}
		return sb.toString();
	}

	@Test
	public void userLogsInOverOneWaySsl() throws Exception {
		try (SSLSocket s = client(start("oneway"))) {
			InputStream in = s.getInputStream();
			readUntil(in, "login: ");
			s.getOutputStream().write("alice\r\n".getBytes(StandardCharsets.UTF_8));
			readUntil(in, "Password: ");
			s.getOutputStream().write("alice123\r\n".getBytes(StandardCharsets.UTF_8));
			readUntil(in, "[GODU-CMD]");
		}
	}

	@Test
	public void twoWayRefusesAClientWithoutCertificate() throws Exception {
		try (SSLSocket s = client(start("twoway"))) {
			// Forces the handshake at once; in two-way mode it or the first read should throw, and
			// the catch below counts that as the pass.
			s.startHandshake();
			int read = s.getInputStream().read();
			fail("read " + read + " without a client certificate");
		} catch (java.io.IOException expected) {
			// handshake refused
		}
	}
}
