package com.welrarix.godu.app.server.handlers;

import com.welrarix.godu.command.Constant;
import com.welrarix.godu.util.ConnectControlUtil;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

/**
 * Refuses a new connection when more than connNumPerSec arrived within the last second
 * (ConnectControlUtil): it is told so and closed, and none of its events reach the handlers
 * behind. An accepted one passes on unchanged.
 */
public class TelnetConnectionFilter extends SimpleChannelUpstreamHandler {

	public static final String REFUSED = "Connections over capability; closing.\r\n";

	private volatile boolean refused;

	@Override
	public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
		if (!refused) {
			super.handleUpstream(ctx, e);
		}
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		if (ConnectControlUtil.tryPass()) {
			super.channelConnected(ctx, e);
		} else {
			refused = true;
			ctx.getChannel().write(ChannelBuffers.copiedBuffer(REFUSED, Constant.CHAR_SET))
					.addListener(ChannelFutureListener.CLOSE);
		}
	}
}
