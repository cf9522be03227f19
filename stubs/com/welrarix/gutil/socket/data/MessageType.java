/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.data;

/**
 * A message type, known by its code (for example "100"). A client may send a message only when its
 * type has been registered on the MessageTypeFactory.
 */
public class MessageType {

	private final String messageTypeCode;

	public MessageType(String messageTypeCode) {
		this.messageTypeCode = messageTypeCode;
	}

	public String getMessageTypeCode() {
		return messageTypeCode;
	}
}
