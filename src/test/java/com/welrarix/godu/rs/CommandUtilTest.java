/*
 * Calls CommandUtil's query methods directly, on the caches loaded by the resource server that
 * ResourceServerTest.startServer starts once per JVM. Each query takes key=value text ending in a
 * space and returns protobuf bytes, which the tests parse with the matching parseFrom; NE, user
 * and NE-list lookups return null when nothing matches. The tests cover NE lookup by id and by
 * source name, user lookup, the NE login script, and the NE list for an admin or a regular user.
 */
package com.welrarix.godu.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.ListNeInfo;
import com.welrarix.godu.rs.pojo.NeInfo;
import com.welrarix.godu.rs.pojo.NeUserInfo;
import com.welrarix.godu.rs.util.CommandUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/** The command branches behind message type 100, on the caches the started server loaded. */
public class CommandUtilTest {

	private static CommandUtil commands;

	@BeforeClass
	public static void start() throws Exception {
		// The shared start means this class and ResourceServerTest use one server even when both
		// run in the JVM.
		ResourceServerTest.startServer();
		commands = CommandUtil.getInstance();
	}

	@Test
	public void queryNeInfoGivesTheNeOrNothing() throws Exception {
		NeInfo.Ne ne = NeInfo.Ne.parseFrom(commands.queryNeInfo("ne=ne-telnet-1 "));
		assertEquals("TELNET-NE-1", ne.getNeName());
		assertEquals(101, ne.getSourceNeId());
		assertEquals(1, ne.getNodeCategory());
		// an empty column (manage_node_id) arrives as ""
		assertEquals("", ne.getManageNodeId());
		// Unlike the user password below, the NE password comes back in its stored form.
		assertEquals("bmVwYXNz", ne.getNeAccPswd());
		assertEquals("ne-telnet-2", NeInfo.Ne.parseFrom(commands.queryNeInfo("sname=SRC-TELNET-2 ")).getNeId());
		assertNull(commands.queryNeInfo("ne=no-such-ne "));
		// name= is not a key queryNeInfo matches on, so the result is null.
		assertNull(commands.queryNeInfo("name=ne-telnet-1 "));
	}

	@Test
	public void queryUserGivesTheDecodedUserOrNothing() throws Exception {
		ClientToServMessage.NMS_USER_INFO admin = ClientToServMessage.NMS_USER_INFO.parseFrom(commands.queryUser("username=admin "));
		assertEquals(1, admin.getIsadmin());
		// The parsed user carries the admin flag and the plain password.
		assertEquals("admin123", admin.getNmsAccPswd());
		assertNull(commands.queryUser("username=nobody "));
	}

	@Test
	public void queryNeUserInfoGivesTheScriptOrTheReason() throws Exception {
		NeUserInfo.NeUser script = NeUserInfo.NeUser.parseFrom(commands.queryNeUserInfo("ne=ne-telnet-1 goduUser=alice "));
		assertTrue(script.getFlag());
		assertEquals("telnet", script.getConnectProtocol());
		assertEquals("ne-telnet-1", script.getID());
		assertEquals("TELNET-NE-1", script.getNeInfo().getNeName());
		assertTrue(script.getLoginScriptCount() > 0);
		// The seed data gives this NE exactly one mid-command entry.
		assertEquals(1, script.getMidCmdScript().getMidCmdCount());

		NeUserInfo.NeUser missing = NeUserInfo.NeUser.parseFrom(commands.queryNeUserInfo("ne=no-such-ne goduUser=alice "));
		assertFalse(missing.getFlag());
		// Here failure comes back inside the message, with flag false and a reason ending in CRLF,
		// instead of as null.
		assertEquals("ne not exists!\r\n", missing.getReason());
	}

	@Test
	public void queryNeListInfoGivesEveryNeToAnAdminOnly() throws Exception {
		ListNeInfo.ListNe all = ListNeInfo.ListNe.parseFrom(commands.queryNeListInfo("user=admin "));
		assertEquals("1", all.getNeList().getNmsUserId());
		// An admin's list holds one entry for each key in the NE_INFO cache.
		assertEquals(EhcacheFactory.getInstance().queryCacheAllKey("NE_INFO").size(), all.getNeList().getNeInfoCount());
		// Each NE entry carries 15 attributes.
		assertEquals(15, all.getNeList().getNeInfo(0).getNeAttributeCount());

		ListNeInfo.ListNe alice = ListNeInfo.ListNe.parseFrom(commands.queryNeListInfo("user=alice "));
		assertEquals("2", alice.getNeList().getNmsUserId());
		// a non-admin gets the NEs of her rights (none unless the rights caches are loaded)
		assertEquals(com.welrarix.godu.rs.persistence.InitData.getNeSetByUserID("2").size(), alice.getNeList().getNeInfoCount());
		// An unknown user gets null rather than an empty list.
		assertNull(commands.queryNeListInfo("user=nobody "));
	}
}
