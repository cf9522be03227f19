/*
 * Stand-in for a network element (NE), the device the gateway logs in to: a plain telnet
 * server on 127.0.0.1 that asks "login: " and "Password: ", checks them against one account,
 * shows the prompt "NE> " and answers each command line with "result of <command>";
 * "exit", "logout" or "quit" says "bye" and closes. Telnet option requests from the client are
 * refused (WONT/DONT) and otherwise ignored. A wrong login gets "Login incorrect" and asks again.
 * The same NE also serves ssh (StandInNeSsh) with the same account and shell.
 *
 * Start: java -cp "target/godu.jar:target/lib/*" standin.StandInNe [telnetPort [sshPort [user [password]]]]
 * (defaults 2323 2222 neuser nepass, the seed data's NE account).
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class StandInNe extends StandInServer {

	public static final String PROMPT = "NE> ";

	private final String user;
	private final String password;

	public StandInNe(int port, String user, String password) throws IOException {
		super(port);
		this.user = user;
		this.password = password;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 2323;
		int sshPort = args.length > 1 ? Integer.parseInt(args[1]) : 2222;
		String user = args.length > 2 ? args[2] : "neuser";
		String password = args.length > 3 ? args[3] : "nepass";
		StandInNe ne = new StandInNe(port, user, password);
		new StandInNeSsh(sshPort, user, password);
		System.out.println("stand-in NE: telnet on 127.0.0.1:" + port + ", ssh on 127.0.0.1:" + sshPort);
		ne.run();
	}

	protected void session(Socket s) {
		try (Socket socket = s) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			while (true) {
				write(out, "login: ");
				String u = readLine(in, out);
				write(out, "Password: ");
				String p = readLine(in, out);
				if (user.equals(u) && password.equals(p)) {
					break;
				}
				write(out, "\r\nLogin incorrect\r\n");
			}
			shell(in, out);
		} catch (IOException e) {
			// the client went away
		}
	}

	/** The logged-in NE: prompt, one answer a command, until exit. */
	static void shell(InputStream in, OutputStream out) throws IOException {
		write(out, "\r\n" + PROMPT);
		while (true) {
			String cmd = readLine(in, out).trim();
			if (cmd.equals("exit") || cmd.equals("logout") || cmd.equals("quit")) {
				write(out, "\r\nbye\r\n");
				return;
			}
			write(out, cmd.isEmpty() ? "\r\n" + PROMPT : "\r\nresult of " + cmd + "\r\n" + PROMPT);
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** One line without its end (CR, LF, CR LF or CR NUL); IAC sequences are answered or dropped. */
	private static String readLine(InputStream in, OutputStream out) throws IOException {
		StringBuilder line = new StringBuilder();
		while (true) {
			int b = in.read();
			if (b < 0) {
				throw new IOException("closed");
			}
			if (b == 255) {
				int verb = in.read();
				if (verb == 250) {
					while (in.read() != 240) {
						// skip the subnegotiation up to SE
					}
				} else if (verb >= 251) {
					int option = in.read();
					if (verb == 253) {
						out.write(new byte[] { (byte) 255, (byte) 252, (byte) option });
					} else if (verb == 251) {
						out.write(new byte[] { (byte) 255, (byte) 254, (byte) option });
					}
					out.flush();
				}
			} else if (b == '\r' || b == '\n') {
				if (line.length() > 0) {
					return line.toString();
				}
			} else if (b != 0) {
				line.append((char) b);
			}
		}
	}
}
