package com.welrarix.godu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrarix.godu.Gateway;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.persistence.OracleDatabaseConn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.util.Comparator;
import java.util.Properties;

import org.apache.zookeeper.server.ServerConfig;
import org.apache.zookeeper.server.ZooKeeperServerMain;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInNe;

/**
 * With Ne.connect.limit=true, ne_connect_limit allows one session at a time on ne-telnet-2: the
 * counter lives in a ZooKeeper server (ZooKeeperServerMain with the shipped zoo.cfg on a free port)
 * that this test starts and stops.
 *
 * Ne.connect.limit is switched on for this class only, in the loaded ResourceConfig.properties
 * values, and back off at the end: a test copy of the file would switch it on for every test of
 * the JVM, which run without ZooKeeper. As the gateway may have started earlier in the JVM with
 * the limit off, the test makes the calls that start makes with it on (ZKUtil.initConfig, a no-op
 * if start made it) and loads the limits with the manager's update.
 */
public class NeConnectLimitTest {

	private static final String NE = "ne-telnet-2";

	private static File dir;
	private static ZooKeeperServerMain zk;
	private static Thread zkThread;
	private static StandInNe ne;

	@BeforeClass
	public static void start() throws Exception {
		dir = Files.createTempDirectory("zk").toFile();
		Properties cfg = new Properties();
		try (FileInputStream in = new FileInputStream(new File(System.getProperty("basedir", "."), "zoo.cfg"))) {
			cfg.load(in);
		}
		cfg.setProperty("clientPort", String.valueOf(Gateway.ZK_PORT));
		cfg.setProperty("dataDir", dir.getPath());
		File cfgFile = new File(dir, "zoo.cfg");
		try (FileOutputStream out = new FileOutputStream(cfgFile)) {
			cfg.store(out, null);
		}
		final ServerConfig config = new ServerConfig();
		config.parse(cfgFile.getPath());
		zk = new ZooKeeperServerMain();
		zkThread = new Thread(() -> {
			try {
				zk.runFromConfig(config);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		zkThread.start();
		ne = Gateway.seedNe();
		Gateway.setting("Ne.connect.limit", "true");
		Gateway.start();
		ZKUtil.initConfig(GlobalObject.getConfigUtils().getZkHost(), GlobalObject.getConfigUtils().getZkConTimeout());
		update();
	}

	@AfterClass
	public static void stop() throws Exception {
		Gateway.setting("Ne.connect.limit", "false");
		if (ZKUtil.getInstance() != null) {
			ZKUtil.getInstance().close();
		}
		if (zk != null) {
			zk.close();
			zkThread.join(10000);
		}
		if (ne != null) {
			ne.stop();
		}
		Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
	}

	/** update table=NE_CONNECT_LIMIT on the manager port. */
	private static void update() throws Exception {
		try (Gateway.Client m = Gateway.manager("admin", "admin123")) {
			m.expect("[GODU-CMD]");
			m.line("update table=NE_CONNECT_LIMIT");
			m.expect("update NE_CONNECT_LIMIT success");
		}
	}

	/** Runs the statement on the gateway's database, then the manager's update. */
	private static void change(String sql, Object... values) throws Exception {
		OracleDatabaseConn db = new OracleDatabaseConn();
		try (PreparedStatement st = db.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				st.setObject(i + 1, values[i]);
			}
			st.executeUpdate();
		} finally {
			db.close();
		}
		update();
	}

	/** A user who has asked for the NE; the caller reads the answer. */
	private static Gateway.Client open(String user, String password) throws Exception {
		Gateway.Client c = Gateway.login(user, password);
		c.line("ne=" + NE);
		return c;
	}

	/** Waits until the NE's counter node holds the count. */
	private static void count(String expected) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!expected.equals(ZKUtil.getInstance().getNodeData(NE)) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals(expected, ZKUtil.getInstance().getNodeData(NE));
	}

	@Test
	public void oneSessionAtATimeOnTheLimitedNe() throws Exception {
		try (Gateway.Client alice = open("alice", "alice123")) {
			alice.neLoggedIn();
			count("1");
			try (Gateway.Client bob = open("bob", "bob123")) {
				String refused = bob.expect("neId isne-telnet-2");
				assertTrue(refused, refused.contains("ne connect limit error,cfgCount:1,nowConnectCount:1"));
				assertTrue(bob.closedWithin(5000));
			}
			alice.line(">>exit");
			alice.expect("[GODU: NE AND USER DISCONNECT]");
		}
		count("0");
		try (Gateway.Client bob = open("bob", "bob123")) {
			bob.neLoggedIn();
			bob.line(">>exit");
			bob.expect("[GODU: NE AND USER DISCONNECT]");
		}
		count("0");
		// the update reloads the limits from the table (the seed script, run on each new
		// connection, resets row 1, so a new row is added and removed)
		change("insert into ne_connect_limit (id, ne_id, connect_count) values (?, ?, ?)", 2, "ne-telnet-1", 3);
		assertEquals("3", EhcacheFactory.getInstance().queryCache("NE_CONNECT_LIMIT", "ne-telnet-1"));
		// a rule for every NE sets the others' limit, not that of an NE with its own rule
		change("insert into ne_connect_limit (id, connect_count) values (?, ?)", 3, 5);
		assertEquals("5", EhcacheFactory.getInstance().queryCache("NE_CONNECT_LIMIT", "ne-ssh-1"));
		assertEquals("3", EhcacheFactory.getInstance().queryCache("NE_CONNECT_LIMIT", "ne-telnet-1"));
		assertEquals("1", EhcacheFactory.getInstance().queryCache("NE_CONNECT_LIMIT", NE));
		change("delete from ne_connect_limit where id in (?, ?)", 2, 3);
		assertEquals(null, EhcacheFactory.getInstance().queryCache("NE_CONNECT_LIMIT", "ne-telnet-1"));
		assertEquals("1", EhcacheFactory.getInstance().queryCache("NE_CONNECT_LIMIT", NE));
	}
}
