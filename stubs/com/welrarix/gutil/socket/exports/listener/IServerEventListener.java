/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports.listener;

import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;

import java.net.SocketAddress;

public interface IServerEventListener {

	/**
	 * A client sent the right password in its connect message (reqMessage). An exception refuses
	 * the client.
	 */
	void onConnected(SocketClientInfo clientInfo, Integer channelId, SocketAddress localAddress,
			SocketAddress remoteAddress, BusinessDealContext ctx, GPIPMessage reqMessage) throws Exception;

	/** The channel of an accepted client closed. */
	void onDisconnected(String clientId, Integer channelId, SocketAddress localAddress, SocketAddress remoteAddress);
}
