/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports.listener;

import com.welrarix.gutil.socket.exports.beans.GPIPMessage;

/**
 * Receives messages. On the server, each request is handled on the handler pool and then answered
 * with one reply carrying the content set on ctx; on a client, replies arrive here.
 */
public interface IMessageListener {

	void onMessage(BusinessDealContext ctx, GPIPMessage message) throws Exception;

	void performance(org.apache.log4j.Logger logger);

	default void performance(org.slf4j.Logger logger) {
	}
}
