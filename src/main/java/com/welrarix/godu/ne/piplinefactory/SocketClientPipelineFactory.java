/*
 * Builds the pipeline for plain socket connections, with no Telnet decoding. Events leave the I/O
 * thread through the shared ordered pool, so NeHandler sees each channel's events in order.
 */
package com.welrarix.godu.ne.piplinefactory;

import com.welrarix.godu.ne.handler.NeHandler;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.execution.ExecutionHandler;

public class SocketClientPipelineFactory  extends AbstractChannelPipelineFactory{

	@Override
	public ChannelPipeline getPipeline() throws Exception {
		// Netty calls this once for each new channel, so every connection gets its own handler
		// instances.
		ChannelPipeline pipeline = Channels.pipeline();

		//线程执行的器
		pipeline.addLast("orderedPool", new ExecutionHandler(orderedPool));

		//将具体执行命令的handler放入
		pipeline.addLast("neHandler", new NeHandler());
		
		return pipeline;
	}

}
