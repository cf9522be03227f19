package com.welrarix.godu.manager.server.handlers;

import com.welrarix.godu.app.server.handlers.TelnetLoginHandler;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.vo.NmsUserInfo;

import org.jboss.netty.channel.ChannelHandlerContext;

/**
 * The login dialogue of the manager port: the telnet port's dialogue (banner "GODU Version",
 * user name, at most MAX_FAILED_COUNT tries) with the prompt "password:" that
 * util/SocketUtils.sendCmdToGodu waits for. Only nms users with the admin flag (is_admin=1) may
 * log in; their lines then go on to the manager handler.
 */
public class ManagerLoginHandler extends TelnetLoginHandler {

	@Override
	protected String passwordPrompt() {
		return "password: ";
	}

	@Override
	protected boolean mayLogIn(NmsUserInfo user) {
		return user.getIs_admin() == 1;
	}

	/** A manager session is not a user session: it gets no GoduUser, so showuser leaves it out. */
	@Override
	protected void loggedIn(ChannelHandlerContext ctx, Session session, NmsUserInfo user) {
	}
}
