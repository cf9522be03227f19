package com.welrarix.godu;

import com.welrarix.godu.app.main.AppManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * The gateway as the README starts it (AppManager with goducfg.xml; the test copy of goducfg.xml
 * puts its ports on free ones), started once per test JVM, and a line client for its ports.
 */
public class Gateway {

	public static final int TELNET_PORT = freePort();
	public static final int MANAGER_PORT = freePort();
	public static final int STATE_PORT = freePort();
	public static final int ZK_PORT = freePort();

	private static int freePort() {
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return s.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean started;

	/**
	 * Sets one ResourceConfig.properties value in this JVM (ResourceConfigUtil keeps them in a
	 * static Properties) and returns the old one, so a test can switch a job on and back.
	 */
	public static String setting(String key, String value) throws Exception {
		java.lang.reflect.Field f = com.welrarix.godu.rs.util.ResourceConfigUtil.class.getDeclaredField("pro");
		f.setAccessible(true);
		com.welrarix.godu.rs.util.ResourceConfigUtil.getInstance();
		java.util.Properties pro = (java.util.Properties) f.get(null);
		String old = pro.getProperty(key);
		pro.setProperty(key, value);
		return old;
	}

	/** A client logged in on the telnet port as the user, at the NE-command prompt. */
	public static Client login(String user, String password) throws IOException {
		Client c = new Client(TELNET_PORT);
		c.expect("login: ");
		c.line(user);
		c.expect("Password: ");
		c.line(password);
		c.expect("[GODU-CMD]");
		return c;
	}

	/** A client on the manager port, after the login dialogue (the prompt not yet read). */
	public static Client manager(String user, String password) throws IOException {
		Client m = new Client(MANAGER_PORT);
		m.expect("GODU Version");
		m.expect("login: ");
		m.line(user);
		m.expect("password: ");
		m.line(password);
		return m;
	}

	/**
	 * The seed data's telnet NE (stand-in on 2323, account neuser/nepass), or null when another
	 * test run on this machine serves it already.
	 */
	public static standin.StandInNe seedNe() throws IOException {
		try {
			standin.StandInNe ne = new standin.StandInNe(2323, "neuser", "nepass");
			ne.start();
			return ne;
		} catch (java.net.BindException e) {
			return null;
		}
	}

	public static synchronized void start() {
		if (!started) {
			new AppManager().init();
			started = true;
		}
	}

	/** A client that reads everything the server sends (telnet negotiation removed). */
	public static class Client implements AutoCloseable {
		private final Socket socket;
		private final InputStream in;
		private final OutputStream out;
		private final StringBuilder seen = new StringBuilder();
		private boolean closed;

		public Client(int port) throws IOException {
			socket = new Socket("127.0.0.1", port);
			socket.setSoTimeout(200);
			in = socket.getInputStream();
			out = socket.getOutputStream();
		}

		/** Waits until the text has arrived (after what earlier calls consumed), or fails. */
		public String expect(String text, long timeoutMillis) throws IOException {
			long end = System.currentTimeMillis() + timeoutMillis;
			while (seen.indexOf(text) < 0) {
				if (closed || System.currentTimeMillis() > end) {
					throw new AssertionError("no \"" + text + "\" in:\n" + seen);
				}
				read();
			}
			int at = seen.indexOf(text) + text.length();
			String upTo = seen.substring(0, at);
			seen.delete(0, at);
			return upTo;
		}

		public String expect(String text) throws IOException {
			return expect(text, 20000);
		}

		/**
		 * Waits for the NE login message; the gateway takes user input for the NE only a moment
		 * after it has sent that message, so a short pause follows, as a person's would.
		 */
		public String neLoggedIn() throws Exception {
			String upTo = expect("[GODU: NE LOGIN SUCCEED!]");
			Thread.sleep(1000);
			return upTo;
		}

		/** True when the server closed the connection within the time. */
		public boolean closedWithin(long timeoutMillis) throws IOException {
			long end = System.currentTimeMillis() + timeoutMillis;
			while (!closed && System.currentTimeMillis() < end) {
				read();
			}
			return closed;
		}

		public void line(String text) throws IOException {
			out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}

		private void read() throws IOException {
			byte[] buf = new byte[4096];
			try {
				int n = in.read(buf);
				if (n < 0) {
					closed = true;
					return;
				}
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				for (int i = 0; i < n; i++) {
					if ((buf[i] & 0xFF) == 255 && i + 2 < n) {
						i += 2;
					} else {
						data.write(buf[i]);
					}
				}
				seen.append(new String(data.toByteArray(), StandardCharsets.UTF_8));
			} catch (SocketTimeoutException e) {
				// nothing yet
			} catch (IOException e) {
				closed = true;
			}
		}

		public void close() throws IOException {
			socket.close();
		}
	}
}
