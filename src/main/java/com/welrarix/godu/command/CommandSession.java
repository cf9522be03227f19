/*
 * Lists every entry of GlobalObject's session map as a '||'-separated table under a
 * NUM||ID||SESSION header, one row per channel with its key and the channel's string form.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jboss.netty.channel.Channel;

public class CommandSession implements ICommand {
	public String processCommand(Channel channel, String cmd) {
		return StringUtil.getFormatExport(getSessionTable()).toString();
	}

	public List<String> getSessionTable() {
		Map<String, Channel> sessions = GlobalObject.getSessionMap();
		List<String> sessionTable = new ArrayList<String>();

		String str = "NUM||ID||SESSION";
		sessionTable.add(str);

		int num = 1;
		// Numbering follows the map's iteration order, starting at 1.
		for (Map.Entry<String, Channel> session : sessions.entrySet()) {
			String sess = num + "||" + session.getKey() + "||"
					+ session.getValue().toString();
			num++;
			sessionTable.add(sess);
		}

		return sessionTable;
	}

}
