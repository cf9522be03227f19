/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports.beans;

import java.util.HashMap;

/**
 * The header of a message: String keys to String values.
 */
public class GPIPMessageHeader extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	/** Key of a reply's header entry that holds the id of the request it answers. */
	public static final String Request_Message_Id = "Request_Message_Id";
}
