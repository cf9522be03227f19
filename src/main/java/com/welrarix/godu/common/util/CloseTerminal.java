/*
 * Releases what a terminal session holds when it closes: its fake NE entry, monitor mode, the NEs
 * it opened, its routing and its session-map entry, in that order. A session without an attribute
 * is ignored.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.common.log.SessionLog;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.IoSessionMap;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.framework.pojo.L_subSessionMap;

import java.util.Iterator;
import java.util.List;

import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloseTerminal {

	private static final Logger log = LoggerFactory.getLogger(CloseTerminal.class);

	/**
	 * 关闭终端资源
	 * 
	 * @param session
	 */
	public static void closeTerminal(IoSession session) {
		
		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
				.getSessionAttribute(session);
		if (asa == null) {
			return;
		}
		
		String sessionid = asa.getSessionID();
		log.info("closing session " + sessionid);

		// 移除虚拟的网元信息
		GlobalUtil.removeFakeNeinfo(sessionid);
		// 退出监视
		exitMonitor(session);
		// 退出登录网元
		exitOpen(session);

		// 移除路由
		L_subSessionMap.destroyNERouting(sessionid);
		// 移除终端

		IoSessionMap.removeSession(sessionid);
	}

	/**
	 * 退出网元
	 * 
	 * @param session
	 */
	private static void exitOpen(IoSession session) {
		//将终端对应的网元用注销命令关闭。
		
		List<IoSession> list = L_subSessionMap.getSubscribeSessionList(session);
		// Each NE subscribed to this terminal is closed. A long connection goes through closene
		// with true and may stay alive on an idle timer. A short one is removed by closene, has
		// closeNewithScript called on it, and is closed.
		Iterator<IoSession> itr = list.iterator();
		while (itr.hasNext()) {
			IoSession ios = itr.next();
			boolean flag = IoSessionUtil.isLongConnection(ios);
			SessionLog.info(session, "close ne:" + flag +ios.getId());
			if(flag)
			{
				CloseNE.closene(ios, flag);
			}else
			{
				CloseNE.closene(ios, false);
				CloseNE.closeNewithScript(ios, session);
				ios.close(true);
			}
			
		}
	}

	/**
	 * 退出监视
	 * 
	 * @param session
	 */
	public static void exitMonitor(IoSession session) {

		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
				.getSessionAttribute(session);

		// Only child status 4 is handled. It destroys the monitor subscription and resets the
		// terminal to child status 3 and status 1, with no monitor id, command or sub-commands.
		if (asa.getChild_status() == 4) {
			
			L_subSessionMap.destoyMonitor(session);
			asa.setChild_status(3);
			asa.setStatus(1);
			asa.setMonitorCmdSessionId("");
			asa.setCommand("");
			asa.setSubCommandList(null);
		}
	}
}
