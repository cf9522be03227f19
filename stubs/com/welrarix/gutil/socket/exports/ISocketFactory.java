/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports;

import com.welrarix.gutil.socket.data.MessageType;
import com.welrarix.gutil.socket.exports.beans.MemoryPoolExecutorConfig;
import com.welrarix.gutil.socket.exports.beans.SocketAddressInfo;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;

public interface ISocketFactory {

	ISocketServer createSocketServer(SocketAddressInfo address, MemoryPoolExecutorConfig config) throws Exception;

	ISocketClient createSocketClient(SocketClientInfo clientInfo, SocketAddressInfo serverAddress) throws Exception;

	void addMessageType(MessageType messageType);
}
