/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports.beans;

/**
 * Who a client is. The client sends these values in its connect message and the server hands them
 * to its event listener. extraInfo and extraFlag are carried as given; this library gives them no
 * meaning of its own.
 */
public class SocketClientInfo {

	private final String clientId;

	private final String clientName;

	private final SocketClientType clientType;

	private final String extraInfo;

	private final boolean extraFlag;

	public SocketClientInfo(String clientId, String clientName, SocketClientType clientType, String extraInfo,
			boolean extraFlag) {
		this.clientId = clientId;
		this.clientName = clientName;
		this.clientType = clientType;
		this.extraInfo = extraInfo;
		this.extraFlag = extraFlag;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public SocketClientType getClientType() {
		return clientType;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public boolean isExtraFlag() {
		return extraFlag;
	}
}
