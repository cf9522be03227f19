/*
 * Answers a debug command with two counters read from GlobalObject at call time. The channel and
 * command text are ignored, so any arguments give the same reply.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jboss.netty.channel.Channel;

/**
 * Reports session and route counts as rows such as "session||3" and "router||2", formatted by
 * StringUtil.getFormatExport.
 */
public class CommandDebug implements ICommand {
	public String processCommand(Channel channel, String cmd) {
		return StringUtil.getFormatExport(getDebugInfo()).toString();
	}

	/**
	 * Row order is fixed: the session count comes first, then the route count, with no header row.
	 */
	private List<String> getDebugInfo() {
		List<String> debug = new ArrayList<String>();
		int sessionNum = GlobalObject.getSessionNum();
		int routerNum = GlobalObject.getRouterNum();

		StringBuffer sess = new StringBuffer();
		sess.append("session").append("||").append(sessionNum);
		debug.add(sess.toString());

		StringBuffer rou = new StringBuffer();
		rou.append("router").append("||").append(routerNum);
		debug.add(rou.toString());

		return debug;
	}
}
