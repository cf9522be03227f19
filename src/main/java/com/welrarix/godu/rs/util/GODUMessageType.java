package com.welrarix.godu.rs.util;

import com.welrarix.gutil.socket.data.MessageType;

/**
 * The socket message types of the resource server: 100 carries a text query command, 110 a
 * ZipClientMessage batch of cache updates.
 */
public class GODUMessageType {

	public static final MessageType messageType100 = new MessageType("100");

	public static final MessageType messageType110 = new MessageType("110");
}
