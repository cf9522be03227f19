/*
 * The TCP server part shared by the socket stand-ins (StandInNe's telnet side and
 * StandInCorbaProxy): listens on 127.0.0.1 and serves each connection in a daemon thread.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class StandInServer implements Runnable {

	private final ServerSocket server;

	protected StandInServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	/** One connection, until it ends. */
	protected abstract void session(Socket s);

	/** Serves in a daemon thread; returns at once. */
	public void start() {
		Thread t = new Thread(this, getClass().getSimpleName());
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws IOException {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				Thread t = new Thread(() -> session(s), getClass().getSimpleName() + " session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}
}
