/*
 * Encodes strings in Constant.CHAR_SET, using the channel's default byte order, and writes them to
 * a handler's channel. It also replaces idle-state handlers in a channel pipeline.
 */
package com.welrarix.godu.util;

import com.welrarix.godu.command.Constant;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.timeout.IdleStateHandler;

/**
 * Netty 工具类
 */
public class NettyUtil {

    public static void writeStringToBuffer(String msg, ChannelHandlerContext ctx) {
        // A null msg fails the instanceof test, so nothing is written.
        if (msg instanceof String) {
            ChannelBuffer buffer = ChannelBuffers.copiedBuffer(ctx.getChannel().getConfig().getBufferFactory().getDefaultOrder(), msg,
                    Constant.CHAR_SET);
            // On a channel that is no longer connected, the text is dropped without error.
            // echoContent writes regardless and returns the future so callers can follow the
            // result.
            if (ctx.getChannel().isConnected()) {
                ctx.getChannel().write(buffer);
            }
        }
    }

    public static ChannelBuffer StringToBuffer(String mess) {
        ChannelBuffer buf = ChannelBuffers.dynamicBuffer();
        buf.writeBytes(mess.getBytes(Constant.CHAR_SET));
        return buf;
    }

    public static ChannelFuture echoContent(String msg, ChannelHandlerContext ctx) {
        ChannelFuture future = null;
        // The future is null only when msg is null.
        if (msg instanceof String) {
            ChannelBuffer buffer = ChannelBuffers.copiedBuffer(ctx.getChannel().getConfig().getBufferFactory().getDefaultOrder(), msg,
                    Constant.CHAR_SET);
            future = ctx.getChannel().write(buffer);
        }
        return future;
    }

    public synchronized static void addIdleHandler(Channel channel, String name, IdleStateHandler idleStateHandler) {
        if (channel != null) {
            // The old handler is removed first because the pipeline rejects a second handler under
            // the same name; the new one goes to the head of the pipeline. The method lock keeps
            // concurrent calls from interleaving the remove and the add.
            if (channel.getPipeline().get(name) != null) {
                channel.getPipeline().remove(name);
            }
            channel.getPipeline().addFirst(name, idleStateHandler);
        }
    }

}
