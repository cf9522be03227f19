package com.welrarix.godu.app.main;

import static org.junit.Assert.assertTrue;

import com.welrarix.godu.Gateway;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The periodic state report (sendState) and the session monitor (monitorSession), on in the
 * tests' goducfg.xml: a login stuck at an NE that never asks for it is reported while it lasts,
 * then closed once it has lasted timeOut seconds.
 */
public class StateReportAndSessionMonitorTest {

	@Test
	public void stuckLoginIsReportedThenClosed() throws Exception {
		Gateway.start();
		try (DatagramSocket events = new DatagramSocket(Gateway.STATE_PORT, InetAddress.getByName("127.0.0.1"));
				ServerSocket silentNe = new ServerSocket(2324, 50, InetAddress.getByName("127.0.0.1"));
				Gateway.Client c = Gateway.login("bob", "bob123")) {
			events.setSoTimeout(1000);
			c.line("ne=ne-silent");
			try (Socket held = silentNe.accept()) {
				boolean reported = false;
				long end = System.currentTimeMillis() + 30000;
				while (!reported && System.currentTimeMillis() < end) {
					DatagramPacket p = new DatagramPacket(new byte[65536], 65536);
					try {
						events.receive(p);
					} catch (java.net.SocketTimeoutException e) {
						continue;
					}
					String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
					// reported once the gateway has taken the connection as made
					reported = msg.contains("\"messHead\":2") && msg.contains("ne-silent") && msg.contains("login succeed");
				}
				assertTrue("no state report of the open session", reported);
				// then the NE greets, and never asks for the login
				held.getOutputStream().write("Welcome\r\n".getBytes(StandardCharsets.UTF_8));
				assertTrue("the stuck session was not closed", c.closedWithin(30000));
			}
		}
	}
}
