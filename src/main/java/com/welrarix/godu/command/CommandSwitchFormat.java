/*
 * Handles "switch format=text|json" by storing the chosen output format on the channel's Session,
 * creating and attaching a Session if the channel has none.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.util.StringUtil;

import org.jboss.netty.channel.Channel;

/**
 * switch format=text|json 指令处理
 *
 */
public class CommandSwitchFormat implements ICommand {

	/* (non-Javadoc)
	 * @see com.welrarix.godu.command.ICommand#processCommand(org.jboss.netty.channel.Channel, java.lang.String)
	 */
	@Override
	public String processCommand(Channel channel, String cmd) {
		cmd = StringUtil.deleteBlank(cmd);
		// The match runs on a lowercased copy and covers the whole string, so nothing may follow
		// the value.
		if(!cmd.toLowerCase().matches("^(switch)\\s+format=(text|json)")){
			return "Format error! Sample: switch format=text|json\r\n";
		}
		cmd = cmd.split("\\s+")[1];
		// The value keeps the caller's case, so "format=JSON" stores "JSON"; showconn and showuser
		// compare it ignoring case.
		cmd = cmd.split("=")[1];
		Session session = (Session)channel.getAttachment();
		if(session != null) {
			session.setFormat(cmd);
		} else {
			Session se = new Session();
			se.setFormat(cmd);
			channel.setAttachment(se);
		}
		return "set successfully, format is "+cmd+"\r\n";
	}

}
