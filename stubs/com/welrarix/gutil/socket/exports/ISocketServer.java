/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports;

import com.welrarix.gutil.socket.exports.listener.IMessageListener;
import com.welrarix.gutil.socket.exports.listener.IServerEventListener;

public interface ISocketServer {

	void setMessageListener(IMessageListener messageListener);

	void setEventListener(IServerEventListener eventListener);

	/** Binds the address and starts accepting clients. */
	void init() throws Exception;
}
