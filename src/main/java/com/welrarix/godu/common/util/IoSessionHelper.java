/*
 * Helpers over MINA sessions: finding the terminal session subscribed to a connector session,
 * logging a network element's channels, and replaying a cached login buffer into a session's own
 * handler.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.common.log.SessionLog;
import com.welrarix.godu.framework.auth.ChannelTable;
import com.welrarix.godu.framework.auth.NeTable;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.ConnectorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.framework.pojo.L_subSessionMap;

import java.util.List;
import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IoSessionHelper {
	static Logger log = LoggerFactory.getLogger(IoSessionHelper.class);

	//说明： 获取该连接的订阅channel的session。目前只获取第一个可用的channel
	public static IoSession getTerminalSession(IoSession connSession) {
		List<IoSession> list = L_subSessionMap.getConnectedSubscribeSessionList(connSession);
		if (!StringUtil.isEmpty(list)) {
			for (IoSession session : list) {
				// Only acceptor-side sessions qualify, and only with status 2 and child status 3;
				// the first such session in list order is returned, otherwise null.
				if (session.getService() instanceof IoAcceptor) {
					AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
					if (asa.getStatus() == 2
							&& asa.getChild_status() == 3) {
						return session;
					}
				}
			}
		}
		return null;
	}

	//说明：打印网元信息
	public static void printNeInfo(NeTable net, IoSession session) {
		List<String> list = net.getChannelIdList();
		StringBuffer sb = new StringBuffer();
		sb.append("NEID:" + net.getNeID());
		Map<String, ChannelTable> map = net.getChannelMap();
		// Channels are appended in the order of the id list; an id absent from the map is appended
		// as "null".
		for (String channel : list) {
			ChannelTable ct = map.get(channel);

			sb.append(";;" + ct);
		}
		SessionLog.debug(session, sb.toString());
	}

	/**
	 * 由connector端发送缓存的登录信息。属于隐式登录
	 * 
	 * @param session
	 */
	public static void sendLoginBuffer(IoSession session) {
		((ConnectorSessionAttribute) L_SessionAttribute.getSessionAttribute(session))
				.setReadyStatus("true");
		// The ready status is set to true even when no login buffer is cached.
		IoBuffer bufferLogin = (IoBuffer) session.getAttribute("loginBuffer");

		if (bufferLogin != null) {

			try {
				// 先删除再发送。防止重复发送
				if (session.isConnected() && !session.isClosing()) {
					// A duplicate is logged so that decoding does not move the read position of
					// the buffer about to be delivered.
					log.debug(session + " send 0 to messageReceive for cached buffer" + "as buffer:"
							+ IoBufferUtil.convertToString(bufferLogin.duplicate()));
					session.removeAttribute("loginBuffer");// 删除列登录信息。

					// The buffer is handed to the session's own handler as if it had just been
					// received; this happens only while the session is connected and not closing.
					session.getHandler().messageReceived(session, bufferLogin);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
