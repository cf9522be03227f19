/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket;

import com.welrarix.gutil.socket.data.MessageType;
import com.welrarix.gutil.socket.data.MessageTypeFactory;
import com.welrarix.gutil.socket.exports.ISocketClient;
import com.welrarix.gutil.socket.exports.ISocketFactory;
import com.welrarix.gutil.socket.exports.ISocketServer;
import com.welrarix.gutil.socket.exports.beans.MemoryPoolExecutorConfig;
import com.welrarix.gutil.socket.exports.beans.SocketAddressInfo;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;

public class ScketFactoryImpl implements ISocketFactory {

	@Override
	public ISocketServer createSocketServer(SocketAddressInfo address, MemoryPoolExecutorConfig config) {
		return new SocketServerImpl(address, config);
	}

	@Override
	public ISocketClient createSocketClient(SocketClientInfo clientInfo, SocketAddressInfo serverAddress) {
		return new SocketClientImpl(clientInfo, serverAddress);
	}

	@Override
	public void addMessageType(MessageType messageType) {
		new MessageTypeFactory().addMessageType(messageType);
	}
}
