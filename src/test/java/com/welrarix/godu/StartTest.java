package com.welrarix.godu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.welrarix.godu.rs.persistence.ResourceProviderImpl;
import com.welrarix.godu.rs.resource.ResInterpreterImpl;
import com.welrarix.godu.rs.vo.NeInfo;
import com.welrarix.godu.rs.vo.NmsUserInfo;

import org.junit.Test;

/** The start path: the seed data loaded into the caches and read back as the gateway reads it. */
public class StartTest {

	@Test
	public void seedDataLoadsAndReadsBack() {
		ResourceProviderImpl.getInstance().initMap();

		NmsUserInfo alice = ResInterpreterImpl.getNmsUserInfo("alice");
		assertEquals(2, alice.getNms_user_id());
		assertEquals("alice123", alice.getNms_acc_pswd());
		// the cached user keeps its stored form, so a second read decodes the same password
		assertEquals("alice123", ResInterpreterImpl.getNmsUserInfo("alice").getNms_acc_pswd());
		assertNull(ResInterpreterImpl.getNmsUserInfo("nobody"));

		NeInfo ne = ResInterpreterImpl.getNeInfo("ne=ne-telnet-1");
		assertEquals("TELNET-NE-1", ne.getNe_name());
		assertEquals("127.0.0.1", ne.getNe_ip());
		assertNotNull(ResInterpreterImpl.getNeInfo("sid=101"));
		assertEquals("ne-telnet-2", ResInterpreterImpl.getNeInfo("sname=SRC-TELNET-2").getNe_id());
	}
}
