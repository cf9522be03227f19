/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports.beans;

import java.util.UUID;

/**
 * A message: a unique id, a type code, a String-to-String header and a byte[] body. The id is
 * made when the message is made and travels as a header entry, so the receiver sees the sender's
 * id.
 */
public class GPIPMessage {

	private static final String MESSAGE_ID = "Message_Id";

	private String messageType;

	private final GPIPMessageHeader messageHeader = new GPIPMessageHeader();

	private byte[] messageContent;

	public GPIPMessage() {
		messageHeader.put(MESSAGE_ID, UUID.randomUUID().toString());
	}

	public String getMessageId() {
		return messageHeader.get(MESSAGE_ID);
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public GPIPMessageHeader getMessageHeader() {
		return messageHeader;
	}

	public byte[] getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(byte[] messageContent) {
		this.messageContent = messageContent;
	}
}
