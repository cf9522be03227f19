/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of message types, shared by every factory instance of the process.
 */
public class MessageTypeFactory {

	private static final Map<String, MessageType> messageTypes = new ConcurrentHashMap<String, MessageType>();

	public void addMessageType(MessageType messageType) {
		messageTypes.put(messageType.getMessageTypeCode(), messageType);
	}

	/** Used by the library's send: true when a type of this code has been registered. */
	public static boolean isRegistered(String messageTypeCode) {
		return messageTypeCode != null && messageTypes.containsKey(messageTypeCode);
	}
}
