package com.welrarix.godu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrarix.godu.app.main.AppManager;
import com.welrarix.godu.rs.ehcache.CacheStatus;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.util.ScheduleJob;
import com.welrarix.godu.rs.vo.NeInfo;

import java.lang.reflect.Method;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn4A;
import standin.StandInNe;

/**
 * The 4A jobs with 4A.open=true, against the stand-in 4A at 4A.url (port 8090) and the stand-in
 * NE: the start, opening the 4A NEs, and the manager's update. 4A.open is switched on for this
 * class only (Gateway.setting).
 */
public class FourATest {

	private static Endpoint fourA;
	private static StandInNe ne;
	private static String open4A;

	@BeforeClass
	public static void start() throws Exception {
		try {
			fourA = StandIn4A.publish(8090);
		} catch (javax.xml.ws.WebServiceException e) {
			// another test run on this machine serves the same stand-in 4A
		}
		ne = Gateway.seedNe();
		Gateway.start();
		open4A = Gateway.setting("4A.open", "true");
	}

	@AfterClass
	public static void stop() throws Exception {
		Gateway.setting("4A.open", open4A);
		ScheduleJob.removeScheduleJob();
		if (fourA != null) {
			fourA.stop();
		}
		if (ne != null) {
			ne.stop();
		}
	}

	private static Object serviceName(String ip) {
		return EhcacheFactory.getInstance().queryCache("SERVICE_NAME", ip);
	}

	private static NeInfo ne(String id) {
		return (NeInfo) EhcacheFactory.getInstance().queryCache("NE_INFO", id);
	}

	/** No service names and no 4A passwords cached, as after a start with 4A off. */
	private static void forget4A() {
		EhcacheFactory.getInstance().deleteCache(CacheStatus.getNowUsedCacheName("SERVICE_NAME"));
		ne("ne-4a-1").setAcc_pswd(null);
		ne("ne-4a-2").setAcc_pswd(null);
	}

	@Test
	public void startFetchesServiceNamesAndSchedulesThePasswordRefresh() throws Exception {
		Method initResource = AppManager.class.getDeclaredMethod("initResource");
		initResource.setAccessible(true);
		initResource.invoke(new AppManager());
		assertEquals("SVC-NE-127.0.0.1", serviceName("127.0.0.1"));
		assertEquals("SVC-NE-127.0.0.2", serviceName("127.0.0.2"));
		// the refresh runs at once: ne-4a-1's password came DES-encrypted, ne-4a-2's clear
		long end = System.currentTimeMillis() + 20000;
		while ((ne("ne-4a-1").getAcc_pswd() == null || ne("ne-4a-2").getAcc_pswd() == null) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertEquals("bmVwYXNz", ne("ne-4a-1").getAcc_pswd());
		assertEquals("bmVwYXNz", ne("ne-4a-2").getAcc_pswd());
	}

	@Test
	public void openingA4ANeLogsInWithThePasswordFrom4A() throws Exception {
		forget4A();
		for (String id : new String[] { "ne-4a-1", "ne-4a-2" }) {
			try (Gateway.Client c = Gateway.login("alice", "alice123")) {
				c.line("ne=" + id);
				assertTrue(c.neLoggedIn().contains("NE> "));
				c.line(">>exit");
				c.expect("[GODU: NE AND USER DISCONNECT]");
			}
		}
	}

	@Test
	public void managerUpdateRefreshesServiceNamesAndPasswords() throws Exception {
		forget4A();
		try (Gateway.Client c = Gateway.manager("admin", "admin123")) {
			c.expect("[GODU-CMD]");
			c.line("update table=SERVICE_NAME");
			c.expect("update SERVICE_NAME success");
			assertEquals("SVC-NE-127.0.0.1", serviceName("127.0.0.1"));
			assertNull(ne("ne-4a-1").getAcc_pswd());
			forget4A();
			c.line("update table=All_4A");
			c.expect("update All_4A success");
			assertEquals("SVC-NE-127.0.0.2", serviceName("127.0.0.2"));
			assertEquals("bmVwYXNz", ne("ne-4a-1").getAcc_pswd());
			assertEquals("bmVwYXNz", ne("ne-4a-2").getAcc_pswd());
		}
	}
}
