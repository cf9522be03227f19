package com.welrarix.godu.ne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrarix.godu.Gateway;
import com.welrarix.godu.pojo.Session;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.jboss.netty.buffer.ChannelBuffers;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInNe;

/** A user opens the seeded telnet NE through the gateway, works on it and leaves it. */
public class TelnetNeSessionTest {

	private static StandInNe ne;
	private static DatagramSocket events;

	@BeforeClass
	public static void start() throws Exception {
		// The socket is bound before Gateway.start so no event sent to STATE_PORT is lost; the 200
		// ms timeout lets received check its deadline between packets.
		events = new DatagramSocket(Gateway.STATE_PORT, InetAddress.getByName("127.0.0.1"));
		events.setSoTimeout(200);
		ne = Gateway.seedNe();
		Gateway.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (ne != null) {
			ne.stop();
		}
		events.close();
	}

	private static List<String> received() throws Exception {
		List<String> got = new ArrayList<String>();
		// 65536 bytes holds the largest UDP payload, so no packet is truncated.
		byte[] buf = new byte[65536];
		// Collection runs for a fixed 3 seconds instead of stopping at the first packet, because
		// several events are expected.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				events.receive(p);
				// Only the packet's own length is decoded, since the buffer is reused for each
				// receive.
				got.add(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
			} catch (java.net.SocketTimeoutException e) {
				// wait on
			}
		}
		return got;
	}

	@Test
	public void openWorkAndLeave() throws Exception {
		try (Gateway.Client c = Gateway.login("alice", "alice123")) {
			c.line("ne=ne-telnet-1");
			String login = c.neLoggedIn();
			assertTrue(login, login.contains("NE> "));
			c.line("show version");
			c.expect("result of show version");
			c.line("display interface");
			c.expect("result of display interface");
			c.line(">>line");
			c.expect("Switch to the line mode");
			c.line("show route");
			c.expect("result of show route");
			c.line(">>exit");
			c.expect("[GODU: NE AND USER DISCONNECT]");
			assertTrue(c.closedWithin(5000));
		}
		// this session's logs: the newest down log of alice on ne-telnet-1, and its up log
		File dir = new File(Gateway.class.getResource("/").getFile(), "../godulog");
		File down = Files.walk(dir.toPath()).map(p -> p.toFile())
				.filter(f -> f.getPath().contains("ne-telnet-1/alice") && f.getName().endsWith("_D.log"))
				.max((a, b) -> Long.compare(a.lastModified(), b.lastModified())).get();
		String commands = new String(Files.readAllBytes(down.toPath()), StandardCharsets.UTF_8);
		assertTrue(commands, commands.contains("show version") && commands.contains("show route"));
		// The up log has the down log's name with _U in place of _D.
		String output = new String(Files.readAllBytes(new File(down.getPath().replace("_D.log", "_U.log")).toPath()),
				StandardCharsets.UTF_8);
		assertTrue(output, output.contains("result of display interface"));
		String all = String.join("\n", received());
		// The events must include one with messHead 3 naming the _U.log file, one carrying the
		// sent command and one with the operate field set.
		assertTrue(all, all.contains("\"messHead\":3") && all.contains("_U.log"));
		assertTrue(all, all.contains("\"messages\":\"display interface\""));
		assertTrue(all, all.contains("\"operate\":\"退出\""));
	}

	@Test
	public void wrongNeCredentialsFailTheLogin() throws Exception {
		try (Gateway.Client c = Gateway.login("alice", "alice123")) {
			c.line("ne=ne-telnet-bad");
			c.expect("[GODU: NE LOGIN FAILED]");
			assertTrue(c.closedWithin(5000));
		}
		// nothing listens on ne-silent's port here, so its connection is refused
		try (Gateway.Client c = Gateway.login("alice", "alice123")) {
			c.line("ne=ne-silent");
			c.expect("[GODU: NE LOGIN FAILED]");
			assertTrue(c.closedWithin(5000));
		}
	}

	private static String masked(Session session, String... reads) {
		StringBuilder out = new StringBuilder();
		for (String read : reads) {
			// Each read is masked on its own, so the joined output shows whether a match spanning
			// two reads is caught.
			out.append(session.mask(ChannelBuffers.copiedBuffer(read, StandardCharsets.UTF_8)).toString(StandardCharsets.UTF_8));
		}
		return out.toString();
	}

	@Test
	public void theHiddenStringIsMaskedWhenItArrivesInTwoReads() {
		Session session = new Session();
		session.setHideString("aaab");
		// "xaaa" then "ab" join to "xaaaab", where "aaab" starts at the second a; only "xa"
		// survives, even though the first read ended partway through the match.
		assertEquals("xa****", masked(session, "xaaa", "ab"));
		// 64 characters come before the secret's first half, which splits across the two reads.
		String text = "0123456789012345678901234567890123456789012345678901234567890123";
		session.setHideString("secret");
		assertEquals(text + "****** ok", masked(session, text + "sec", "ret ok"));
	}

	@Test
	public void apiTerminalGetsTheNeSettingsAsJson() throws Exception {
		try (Gateway.Client c = Gateway.login("bob", "bob123")) {
			// With app=api_test, the NE login is followed by the NE settings as JSON inside GODU
			// and NE-EXINFO tags.
			c.line("ne=ne-telnet-1 app=api_test");
			c.neLoggedIn();
			String json = c.expect("</NE-EXINFO></GODU>");
			assertTrue(json, json.contains("<GODU><NE-EXINFO>{") && json.contains("\"prompt\":\"NE>\""));
			assertEquals(true, json.contains("\"vendorId\":\"1\""));
			c.line(">>exit");
			c.expect("[GODU: NE AND USER DISCONNECT]");
		}
	}
}
