/*
 * Checks the telnet login dialogue of the gateway, started once for the class, by driving a
 * Gateway.Client through its prompts. Each test opens its own connection, and expect consumes the
 * text up to each match, so the expected strings must arrive in the listed order.
 */
package com.welrarix.godu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** A user logs in on the telnet service port of the started gateway. */
public class LoginTest {

	@BeforeClass
	public static void startGateway() {
		Gateway.start();
	}

	@Test
	public void seededUserReachesTheNeCommandState() throws Exception {
		try (Gateway.Client c = new Gateway.Client(Gateway.TELNET_PORT)) {
			c.expect("GODU Version");
			c.expect("login: ");
			c.line("alice");
			c.expect("Password: ");
			c.line("alice123");
			c.expect("[GODU-CMD]");
			// in the NE-command state a line is taken as the NE command
			c.line("ne=no-such-ne");
			c.expect("ne not exists!");
			assertTrue(c.closedWithin(5000));
		}
	}

	@Test
	public void thirdFailureClosesTheConnection() throws Exception {
		try (Gateway.Client c = new Gateway.Client(Gateway.TELNET_PORT)) {
			for (int i = 0; i < 2; i++) {
				c.expect("login: ");
				c.line("alice");
				c.expect("Password: ");
				c.line("wrong");
				c.expect("Login incorrect");
				// closedWithin(300) returning false only shows the connection stayed open for 300
				// ms after each of the first two failures.
				assertFalse(c.closedWithin(300));
			}
			c.expect("login: ");
			// The third try uses an unknown user rather than a wrong password, and it still counts
			// toward the same failure limit.
			c.line("nobody");
			c.expect("Password: ");
			c.line("alice123");
			c.expect("Too many login failures");
			assertTrue(c.closedWithin(5000));
		}
	}

	@Test
	public void emptyUserNameAsksAgainWithoutCountingATry() throws Exception {
		try (Gateway.Client c = new Gateway.Client(Gateway.TELNET_PORT)) {
			c.expect("login: ");
			// Four empty names, more tries than the limit that closes the connection above, still
			// lead back to the prompt and allow bob's login.
			for (int i = 0; i < 4; i++) {
				c.line("");
				c.expect("login: ");
			}
			c.line("bob");
			c.expect("Password: ");
			c.line("bob123");
			c.expect("[GODU-CMD]");
		}
	}
}
