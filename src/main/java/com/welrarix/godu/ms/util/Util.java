/*
 * Two builders fill the same eight report fields into two generated message types, CmdTimeoutInfo
 * and CmdTimeoutInfoPro.MsgInfo, with null strings turned into empty ones. The matching
 * sendTimeoutInfo overload serializes either one with toByteArray and hands the bytes to send.
 * Each send opens a new UDP socket and reports a failed send as false.
 */
package com.welrarix.godu.ms.util;

import com.welrarix.godu.ms.pojo.CmdTimeoutInfo;
import com.welrarix.godu.ms.pojo.CmdTimeoutInfoPro;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the timeout report for the monitor server and sends it there as one UDP datagram
 * holding the serialized message, to the address "ip:port".
 */
public class Util {

	private static final Logger logger = LoggerFactory.getLogger(Util.class);

	public static CmdTimeoutInfo infoPack(String appIp, String appName, String cmd, int timeout, String info,
			String neName, String time, String user) {
		return CmdTimeoutInfo.newBuilder().setAppIp(emptyIfNull(appIp)).setAppName(emptyIfNull(appName)).setCmd(emptyIfNull(cmd)).setTimeout(timeout)
				.setInfo(emptyIfNull(info)).setNeName(emptyIfNull(neName)).setTime(emptyIfNull(time)).setUser(emptyIfNull(user)).build();
	}

	public static CmdTimeoutInfoPro.MsgInfo protoPack(String appIp, String appName, String cmd, int timeout,
			String info, String neName, String time, String user) {
		return CmdTimeoutInfoPro.MsgInfo.newBuilder().setAppIp(emptyIfNull(appIp)).setAppName(emptyIfNull(appName)).setCmd(emptyIfNull(cmd))
				.setTimeout(timeout).setInfo(emptyIfNull(info)).setNeName(emptyIfNull(neName)).setTime(emptyIfNull(time)).setUser(emptyIfNull(user)).build();
	}

	public static boolean sendTimeoutInfo(CmdTimeoutInfo info, String address) {
		return send(info.toByteArray(), address);
	}

	public static boolean sendTimeoutInfo(CmdTimeoutInfoPro.MsgInfo info, String address) {
		return send(info.toByteArray(), address);
	}

	/** Protobuf setters refuse null; a missing value (e.g. no terminal type yet) is sent empty. */
	private static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}

	private static boolean send(byte[] data, String address) {
		int colon = address.lastIndexOf(':');
		// try-with-resources closes the socket whether or not the send succeeds.
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(address.substring(0, colon)),
					Integer.parseInt(address.substring(colon + 1))));
			return true;
		} catch (Exception e) {
			logger.error("send timeout info to " + address + " failed", e);
			return false;
		}
	}
}
