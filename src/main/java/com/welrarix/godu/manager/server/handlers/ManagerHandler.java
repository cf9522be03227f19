/*
 * Receives each line as a String, already decoded by the handlers ahead in the pipeline. The
 * command facade runs the line against its channel, and the answer goes back with a new prompt.
 */
package com.welrarix.godu.manager.server.handlers;

import com.welrarix.godu.command.Constant;
import com.welrarix.godu.command.ManagerCommandFacade;
import com.welrarix.godu.util.NettyUtil;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs each line of a logged-in manager session through ManagerCommandFacade and writes the
 * answer and the next [GODU-CMD] prompt; exit closes the channel (CommandManExit).
 */
public class ManagerHandler extends SimpleChannelUpstreamHandler {

	private static final Logger logger = LoggerFactory.getLogger(ManagerHandler.class);

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		String cmd = (String) e.getMessage();
		// A blank line only prompts again and is neither logged nor run.
		if (cmd.trim().length() == 0) {
			NettyUtil.writeStringToBuffer(Constant.GODU_PROMPT, ctx);
			return;
		}
		logger.info("manager command:" + cmd);
		String answer = ManagerCommandFacade.getInstance().processCommand(ctx.getChannel(), cmd);
		// The command may have closed the channel (exit), so nothing is written to a disconnected
		// one.
		if (ctx.getChannel().isConnected()) {
			NettyUtil.writeStringToBuffer(answer + Constant.LINE_FEED + Constant.GODU_PROMPT, ctx);
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception {
		logger.error("manager session failed", e.getCause());
		// Any exception in this session ends it, after its cause is logged.
		ctx.getChannel().close();
	}
}
