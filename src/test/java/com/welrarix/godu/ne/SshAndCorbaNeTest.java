package com.welrarix.godu.ne;

import static org.junit.Assert.assertTrue;

import com.welrarix.godu.Gateway;
import com.welrarix.godu.common.Constants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInCorbaProxy;
import standin.StandInNeSsh;

/** A user opens the seeded ssh NE and the NE behind the corba proxy through the gateway. */
public class SshAndCorbaNeTest {

	private static StandInNeSsh ssh;
	private static StandInCorbaProxy corba;

	@BeforeClass
	public static void start() throws Exception {
		try {
			ssh = new StandInNeSsh(2222, "neuser", "nepass");
		} catch (java.net.BindException e) {
			// another test run on this machine serves the same stand-in NE
		}
		try {
			corba = new StandInCorbaProxy(9998, "neuser", "nepass");
			corba.start();
		} catch (java.net.BindException e) {
			// likewise
		}
		Gateway.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (ssh != null) {
			ssh.stop();
		}
		if (corba != null) {
			corba.stop();
		}
	}

	private static Gateway.Client open(String neId) throws Exception {
		Gateway.Client c = Gateway.login("alice", "alice123");
		c.line("ne=" + neId);
		return c;
	}

	@Test
	public void sshSession() throws Exception {
		try (Gateway.Client c = open("ne-ssh-1")) {
			c.neLoggedIn();
			c.line("show version");
			c.expect("result of show version");
			c.line("display clock");
			c.expect("result of display clock");
			// ">>exit" ends the session from the gateway side, while the second session below
			// sends a plain exit that the NE itself acts on.
			c.line(">>exit");
			c.expect("[GODU: NE AND USER DISCONNECT]");
			assertTrue(c.closedWithin(10000));
		}
		// the NE ends the shell itself
		try (Gateway.Client c = open("ne-ssh-1")) {
			c.neLoggedIn();
			c.line("exit");
			c.expect("[GODU: NE AND USER DISCONNECT]");
			assertTrue(c.closedWithin(10000));
		}
	}

	@Test
	public void sshWrongPassword() throws Exception {
		try (Gateway.Client c = open("ne-ssh-bad")) {
			// A failed SSH authentication shows the user Constants.SSH_Authentication_Failed_Msg,
			// after which the connection closes.
			c.expect(Constants.SSH_Authentication_Failed_Msg);
			assertTrue(c.closedWithin(5000));
		}
	}

	@Test
	public void corbaSession() throws Exception {
		try (Gateway.Client c = open("ne-corba-1")) {
			c.neLoggedIn();
			// The CORBA line carries the NE command after cmd= and ends with a semicolon.
			c.line("reqCollectMsg;cmd=show alarms;");
			c.expect("result of show alarms");
			c.line(">>exit");
			assertTrue(c.closedWithin(10000));
		}
	}
}
