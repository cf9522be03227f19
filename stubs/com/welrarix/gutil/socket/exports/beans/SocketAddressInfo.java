/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports.beans;

/**
 * A server address and its password: the server listens there and accepts a client only when the
 * client's connect message carries the same password.
 */
public class SocketAddressInfo {

	private final String ip;

	private final int port;

	private final String password;

	/** ip may be a host name, an IPv4 or an IPv6 address (without brackets). */
	public SocketAddressInfo(String ip, int port, String password) {
		this.ip = ip;
		this.port = port;
		this.password = password;
	}

	/** address is "host:port:password"; the password is everything after the second colon. */
	public SocketAddressInfo(String address) {
		String[] parts = address.split(":", 3);
		if (parts.length < 3) {
			throw new IllegalArgumentException("address must be host:port:password");
		}
		this.ip = parts[0];
		this.port = Integer.parseInt(parts[1].trim());
		this.password = parts[2];
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public String getPassword() {
		return password;
	}
}
