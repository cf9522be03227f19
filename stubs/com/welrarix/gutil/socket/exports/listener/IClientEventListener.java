/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports.listener;

import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;

import java.net.SocketAddress;

public interface IClientEventListener {

	/** The client was closed by its own close(). */
	void onClose(SocketClientInfo socketClientInfo, Integer channelId, SocketAddress localAddress,
			SocketAddress remoteAddress);

	/** The server accepted the client's connect message. */
	void onConnected(SocketClientInfo socketClientInfo, Integer channelId, SocketAddress localAddress,
			SocketAddress remoteAddress) throws Exception;

	/** The connection was lost without close(). */
	void onDisconnected(SocketClientInfo socketClientInfo, Integer channelId, SocketAddress localAddress,
			SocketAddress remoteAddress);

	/** Declared for the listeners' sake; this library sends no heartbeats, so it is not called. */
	void onHeartbeat(String clientId, String clientName, Integer channelId, SocketAddress localAddress,
			SocketAddress remoteAddress, BusinessDealContext businessDealContext, GPIPMessage message) throws Exception;
}
