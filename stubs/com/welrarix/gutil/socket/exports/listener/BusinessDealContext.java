/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports.listener;

/**
 * Handed to a listener with each received message; what the listener sets here becomes the body
 * of the reply the library sends (null gives a reply without a body).
 */
public class BusinessDealContext {

	private byte[] customMessageContent;

	public void setCustomMessageContent(byte[] customMessageContent) {
		this.customMessageContent = customMessageContent;
	}

	public byte[] getCustomMessageContent() {
		return customMessageContent;
	}
}
