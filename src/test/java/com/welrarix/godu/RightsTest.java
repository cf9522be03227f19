package com.welrarix.godu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrarix.godu.app.server.handlers.CommandLineHandler;
import com.welrarix.godu.rs.persistence.ResourceProviderImpl;
import com.welrarix.godu.rs.resource.INeScript;
import com.welrarix.godu.rs.resource.ResInterpreterImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInNe;

/** NE access rules (Ne.authentication) and command rights (Cmd.authentication) on the seed data. */
public class RightsTest {

	private static StandInNe ne;
	private static String neAuth, cmdAuth;

	@BeforeClass
	public static void rightsOn() throws Exception {
		Gateway.start();
		neAuth = Gateway.setting("Ne.authentication", "true");
		cmdAuth = Gateway.setting("Cmd.authentication", "true");
		CommandLineHandler.cmdAuthFlag = "true";
		ResourceProviderImpl.getInstance().initMap();
		ne = Gateway.seedNe();
	}

	@AfterClass
	public static void rightsOff() throws Exception {
		Gateway.setting("Ne.authentication", neAuth);
		Gateway.setting("Cmd.authentication", cmdAuth);
		CommandLineHandler.cmdAuthFlag = cmdAuth;
		ResourceProviderImpl.getInstance().initMap();
		if (ne != null) {
			ne.stop();
		}
	}

	private static Gateway.Client open(String user, String password, String neId) throws Exception {
		Gateway.Client c = Gateway.login(user, password);
		c.line("ne=" + neId);
		return c;
	}

	@Test
	public void allowedNeOpensRefusedOneGivesItsReasonAndCommandsAreChecked() throws Exception {
		try (Gateway.Client c = open("alice", "alice123", "ne-telnet-2")) {
			c.expect("Resource authentication failed");
			assertTrue(c.closedWithin(5000));
		}
		try (Gateway.Client c = open("alice", "alice123", "ne-telnet-1")) {
			c.neLoggedIn();
			// the session is in line mode: alice's command groups let show.* and display.* pass
			c.line("show version");
			c.expect("result of show version");
			c.line("reboot now");
			c.expect("[GODU:reboot now not permit]");
			c.line("display clock");
			c.expect("result of display clock");
			c.line(">>exit");
			c.expect("[GODU: NE AND USER DISCONNECT]");
		}
	}

	private static String reason(String user, String neId) {
		INeScript s = ResInterpreterImpl.getScript("ne=" + neId + " goduUser=" + user);
		return s.isValid() ? "allowed" : s.getInvalidReason();
	}

	@Test
	public void blackAndWhiteListGroupsAndAdmin() {
		// black list wins over alice's group rights
		assertEquals("ne-telnet-bad is on the black list", reason("alice", "ne-telnet-bad"));
		// alice: a direct right, and the NEs of group 1 (region east) through her role
		assertEquals("allowed", reason("alice", "ne-telnet-1"));
		assertEquals("allowed", reason("alice", "ne-ssh-1"));
		assertEquals("Resource authentication failed", reason("alice", "ne-telnet-2"));
		// bob: only his white-listed NE
		assertEquals("allowed", reason("bob", "ne-telnet-2"));
		assertEquals("Resource authentication failed", reason("bob", "ne-telnet-1"));
		// the admin flag opens any NE
		assertEquals("allowed", reason("admin", "ne-telnet-2"));
		assertEquals("allowed", reason("admin", "ne-telnet-bad"));
	}
}
