package com.welrarix.godu.rs.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrarix.godu.Gateway;
import com.welrarix.godu.rs.pojo.ScriptPojo;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules ResInterpreterImpl.getScript / ScriptBuilder resolve an NE command by (seed data). */
public class ScriptResolutionTest {

	@BeforeClass
	public static void load() {
		Gateway.start();
	}

	private static NeScript script(String cmd) {
		return (NeScript) ResInterpreterImpl.getScript(cmd);
	}

	@Test
	public void defaultInterfaceAndVariables() {
		NeScript s = script("ne=ne-telnet-1 goduUser=alice");
		assertTrue(s.isValid());
		assertEquals("telnet", s.getConnectProtocol());
		assertArrayEquals(new String[] { "127.0.0.1", "2323" }, s.getConnectionParams());
		// {ne:username} and the decoded {ne:password} (marked to be hidden in logs) follow the prompts
		Map<String, ScriptPojo> user = s.getLoginScript().get(0);
		assertEquals("neuser", user.get("login:").getSend());
		assertEquals("<<<nepass>>>", s.getLoginScript().get(1).get("Password:").getSend());
		// the last step ends the login on the prompt, or fails it on the refusal
		Map<String, ScriptPojo> end = s.getLoginScript().get(2);
		assertTrue(end.get("NE>").isEnd());
		assertTrue(end.get("Login incorrect").isExcept());
	}

	@Test
	public void namedInterfaceChoosesItsConnectionModeAndSpecVar() {
		// interface mgmt has type 'mgmt', matched by connection mode 2, whose port is the NE's
		// spec_var mgmt_port
		NeScript s = script("ne=ne-telnet-1 inf=mgmt goduUser=alice");
		assertTrue(s.isValid());
		assertArrayEquals(new String[] { "127.0.0.1", "2323" }, s.getConnectionParams());
		// an interface type that no connection mode matches gives no connection
		NeScript none = script("ne=ne-telnet-1 inf=serial goduUser=alice");
		assertFalse(none.isValid());
		assertEquals("Could not find suitable connection!", none.getInvalidReason());
	}

	@Test
	public void highestMatchPriorityWins() {
		// ne-telnet-2 (region west) matches modes 1 (priority 10), 5 (priority 1) and, by its
		// region, 5 again at priority 20: mode 5 has no cmd_mode_info, mode 1 has
		assertTrue(script("ne=ne-telnet-1 goduUser=alice").getCmdModeInfo().size() > 0);
		assertEquals(0, script("ne=ne-telnet-2 goduUser=alice").getCmdModeInfo().size());
	}

	@Test
	public void neFoundBySourceIdOrNameAndUnknownNeRefused() {
		assertEquals("ne-telnet-2", script("sid=102 goduUser=alice").getID());
		assertEquals("ne-telnet-2", script("sname=SRC-TELNET-2 goduUser=alice").getID());
		NeScript unknown = script("ne=no-such-ne goduUser=alice");
		assertFalse(unknown.isValid());
		assertEquals("ne not exists!\r\n", unknown.getInvalidReason());
		assertEquals("get nms_user_id failed", script("ne=ne-telnet-1 goduUser=nobody").getInvalidReason());
	}
}
