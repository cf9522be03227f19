package com.welrarix.godu.app.server.handlers;

import com.welrarix.godu.command.Constant;
import com.welrarix.godu.common.Constants;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.GoduUser;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.resource.ResInterpreterImpl;
import com.welrarix.godu.rs.vo.NmsUserInfo;
import com.welrarix.godu.util.NettyUtil;
import com.welrarix.godu.util.StringUtil;

import org.apache.commons.lang.StringUtils;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The login dialogue of a user channel (session status ACCEPTOR_STATUS_VARIFY): user name, then
 * password, checked against nms_user_info. An empty user name asks again and counts as no try;
 * each wrong password counts one, and the MAX_FAILED_COUNT-th closes the channel. On success the
 * session holds its GoduUser and goes to ACCEPTOR_STATUS_COMMAND, where the NE command is awaited.
 * Lines arriving in other states pass on.
 */
public class TelnetLoginHandler extends SimpleChannelUpstreamHandler {

	private static final Logger logger = LoggerFactory.getLogger(TelnetLoginHandler.class);

	public static final String BANNER = "\r\nGODU Version: 2.1\r\n\r\n";
	public static final String LOGIN_PROMPT = "login: ";
	public static final String PASSWORD_PROMPT = "Password: ";
	public static final String LOGIN_FAILED = "\r\nLogin incorrect\r\n";
	public static final String LOGIN_CLOSED = "\r\nToo many login failures, bye.\r\n";

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		Session session = (Session) ctx.getChannel().getAttachment();
		session.setStatus(Constants.ACCEPTOR_STATUS_VARIFY);
		session.setLoginSubStatus(Constants.STATUS_VARIFY_LOGIN);
		NettyUtil.writeStringToBuffer(BANNER + LOGIN_PROMPT, ctx);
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
			if (line.length() == 0) {
				NettyUtil.writeStringToBuffer(LOGIN_PROMPT, ctx);
				return;
			}
			session.setUserName(line);
			session.setLoginSubStatus(Constants.STATUS_VARIFY_PASSWORD);
			NettyUtil.writeStringToBuffer(passwordPrompt(), ctx);
			return;
		}
		session.setPassWord(line);
		session.setLoginSubStatus(Constants.STATUS_VARIFY_LOGIN);
		NmsUserInfo user = ResInterpreterImpl.getNmsUserInfo(session.getUserName());
		logger.info("login user:" + session.getUserName() + " password:"
				+ StringUtils.repeat(String.valueOf((char) Constants.PASSWORED_MARK), line.length()));
		if (user != null && line.equals(user.getNms_acc_pswd()) && mayLogIn(user)) {
			loggedIn(ctx, session, user);
			session.setStatus(Constants.ACCEPTOR_STATUS_COMMAND);
			logger.info("user " + session.getUserName() + " logged in, session " + GlobalObject.getSessionID(ctx.getChannel()));
			NettyUtil.writeStringToBuffer(Constant.LINE_FEED + Constant.GODU_PROMPT, ctx);
		} else if (session.getLoginCount() >= Constants.MAX_FAILED_COUNT) {
			logger.info("user " + session.getUserName() + " failed to log in " + session.getLoginCount() + " times");
			session.setStatus(Constants.ACCEPTOR_STATUS_ERROR);
			ctx.getChannel().write(ChannelBuffers.copiedBuffer(LOGIN_FAILED + LOGIN_CLOSED, Constant.CHAR_SET))
					.addListener(ChannelFutureListener.CLOSE);
		} else {
			session.AddLoginCount();
			NettyUtil.writeStringToBuffer(LOGIN_FAILED + LOGIN_PROMPT, ctx);
		}
	}

	protected String passwordPrompt() {
		return PASSWORD_PROMPT;
	}

	/** Whether a user whose password matched may log in on this port. */
	protected boolean mayLogIn(NmsUserInfo user) {
		return true;
	}

	/** The session's GoduUser: userId is the nms_user_id that command rights key on. */
	protected void loggedIn(ChannelHandlerContext ctx, Session session, NmsUserInfo user) {
		session.setGoduUser(new GoduUser(user.getNms_user_id(), session.getUserName(),
				GlobalObject.getSessionID(ctx.getChannel()), StringUtil.getCurrentDateStr()));
	}
}
