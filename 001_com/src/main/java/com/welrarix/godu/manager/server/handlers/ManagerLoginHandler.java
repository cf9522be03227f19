package com.welrarix.godu.manager.server.handlers;

import com.welrarix.godu.app.server.handlers.TelnetLoginHandler;
import com.welrarix.godu.command.Constant;
import com.welrarix.godu.common.Constants;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.resource.ResInterpreterImpl;
import com.welrarix.godu.rs.vo.NmsUserInfo;
import com.welrarix.godu.util.NettyUtil;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The login dialogue of the manager port: banner "GODU Version", user name, "password:", then
 * the [GODU-CMD] prompt. Only nms users with the admin flag (is_admin=1) may log in; the
 * MAX_FAILED_COUNT-th failure closes the channel. Once logged in the session stays in
 * ACCEPTOR_STATUS_COMMAND, and its lines go on to the manager handler.
 */
public class ManagerLoginHandler extends SimpleChannelUpstreamHandler {

	private static final Logger logger = LoggerFactory.getLogger(ManagerLoginHandler.class);

	public static final String PASSWORD_PROMPT = "password: ";

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		Session session = (Session) ctx.getChannel().getAttachment();
		session.setStatus(Constants.ACCEPTOR_STATUS_VARIFY);
		session.setLoginSubStatus(Constants.STATUS_VARIFY_LOGIN);
		NettyUtil.writeStringToBuffer(TelnetLoginHandler.BANNER + TelnetLoginHandler.LOGIN_PROMPT, ctx);
		super.channelConnected(ctx, e);
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		Session session = (Session) ctx.getChannel().getAttachment();
		if (session.getStatus() != Constants.ACCEPTOR_STATUS_VARIFY) {
			ctx.sendUpstream(e);
			return;
		}
		String line = ((String) e.getMessage()).trim();
		if (session.getLoginSubStatus() == Constants.STATUS_VARIFY_LOGIN) {
			if (line.length() > 0) {
				session.setUserName(line);
				session.setLoginSubStatus(Constants.STATUS_VARIFY_PASSWORD);
				NettyUtil.writeStringToBuffer(PASSWORD_PROMPT, ctx);
			} else {
				NettyUtil.writeStringToBuffer(TelnetLoginHandler.LOGIN_PROMPT, ctx);
			}
			return;
		}
		session.setLoginSubStatus(Constants.STATUS_VARIFY_LOGIN);
		NmsUserInfo user = ResInterpreterImpl.getNmsUserInfo(session.getUserName());
		if (user != null && user.getIs_admin() == 1 && line.equals(user.getNms_acc_pswd())) {
			session.setStatus(Constants.ACCEPTOR_STATUS_COMMAND);
			logger.info("manager " + session.getUserName() + " logged in");
			NettyUtil.writeStringToBuffer(Constant.LINE_FEED + Constant.GODU_PROMPT, ctx);
		} else if (session.getLoginCount() >= Constants.MAX_FAILED_COUNT) {
			logger.info("manager login of " + session.getUserName() + " refused " + session.getLoginCount() + " times");
			session.setStatus(Constants.ACCEPTOR_STATUS_ERROR);
			ctx.getChannel().write(ChannelBuffers.copiedBuffer(TelnetLoginHandler.LOGIN_FAILED
					+ TelnetLoginHandler.LOGIN_CLOSED, Constant.CHAR_SET)).addListener(ChannelFutureListener.CLOSE);
		} else {
			session.AddLoginCount();
			NettyUtil.writeStringToBuffer(TelnetLoginHandler.LOGIN_FAILED + TelnetLoginHandler.LOGIN_PROMPT, ctx);
		}
	}
}
