/*
 * Stand-in for a network element's ssh service (see StandInNe): Apache MINA sshd on 127.0.0.1
 * with password login for one account and a shell that behaves like the telnet side after
 * login (prompt "NE> ", "result of <command>", exit closes). The host key is an EC key made at
 * start, which the gateway's ssh client (JSch 0.1.55) accepts, as it does sshd's default key
 * exchange (ecdh-sha2-nistp256), cipher (aes128-ctr) and MAC (hmac-sha2-256).
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

public class StandInNeSsh {

	private final SshServer server;

	public StandInNeSsh(int port, final String user, final String password) throws IOException {
		server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(port);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
		server.setShellFactory(channel -> new Shell());
		server.start();
	}

	public void stop() throws IOException {
		server.stop(true);
	}

	/** One shell: StandInNe.shell on the channel's streams, in a thread of its own. */
	private static class Shell implements Command, Runnable {
		private InputStream in;
		private OutputStream out;
		private ExitCallback exit;

		public void setInputStream(InputStream in) {
			this.in = in;
		}

		public void setOutputStream(OutputStream out) {
			this.out = out;
		}

		public void setErrorStream(OutputStream err) {
		}

		public void setExitCallback(ExitCallback exit) {
			this.exit = exit;
		}

		public void start(ChannelSession channel, Environment env) {
			Thread t = new Thread(this, "stand-in NE ssh shell");
			t.setDaemon(true);
			t.start();
		}

		public void destroy(ChannelSession channel) {
		}

		public void run() {
			try {
				StandInNe.shell(in, out);
			} catch (IOException e) {
				// the client went away
			}
			exit.onExit(0);
		}
	}
}
