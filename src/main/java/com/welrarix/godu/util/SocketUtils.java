/*
 * Sends status data over UDP and runs a command session with the GODU core over TCP. The
 * sendMessageEntrty overloads wrap an entry in a MessageVO whose head gives its type, serialize it
 * with Gson and pass the JSON to sendUdpMsg. sendUdpMsg sends it as one datagram from a new
 * socket. sendCmdToGodu logs in by answering text prompts with a user and password, runs one
 * command and sends exit.
 */
package com.welrarix.godu.util;

import com.welrarix.godu.pojo.ExceptionEntrty;
import com.welrarix.godu.pojo.GodulogEntrty;
import com.welrarix.godu.pojo.MessageEntrty;
import com.welrarix.godu.pojo.MessageVO;
import com.welrarix.godu.pojo.MonitorEntrty;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Set;

import org.apache.log4j.Logger;

public class SocketUtils {

	private static final Logger logger = Logger.getLogger(SocketUtils.class);

	public static boolean sendUdpMsg(String ip, int port, String msg,
			String charSet) {
		// Every outgoing message is also printed to standard output.
		System.out.println("-------" + msg + "\r\n");
		DatagramSocket sendSocket = null;
		try {
			sendSocket = new DatagramSocket();
			// An unknown charset name makes Charset.forName throw an unchecked exception that the
			// IOException handler does not catch.
			byte[] buf = msg.getBytes(Charset.forName(charSet));
			InetSocketAddress address = new InetSocketAddress(ip, port);
			DatagramPacket sendPacket = new DatagramPacket(buf, buf.length,
					address);
			sendSocket.send(sendPacket);
			// On success the socket is closed and nulled so finally does not close it again; on an
			// IOException finally closes it and false is returned.
			sendSocket.close();
			sendSocket = null;
			return true;
		} catch (IOException e) {
			logger.error("发送udp消息失败", e);
		} finally {
			if (sendSocket != null) {
				sendSocket.close();
			}
		}
		return false;
	}

	public static boolean sendUdpMsg(String ip, int port, String msg) {
		return sendUdpMsg(ip, port, msg, "utf-8");
	}

	/**
	 * The overloads are synchronized on the class, so only one thread at a time builds and sends
	 * an entry through any of them.
	 */
	public synchronized static boolean sendMessageEntrty(String ip, int port,
			MessageEntrty messageEntrty) {
		MessageVO messageVO = new MessageVO();
		messageVO.setMessHead(MessageVO.MESS_TYPE_DATA);
		messageVO.setMessBody(messageEntrty);
		Gson gson = new Gson();
		return sendUdpMsg(ip, port, gson.toJson(messageVO), "utf-8");
	}

	public synchronized static boolean sendMessageEntrty(String ip, int port,
			GodulogEntrty godulogEntrty) {
		MessageVO messageVO = new MessageVO();
		messageVO.setMessHead(MessageVO.MESS_TYPE_GODULOG);
		messageVO.setMessBody(godulogEntrty);
		Gson gson = new Gson();
		return sendUdpMsg(ip, port, gson.toJson(messageVO), "utf-8");
	}

	public synchronized static boolean sendMessageEntrty(String ip, int port,
			ExceptionEntrty exceptionEntrty) {
		MessageVO messageVO = new MessageVO();
		messageVO.setMessHead(MessageVO.MESS_TYPE_EXCEPTION);
		messageVO.setMessBody(exceptionEntrty);
		Gson gson = new Gson();
		return sendUdpMsg(ip, port, gson.toJson(messageVO), "utf-8");
	}

	public synchronized static boolean sendMessageEntrty(String ip, int port,
			Set<MonitorEntrty> list) {
		Gson gson = new Gson();
		boolean result = true;
		// Each entry goes as its own datagram with a 1 ms pause between sends. result turns false
		// if a send fails or the pause is interrupted, but the remaining entries are still sent.
		for (MonitorEntrty entity : list) {
			MessageVO messageVO = new MessageVO();
			messageVO.setMessHead(MessageVO.MESS_TYPE_MONITOR);
			messageVO.setMessBody(entity);
			if (!sendUdpMsg(ip, port, gson.toJson(messageVO), "utf-8")) {
				result = false;
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				result = false;
				logger.error("SocketUtils.sendMessageEntrty", e);
			}
		}
		// 发送结束标记
		MessageVO messageVO = new MessageVO();
		// The end marker tells the receiver the batch is complete, and its send result does not
		// affect the returned value. With an empty set only the marker is sent and true is
		// returned.
		messageVO.setMessHead(MessageVO.MESS_TYPE_MONITOR);
		messageVO.setMessBody(MonitorEntrty.MSGEND);
		sendUdpMsg(ip, port, gson.toJson(messageVO), "utf-8");
		return result;
	}

	/**
	 * 发送指令到GODU核心
	 * 
	 * @param ip
	 * @param port
	 * @param goduUser
	 * @param goduPwd
	 * @param cmd
	 * @return
	 */
	public static boolean sendCmdToGodu(String ip, int port, String goduUser, String goduPwd, String cmd) {
		// 返回结果默认为true
		boolean result = true;
		// 表明指令是否已经发送
		boolean isSend = false;
		Socket client = null;
		InputStream in = null;
		OutputStream out = null;

		try {
			client = new Socket(ip, port);
			// A read that waits 30 seconds with no data throws SocketTimeoutException, an
			// IOException, so the call returns false.
			client.setSoTimeout(30000);
			in = client.getInputStream();
			out = client.getOutputStream();

			// With nothing buffered yet the array is empty and the loop waits for the next
			// prompt.
			byte buffer[] = new byte[in.available()];
			in.read(buffer);
			String line = new String(buffer);

			// Each pass answers the prompt in the newest chunk: "GODU Version" gets the user,
			// "password:" the password, and the first "[GODU-CMD]" the command. The next
			// "[GODU-CMD]", which follows the command output, gets exit and ends with true. A
			// chunk with none of these gets no reply, and the loop reads again.
			while (!client.isClosed()) {
				if (line.contains("GODU Version")) {
					out.write(new String(goduUser + "\r\n").getBytes("utf-8"));
				} else if (line.contains("password:")) {
					out.write(new String(goduPwd + "\r\n").getBytes("utf-8"));
				} else if (line.contains("[GODU-CMD]")) {
					if (isSend) {
						out.write("exit\r\n".getBytes("utf-8"));
						break;
					} else {
						out.write(new String(cmd + "\r\n").getBytes("utf-8"));
						isSend = true;
					}
				}

				// Blocks for one byte, then takes whatever else is already buffered. A prompt
				// split across two chunks is therefore not recognised.
				int first = in.read();
				if (first < 0) {
					// The core closed the connection; the command went out only if isSend is set.
					result = isSend;
					break;
				}
				buffer = new byte[in.available() + 1];
				buffer[0] = (byte) first;
				int count = in.read(buffer, 1, buffer.length - 1);
				// count is -1 when nothing more could be read, so Math.max keeps the length at the
				// one byte already taken. The text is decoded with the platform default charset,
				// not utf-8.
				line = new String(buffer, 0, Math.max(count, 0) + 1);
			}
		} catch (UnknownHostException e) {
			logger.error("向GODU核心发送命令失败", e);
			result = false;
		} catch (IOException e) {
			logger.error("向GODU核心发送命令失败", e);
			result = false;
		} finally {
			// Streams are closed before the socket; close failures are only logged and leave
			// result unchanged.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					logger.error("向GODU核心发送命令失败", e);
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					logger.error("向GODU核心发送命令失败", e);
				}
			}
			if (client != null && !client.isClosed()) {
				try {
					client.close();
				} catch (IOException e) {
					logger.error("向GODU核心发送命令失败", e);
				}
			}
		}

		return result;
	}

	/**
	 * Sends a sample login entry to the local host on port 9000, for testing the UDP path by hand.
	 */
	public static void main(String[] args) throws InterruptedException {
		MessageEntrty messageEntrty = new MessageEntrty();
		messageEntrty.setClientIp("127.0.0.1");
		messageEntrty.setMessages("登录GODU");
		messageEntrty.setUsername("godu");
		messageEntrty.setStatu(1);
		messageEntrty.setNeId("1");
		messageEntrty.setOperate("登录GODU");
		messageEntrty.setOperateTime("2016-07-20 11:02:10");
		messageEntrty.setSessionId("-1569236799");
		sendMessageEntrty("127.0.0.1", 9000, messageEntrty);
	}

}
