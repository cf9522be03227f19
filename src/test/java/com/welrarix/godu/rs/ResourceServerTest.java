/*
 * Starts the resource server through its main, once per JVM, and exercises it through its clients.
 * ClientDataDispatcher sends text queries such as QUERYUSER and QUERYNEINFO and gets back a
 * QueryInfo holding the parsed reply. ClientMessageDispatcher pushes ZipClientMessage batches that
 * change or reload tables; the server applies these asynchronously, so the tests poll until the
 * change shows. A UDP subscriber registers on the order port and waits for a change notice.
 */
package com.welrarix.godu.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrarix.godu.rs.client.ClientDataDispatcher;
import com.welrarix.godu.rs.client.ClientMessageDispatcher;
import com.welrarix.godu.rs.client.ResourceClient;
import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.NeInfo;
import com.welrarix.godu.rs.pojo.QueryInfo;
import com.welrarix.godu.rs.pojo.RegisterModel;
import com.welrarix.godu.rs.server.ResourceServer;
import com.welrarix.godu.rs.util.ResourceConfigUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The resource server as its main starts it (resource.server.ip/port and resource.order.port from
 * ResourceConfig.properties, started once per test JVM), and its clients.
 */
public class ResourceServerTest {

	private static boolean started;

	private static ClientDataDispatcher client;

	/**
	 * Being synchronized, and guarded by the started flag, lets CommandUtilTest and this class
	 * share one main call even when both call it.
	 */
	public static synchronized void startServer() throws Exception {
		if (!started) {
			ResourceServer.main(new String[0]);
			// The flag is set only after main returns, so a failing main leaves it false and the
			// next caller tries again.
			started = true;
		}
	}

	@BeforeClass
	public static void connect() throws Exception {
		startServer();
		// A single query client serves every test and neNameSoon; it is closed once in close.
		client = new ClientDataDispatcher(ResourceClient.getServerAddress());
	}

	@AfterClass
	public static void close() {
		client.close();
	}

	@Test
	public void clientConnectsToTheConfiguredServer() throws Exception {
		// Passes as long as opening and closing a connection throws nothing.
		ResourceClient.getInstance().createClient(ResourceClient.getServerAddress()).close();
	}

	@Test
	public void queryUserAnswersTheParsedUserAndFailsForAnUnknownOne() {
		QueryInfo info = client.sendMessage("QUERYUSER username=alice");
		assertTrue(info.isSuccess());
		ClientToServMessage.NMS_USER_INFO alice = (ClientToServMessage.NMS_USER_INFO) info.getObject();
		assertEquals(2, alice.getNmsUserId());
		assertEquals("alice123", alice.getNmsAccPswd());

		QueryInfo unknown = client.sendMessage("QUERYUSER username=nobody");
		assertFalse(unknown.isSuccess());
		assertNull(unknown.getObject());
		// a command without an argument gets an empty reply too
		assertFalse(client.sendMessage("QUERYUSER").isSuccess());
	}

	@Test
	public void batchRenamingAnNeShowsInTheNextQuery() throws Exception {
		ClientMessageDispatcher pusher = new ClientMessageDispatcher(ResourceClient.getServerAddress());
		try {
			// A type 3 message carries one NE_INFO row, and its new name is checked through the
			// "receive" reply and a later query.
			ClientToServMessage.NE_INFO renamed = ClientToServMessage.NE_INFO.newBuilder().setNeId("ne-ssh-bad")
					.setVendorId(1).setNeTypeId(2).setNeSubtypeId(1).setNeName("SSH-NE-RENAMED").setNodeCategory("1")
					.setNeIp("127.0.0.1").build();
			QueryInfo reply = pusher.sendMessage(batch(ClientToServMessage.ClientMessage.newBuilder().setMessageType(3)
					.setTableName("NE_INFO").setNeInfo(renamed)));
			assertEquals("receive", reply.getObject());
			// The returned name equals the expected one only if polling saw the change within its
			// 50 tries.
			assertEquals("SSH-NE-RENAMED", neNameSoon("ne-ssh-bad", "SSH-NE-RENAMED"));
		} finally {
			// reload NE_INFO from the database, which still holds the seed name
			pusher.sendMessage(batch(ClientToServMessage.ClientMessage.newBuilder().setMessageType(2).setTableName("NE_INFO")));
			// Waiting for the seed name to return restores the cache for later tests in the same
			// JVM.
			assertEquals("SSH-NE-BAD", neNameSoon("ne-ssh-bad", "SSH-NE-BAD"));
			pusher.close();
		}
	}

	@Test
	public void subscriberIsNotifiedOfAChangedTable() throws Exception {
		ClientMessageDispatcher pusher = new ClientMessageDispatcher(ResourceClient.getServerAddress());
		try (DatagramSocket subscriber = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			RegisterModel register = new RegisterModel();
			// op 1 with this socket's address and port, together with Tname, registers a
			// subscription to NE_INFO.
			register.op = 1;
			register.IP = "127.0.0.1";
			register.port = (short) subscriber.getLocalPort();
			register.Tname = "NE_INFO";
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				// RegisterModel writes its fields into the object stream, and the resulting bytes
				// go out as one datagram.
				register.writeObject(out);
			}
			int orderPort = Integer.parseInt(ResourceConfigUtil.getInstance().getProValue("resource.order.port"));
			subscriber.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), InetAddress.getByName("127.0.0.1"), orderPort));

			// the registration is stored asynchronously: push a table reload until a notice arrives
			subscriber.setSoTimeout(500);
			DatagramPacket notice = new DatagramPacket(new byte[1024], 1024);
			// Each round pushes a type 2 reload and waits up to 500 ms; the assertion fails on the
			// 21st timeout, when i reaches 20.
			for (int i = 0;; i++) {
				pusher.sendMessage(batch(ClientToServMessage.ClientMessage.newBuilder().setMessageType(2).setTableName("NE_INFO")));
				try {
					subscriber.receive(notice);
					break;
				} catch (SocketTimeoutException e) {
					assertTrue("no notice for NE_INFO", i < 20);
				}
			}
			// The notice is read as an int followed by a serialized object, which must be 7 and
			// the table name.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(notice.getData()));
			assertEquals(7, in.readInt());
			assertEquals("NE_INFO", in.readObject());
		} finally {
			pusher.close();
		}
	}

	private static ClientToServMessage.ZipClientMessage batch(ClientToServMessage.ClientMessage.Builder message) {
		// Wraps a single message in the batch type the pusher sends.
		return ClientToServMessage.ZipClientMessage.newBuilder().addClientMessage(message).build();
	}

	/** The NE's name from QUERYNEINFO once it is the expected one (batches are applied asynchronously). */
	private static String neNameSoon(String neId, String expected) throws InterruptedException {
		// Starting at null guarantees that the first pass queries.
		String name = null;
		for (int i = 0; i < 50 && !expected.equals(name); i++) {
			// There is no wait before the first query, then 100 ms between tries, about 5 seconds
			// at most.
			Thread.sleep(i == 0 ? 0 : 100);
			// The last name seen is returned, and the caller compares it with the expected one.
			name = ((NeInfo.Ne) client.sendMessage("QUERYNEINFO ne=" + neId).getObject()).getNeName();
		}
		return name;
	}
}
