/*
 * Builds a standalone telnet server limited to two connections a second and opens three clients at
 * once: the first two get the login prompt, and the third gets the refusal text and is closed.
 */
package com.welrarix.godu.app.server;

import static org.junit.Assert.assertTrue;

import com.welrarix.godu.Gateway;

import java.net.ServerSocket;
import java.util.HashMap;

import org.jboss.netty.channel.ChannelHandler;
import org.junit.Test;

/** The telnet port with connNumPerSec set refuses the connections past that many a second. */
public class ConnectionRateTest {

	@Test
	public void connectionsPastThePerSecondLimitAreRefused() throws Exception {
		// Binding port 0 and closing the socket finds a free port, which the server binds
		// afterwards.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		TelnetServerPipelineFactory factory = new TelnetServerPipelineFactory();
		factory.setHandlerMap(new HashMap<String, ChannelHandler>());
		factory.setConnNumPerSec(2);
		TelnetServiceServer server = new TelnetServiceServer();
		server.setPort(port);
		server.setPipelineFactory(factory);
		assertTrue(server.bind());
		try (Gateway.Client a = new Gateway.Client(port)) {
			a.expect("login: ");
			try (Gateway.Client b = new Gateway.Client(port)) {
				b.expect("login: ");
				try (Gateway.Client c = new Gateway.Client(port)) {
					c.expect("Connections over capability; closing.");
					assertTrue(c.closedWithin(5000));
				}
			}
		}
	}
}
