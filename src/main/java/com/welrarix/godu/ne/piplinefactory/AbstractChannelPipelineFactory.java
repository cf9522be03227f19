/*
 * Base class for the pipeline factories; it holds one ordered thread pool that is shared by every
 * pipeline built from any subclass.
 */
package com.welrarix.godu.ne.piplinefactory;

import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.handler.execution.OrderedMemoryAwareThreadPoolExecutor;

/**
 * 生成不同的Channelhandler.
 * 
 */
public abstract class AbstractChannelPipelineFactory implements ChannelPipelineFactory{
	
	/**
	 * Netty's arguments are 300 core threads, a 1000-byte per-channel limit and a 1000-byte total
	 * limit on queued event memory.
	 */
	protected static final OrderedMemoryAwareThreadPoolExecutor orderedPool = 
		new OrderedMemoryAwareThreadPoolExecutor(300, 1000L, 1000L);
	

}
