/*
 * Answers a router command by printing GlobalObject's route map as a table. processCommand ignores
 * the channel and command text and passes the rows from getRouterTable, header first, to
 * StringUtil.getFormatExport.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jboss.netty.channel.Channel;

public class CommandRouter implements ICommand {
	public String processCommand(Channel channel, String cmd) {
		return StringUtil.getFormatExport(getRouterTable()).toString();
	}

	/**
	 * One row per route-map entry, local id then remote id. Rows are numbered from 1 in the map's
	 * iteration order.
	 */
	public List<String> getRouterTable() {
		List<String> routerTable = new ArrayList<String>();
		// An empty map yields only the header row.
		Map<String, String> routers = GlobalObject.getRouteMap();
		String str = "num||local sessionID||remote sessionID";
		routerTable.add(str);

		// num goes up after each entry, so the last row number equals the number of entries.
		int num = 1;
		for (Map.Entry<String, String> router : routers.entrySet()) {
			StringBuffer buf = new StringBuffer();
			buf.append(num).append("||").append(router.getKey()).append("||").append(router.getValue());
			routerTable.add(buf.toString());
			num++;
		}
		return routerTable;
	}
}
