/*
 * Builds each Telnet connection's pipeline. The Telnet handler decodes on the I/O thread, and the
 * ExecutionHandler then moves the decoded events onto the shared ordered pool before NeHandler
 * runs.
 */
package com.welrarix.godu.ne.piplinefactory;

import com.welrarix.godu.ne.handler.NeHandler;
import com.welrarix.godu.ne.handler.telnet.TelnetClientHandler;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.execution.ExecutionHandler;

/**
 * 生成不同的Channelhandler.
 */
public class TelnetClientPipelineFactory extends AbstractChannelPipelineFactory {
    public ChannelPipeline getPipeline() throws Exception {
        ChannelPipeline pipeline = Channels.pipeline();

        // A new TelnetClientHandler per pipeline gives each connection its own parser state, which
        // has to carry over between reads because a negotiation sequence can be split across
        // packets.
        pipeline.addLast("telnetHandler", new TelnetClientHandler());

        //线程池放入
        pipeline.addLast("orderedPool", new ExecutionHandler(orderedPool));

        //将具体执行命令的handler放入
        pipeline.addLast("neHandler", new NeHandler());
        
        return pipeline;
    }

}
