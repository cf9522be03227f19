/*
 * Records each log entry's #CMDID# value on the first subscribed session connected to the given
 * session. This happens only when that session's service carries the ENDFLAGFILTER filter. The ids
 * build up in a queue kept as the CMDIDS session attribute, so successive calls append in arrival
 * order.
 */
package com.welrarix.godu.common.log.dbprocessor;

import com.welrarix.godu.common.util.FilterUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.framework.pojo.L_subSessionMap;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.session.IoSession;

public class CommonDBDataProcessor implements DBDataInterface {
	@Override
	public void processDataMap(Map<String, String> map, IoSession session) {
		// 将收集到的CMDID存储起来
		List<IoSession> sessionList = L_subSessionMap.getConnectedSubscribeSessionList(session);
		// With no connected subscriber there is nowhere to record the id, so nothing happens. Only
		// the first session in the list receives it.
		if( StringUtil.isEmpty(sessionList)) return;
		IoSession connSession = sessionList.get(0);
		if(FilterUtils.isServiceContainFilter("ENDFLAGFILTER", connSession)){
			// The queue is read from the connected session, or starts empty, and it is stored on the
			// connected session.
			Queue<String> cmdids = (Queue<String>)connSession.getAttribute("CMDIDS",new LinkedBlockingQueue<String>());
			cmdids.add(map.get("#CMDID#"));
			connSession.setAttribute("CMDIDS", cmdids);
		}
	
		
	}

}
