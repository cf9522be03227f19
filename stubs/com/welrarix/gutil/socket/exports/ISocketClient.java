/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports;

import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.listener.IClientEventListener;
import com.welrarix.gutil.socket.exports.listener.IMessageListener;

public interface ISocketClient {

	void setClientEventListener(IClientEventListener clientEventListener);

	void setMessageListener(IMessageListener messageListener);

	/**
	 * Connects and sends the connect message; returns once the server accepted it, throws when the
	 * server is not reached or refuses (wrong password).
	 */
	void init() throws Exception;

	/** Sends a message whose type is registered; the reply comes to the message listener. */
	void send(GPIPMessage message);

	void close();
}
