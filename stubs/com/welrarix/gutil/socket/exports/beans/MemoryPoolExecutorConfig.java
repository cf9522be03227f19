/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket.exports.beans;

/**
 * Sizes of the server's handler pool, an OrderedMemoryAwareThreadPoolExecutor: its core threads,
 * and the bytes of received messages that may wait per channel and in all.
 */
public class MemoryPoolExecutorConfig {

	private int corePoolSize = 16;

	private long maxMessageSizePerChannel = 1048576L;

	private long maxTotalMessageSize = 16777216L;

	public int getCorePoolSize() {
		return corePoolSize;
	}

	public void setCorePoolSize(int corePoolSize) {
		this.corePoolSize = corePoolSize;
	}

	public long getMaxMessageSizePerChannel() {
		return maxMessageSizePerChannel;
	}

	public void setMaxMessageSizePerChannel(long maxMessageSizePerChannel) {
		this.maxMessageSizePerChannel = maxMessageSizePerChannel;
	}

	public long getMaxTotalMessageSize() {
		return maxTotalMessageSize;
	}

	public void setMaxTotalMessageSize(long maxTotalMessageSize) {
		this.maxTotalMessageSize = maxTotalMessageSize;
	}
}
