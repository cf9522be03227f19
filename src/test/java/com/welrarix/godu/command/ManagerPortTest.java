package com.welrarix.godu.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrarix.godu.Gateway;
import com.welrarix.godu.util.SocketUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInNe;

/** An administrator on the manager port, while a user works on the stand-in NE. */
public class ManagerPortTest {

	private static StandInNe ne;

	@BeforeClass
	public static void start() throws Exception {
		// The NE is seeded before the gateway starts, so it is already listening when a user asks
		// for ne-telnet-1.
		ne = Gateway.seedNe();
		Gateway.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		// The check keeps a failed seed in start from causing a NullPointerException here.
		if (ne != null) {
			ne.stop();
		}
	}

	private static String run(Gateway.Client m, String cmd) throws Exception {
		m.line(cmd);
		// Reading through to the prompt consumes the whole reply, so the next command's read
		// starts clean.
		return m.expect(Constant.GODU_PROMPT);
	}

	@Test
	public void adminRunsTheManagerCommandsOnAnOpenSession() throws Exception {
		try (Gateway.Client user = Gateway.login("alice", "alice123"); Gateway.Client m = Gateway.manager("admin", "admin123")) {
			user.line("ne=ne-telnet-1");
			user.neLoggedIn();
			// The first prompt is consumed before the first run; otherwise the first reply read
			// would stop at this prompt instead.
			m.expect(Constant.GODU_PROMPT);

			assertTrue(run(m, "showconn ne=ne-telnet-1").contains("\"connState\":\"login succeed\""));
			String users = run(m, "showuser userName=alice");
			// The session id captured from the JSON reply is reused by killconn at the end.
			Matcher id = Pattern.compile("\"sessionID\":\"([^\"]+)\"").matcher(users);
			assertTrue(users, id.find() && users.contains("\"terminalType\":\"CRT\""));
			String script = run(m, "showne ne=ne-telnet-1 goduuser=alice");
			assertTrue(script, script.contains("neuser") && !script.contains("nepass"));
			String list = run(m, "ls username=admin start=0 limit=3");
			// total_count is 9 while limit=3 asks for only three rows, so the count covers all NEs
			// and not just the page.
			assertTrue(list, list.contains("\"total_count\":9") && list.contains("\"vendor_id\":\"StandIn\""));
			assertTrue(run(m, "update table=NE_INFO").contains("update NE_INFO success"));
			// From here replies are text, which is why the next showuser reply must contain no
			// brace.
			assertTrue(run(m, "switch format=text").contains("format is text"));
			String text = run(m, "showuser");
			assertTrue(text, text.contains("alice") && !text.contains("{"));
			assertTrue(run(m, "help ls").contains("username=<user>"));

			// Killing alice's session from the manager side ends her connection, as the disconnect
			// banner and the close confirm.
			assertTrue(run(m, "killconn sessionid=" + id.group(1)).contains("kill conn succeed!"));
			user.expect("[GODU: NE AND USER DISCONNECT]");
			assertTrue(user.closedWithin(5000));
			m.line("exit");
			assertTrue(m.closedWithin(5000));
		}
	}

	@Test
	public void commandParsing() throws Exception {
		try (Gateway.Client m = Gateway.manager("admin", "admin123")) {
			m.expect(Constant.GODU_PROMPT);
			assertTrue(run(m, "frobnicate").contains("Command frobnicate not exists"));
			assertTrue(run(m, "killconn").contains("Format error! Sample:killconn"));
			// A well-formed but unknown session id passes the format check and fails the lookup
			// instead.
			assertTrue(run(m, "killconn sessionid=/127.0.0.1:1&&1").contains("sessionID not exist!"));
			assertTrue(run(m, "showne ne=ne-telnet-1").contains("Format error! Sample: showne"));
			assertTrue(run(m, "ls").contains("Format error! Sample: ls|list"));
			// ls with an NE= argument is answered with that NE, unlike the bare ls above.
			assertTrue(run(m, "ls NE=ne-telnet-2").contains("TELNET-NE-2"));
			assertTrue(run(m, "switch format=xml").contains("Format error! Sample: switch"));
			assertTrue(run(m, "update table=NO_SUCH").contains("table is not exist"));
			assertTrue(run(m, "showconnx").contains("Format error! Sample:showconn"));
		}
	}

	@Test
	public void onlyAdminsLogInAndTheClientHelperRunsACommand() throws Exception {
		try (Gateway.Client m = Gateway.manager("alice", "alice123")) {
			m.expect("Login incorrect");
			// A refused login does not close the connection: it is still open after 300 ms.
			assertFalse(m.closedWithin(300));
		}
		// The helper logs in as admin on the same port and sends one command; its true result is
		// what is asserted.
		assertTrue(SocketUtils.sendCmdToGodu("127.0.0.1", Gateway.MANAGER_PORT, "admin", "admin123", "update table=SPEC_IF"));
	}
}
