/*
 * Stand-in for the "corba" proxy, a server that stands between the gateway and NEs it commands
 * (not real CORBA: a TCP protocol). It speaks the frames of ne/handler/corba/CorbaChannel, types
 * as in pojo/MsgType: a start sign 0xFFFF, a type byte, an int message id and an int body length
 * (big-endian), then the UTF-8 body, fields written "key=value;".
 *  - type 0 "reqLoginMsg;user=<u>;pswd=<p>;..." is answered by type 1 "result=succ;" when the
 *    account is right, else by "result=fail;reason=login refused;" and the connection closes
 *    (the gateway has no login timeout for corba: the closed stream ends its login);
 *  - type 2 "reqLoginNeMsg;neName=<n>;..." by type 3 "result=succ;" once logged in;
 *  - type 4 "reqCollectMsg;cmd=<command>;..." by type 5 "result of <command>";
 *  - type 13 "closeConn;" closes; heartbeats (type 11) and other frames get no answer.
 *
 * Start: java -cp "target/godu.jar:target/lib/*" standin.StandInCorbaProxy [port [user [password]]]
 * (defaults 9998 neuser nepass, what the seed data's corba NE uses).
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class StandInCorbaProxy extends StandInServer {

	private final String user;
	private final String password;

	public StandInCorbaProxy(int port, String user, String password) throws IOException {
		super(port);
		this.user = user;
		this.password = password;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9998;
		StandInCorbaProxy proxy = new StandInCorbaProxy(port, args.length > 1 ? args[1] : "neuser",
				args.length > 2 ? args[2] : "nepass");
		System.out.println("stand-in corba proxy on 127.0.0.1:" + port);
		proxy.run();
	}

	protected void session(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			boolean loggedIn = false;
			while (true) {
				in.readShort();
				int type = in.readByte();
				int id = in.readInt();
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				String text = new String(body, StandardCharsets.UTF_8);
				if (type == 0) {
					loggedIn = user.equals(field(text, "user")) && password.equals(field(text, "pswd"));
					send(out, 1, id, loggedIn ? "result=succ;" : "result=fail;reason=login refused;");
					if (!loggedIn) {
						return;
					}
				} else if (type == 2 && loggedIn) {
					send(out, 3, id, "result=succ;");
				} else if (type == 4 && loggedIn) {
					send(out, 5, id, "result of " + field(text, "cmd") + "\r\n");
				} else if (type == 13) {
					return;
				}
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** The value of "name=value;" in the body, or "". */
	private static String field(String body, String name) {
		for (String part : body.split(";")) {
			if (part.startsWith(name + "=")) {
				return part.substring(name.length() + 1);
			}
		}
		return "";
	}

	private static void send(DataOutputStream out, int type, int id, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		out.writeShort(-1);
		out.writeByte(type);
		out.writeInt(id);
		out.writeInt(b.length);
		out.write(b);
		out.flush();
	}
}
