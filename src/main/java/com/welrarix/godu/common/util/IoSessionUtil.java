/*
 * Helpers for MINA sessions that relay traffic between client sessions accepted by the server and
 * connector sessions to network elements. Per-session state lives in attributes read through
 * L_SessionAttribute: status 1 is management mode, status 2 is data mode, and child status 4 marks
 * a selected session. broadcast sends a reply out to the subscribed clients, and when it sees a
 * command end flag it restores the connector's timeout through revertCmdTimeout. switchStatus
 * moves a client between the two modes. Most output goes through Write, which drops anything meant
 * for a session that is disconnected or closing.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.app.server.StringContext;
import com.welrarix.godu.common.Constant;
import com.welrarix.godu.common.log.SessionLog;
import com.welrarix.godu.framework.auth.AuthUtils;
import com.welrarix.godu.framework.command.CommandReturnVal;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.ConnectorSessionAttribute;
import com.welrarix.godu.framework.pojo.DisplayNePojo;
import com.welrarix.godu.framework.pojo.IoSessionMap;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.framework.pojo.L_subSessionMap;
import com.welrarix.godu.framework.pojo.NeInfo;
import com.welrarix.godu.i18n.MessageUtils;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class IoSessionUtil {

	public static void broadcast(IoSession session, List<IoSession> sessionList, Object message) {
	    // Locks on the source session so that replies from one session are sent out one at a time.
	    // io_dup is duplicated again for each use, so every scan and every write gets its own
	    // position and limit.
	    synchronized (session) {
	        IoBuffer iob = (IoBuffer) message;
	        IoBuffer io_dup = iob.duplicate();
	        // The end flags come from device properties and fall back to the built-in markers when
	        // unset. A reply that contains any one of them marks the end of a command.
	        String[] ackback = new String[] {
	        		MessageUtils.getDevProperties("cmd.endflag", "BOCOGODUCMDEND"),
	        		MessageUtils.getDevProperties("cmd.endflag.success", "BOCOGODUCMDSUCCESSEND"),
	        		MessageUtils.getDevProperties("cmd.endflag.wrong", "BOCOGODUCMDWRONGEND")
	        };
	        for (IoSession ioSession : sessionList) {
	        	//当前应答是一个命令结束的应答，而且当前用户正处于管理模式且被选中，不用打印
	        	if (equalsCmdEndBack(io_dup.duplicate(), ackback)) {
	        		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(ioSession);
	        		// An end-of-command reply is held back from a client that is in management
	        		// mode and selected, even though checkSessionStatus would show other output to
	        		// that client.
	        		if (asa.getStatus() == 1 && asa.getChild_status() == 4) {
	        			continue;
	        		}
	        	}
	        	//判断当前session是否能显示
	    		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(ioSession);
	        	if(checkSessionStatus(asa)){
	        		IoSessionUtil.Write(ioSession, io_dup.duplicate());
	        	}
	        }
	        // Once the end flag is seen, a connector source session gets its idle timeout
	        // restored. Other session types are left alone.
	        if (messageIsEnd(io_dup.duplicate(), ackback)) {
	        	if (L_SessionAttribute.getSessionAttribute(session) instanceof ConnectorSessionAttribute) {
	        		ConnectorSessionAttribute connSessAtt = (ConnectorSessionAttribute) L_SessionAttribute
	        			.getSessionAttribute(session);
		        	revertCmdTimeout(connSessAtt, session);
	        	}
	        }
	        io_dup.free();
	    }
	}
	
	/**
	 * 判断当前用户session是否应该被显示
	 * @param asa 终端用户的session_attribute
	 * @return true:能被显示,false:不能被显示
	 */
	private static boolean checkSessionStatus(AcceptorSessionAttribute asa) {
		//会话处于数据模式：显示
		if(asa.getStatus() == 2){
			return true;
		}
		//会话处于管理模式，而且当前会话被选中:显示
		if (asa.getStatus() == 1 && asa.getChild_status() == 4) {
			return true;
		}
		//其余情况不显示
		return false;
	}
	
	/**
	 * Removes the per-client filters from the session's chain. The telnet codec extension filter
	 * is first stored as a session attribute under its own name, so the instance can still be
	 * reached after it is removed.
	 */
	public static void clearAcceptorFilter(IoSession session) {
		FilterUtils.removeFilter(session, "ECHO_BACK_FILTER");
		FilterUtils.removeFilter(session, "CMD_AUTH_FILTER");
		FilterUtils.removeFilter(session, "CMD_PSEINTRO_FILTER");
		FilterUtils.removeFilter(session, "HUAWEI_BUFFER_FILTER");
		if (FilterUtils.isServiceContainFilter("FILTER_TELNETCODEC_EXTENSION", session)) {
			IoFilter filter = session.getFilterChain().get("FILTER_TELNETCODEC_EXTENSION");
			session.setAttribute("FILTER_TELNETCODEC_EXTENSION", filter);
			FilterUtils.removeFilter(session, "FILTER_TELNETCODEC_EXTENSION");
		}
	}
	
	/**
	 * 将当前会话中的命令队列置空
	 *
	 * @param se
	 */
	private static void clearCmdQueue(IoSession se) {
		// The cast is unchecked, so the session must carry a ConnectorSessionAttribute.
		ConnectorSessionAttribute csa = (ConnectorSessionAttribute) L_SessionAttribute.getSessionAttribute(se);
		if (!csa.cmdQueueIsEmpty()) {
			csa.clearCmdQueue();
		}
	}

	/**
	 * Filters are removed first, then the acceptor attribute is reset and the splitter attribute
	 * removed. The session must carry an AcceptorSessionAttribute.
	 */
	public static void clearSessionAtt(IoSession se) {
		clearAcceptorFilter(se);
		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(se);
		asa.reset();
		se.removeAttribute("SESSOIN_SPLITTER");
	}

	/**
	 * Writes the three raw bytes straight to the session. Unlike Write, it does not check whether
	 * the session is connected or closing.
	 */
	public static void disableEchoBack(IoSession session) {
		SessionLog.info(session, "sending disable echo command");
		byte[] bs = new byte[] {(byte) 0xff, (byte) 0xfe, (byte) 0x01 };
		IoBuffer buf = IoBuffer.allocate(bs.length);
		buf.put(bs);
		buf.flip();
		session.write(buf);
	}

	private static boolean equalsCmdEndBack(IoBuffer duplicate, String[] ackback) {
		String echo = IoBufferUtil.ioBuffer2String(duplicate);
		return equalsCmdEndBack(echo, ackback);
	}
	
	/**
	 * 判断当前消息是否是命令的应答结束标志
	 * @param echo 当前应答
	 * @param ackback 所有命令应答结束标志
	 * @return
	 */
	private static boolean equalsCmdEndBack(String echo, String[] ackback) {
		// A blank or null reply never counts as an end flag.
		if(StringUtils.isBlank(echo)){
			return false;
		}
		for (String ack : ackback) {
			if (RegUtils.isContain(echo, ack)) {
				return true;
			}
		}
		return false;
	}
	
	private static String getBlackVersion() {
		// Pads the version line: 50 minus 11 for the label minus 3 for the number gives 36 spaces.
		// The text between the two asterisks in loginWelcome is therefore 50 characters wide.
		int used = 50 - "  Version: ".length() - "2.1".length();
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<used;i++){
			sb.append(" ");
		}
		return sb.toString();
	}
	
	/**
	 * 返回neid在当前平台上的所有会话列表
	 *
	 * @param neid
	 * @return
	 */
	public static List<CommandReturnVal> getChannelIDList(String neid) {
		// Returns an empty list when the terminal map has no entry for neid. Only terminals on
		// this platform are included, each keyed by session ID with the value
		// channel|IP|user|connect time.
		List<CommandReturnVal> list = new ArrayList<CommandReturnVal>();
		Set<DisplayNePojo> set = (Set<DisplayNePojo>) GlobalUtil.getTerminalSetByNeId().get(neid);
		if (set != null) {
			for (DisplayNePojo pojo : set) {
				if (pojo.getPlatformid().equals(Constant.PLATFORMID)) {
					CommandReturnVal ret = new CommandReturnVal();
					ret.setKey(pojo.getSessionID());
					String tmp = pojo.getChannelName() + "|" + pojo.getTerminalIP() + "|" + pojo.getNeUser() + "|"
							+ pojo.getConnectTime();
					ret.setValue(tmp);
					list.add(ret);
				}
			}
		}
		return list;
	}
	
	public static StringContext getContext(IoSession session) {
        // Created lazily on first use and stored on the session, so later calls return the same
        // instance.
        StringContext ctx = (StringContext) session.getAttribute("StringContext");
        if (null == ctx) {
            ctx = new StringContext();
            session.setAttribute("StringContext", ctx);
        }
        return ctx;
    }
    
    public static StringContext getContextAuth(IoSession session) {
        // Uses the same lazy pattern as getContext but a separate key, so the auth context and the
        // general context never share an instance.
        StringContext ctx = (StringContext) session.getAttribute("AUTHCONTEXT");
        if (null == ctx) {
            ctx = new StringContext();
            session.setAttribute("AUTHCONTEXT", ctx);
        }
        return ctx;
    }
	
	/**
	 * 返回neid所有空闲且可用的会话列表,并按照通道名称和连接时间排序
	 *
	 */
	public static List<CommandReturnVal> getOrderChannelIDList(String neid) {
		List<CommandReturnVal> list = new ArrayList<CommandReturnVal>();
		List<CommandReturnVal> list1 = new ArrayList<CommandReturnVal>();
		Set<DisplayNePojo> set = (Set<DisplayNePojo>) GlobalUtil.getTerminalSetByNeId().get(neid);
		List<String> order=new ArrayList<String>();
		if (null != set) {
			for (DisplayNePojo pojo : set) {
				if (pojo.getPlatformid().equals(Constant.PLATFORMID)) {
					IoSession ses = IoSessionMap.getSession(pojo.getPeerSessionID());

					AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
							.getSessionAttribute(ses);
					// Keeps only terminals whose peer client session is in data mode with child
					// status 3. The peer must carry an AcceptorSessionAttribute.
					if (asa.getStatus() == 2 && asa.getChild_status() == 3) {
						CommandReturnVal ret = new CommandReturnVal();
						ret.setKey(pojo.getSessionID());
						String tmp = pojo.getChannelName() + "|" + pojo.getTerminalIP() + "|" + pojo.getNeUser() + "|"
								+ pojo.getConnectTime();
						ret.setValue(tmp);
						list.add(ret);
						order.add(pojo.getChannelName()+"|"+pojo.getConnectTime());
					}
				}
			}
		}
		// Sorts the channel|time keys, then maps each one back to its entry by index. Setting a
		// used slot to null lets duplicate keys resolve to different entries. For example, keys
		// B|10, A|20, A|05 sort to A|05, A|20, B|10, giving indexes 2, 1, 0, and two identical
		// keys A|1 map to 0 and then 1. The ordering is plain string order, so connect times are
		// compared as text.
		String[] orders=new String[order.size()];
		order.toArray(orders);
		Arrays.sort(orders);
		for(String str:orders){
			int idx=order.indexOf(str);
			list1.add(list.get(idx));
			order.set(idx,null);
		}
		return list1;
	}
	
	/**
	 * 返回该会话对应的远端IP
	 * 
	 * @param session
	 */
	public static String getRemoteIP(IoSession session) {
		// Returns the literal text Session Closed rather than null for a null or disconnected
		// session.
		if(session != null && session.isConnected()){
			return ((InetSocketAddress) session.getRemoteAddress()).getAddress().getHostAddress();
		}
		return "Session Closed";
	}
	
	public static int getSessionStatus(IoSession session) {
		// Reads the attribute stored under BOCO_GODU directly. switchStatus looks for type 2 among
		// the subscribed sessions.
		L_SessionAttribute att = (L_SessionAttribute) session.getAttribute("BOCO_GODU");
		return att.getType();
	}
	
	public static String getSessionTime(IoSession session) {
		long l = session.getCreationTime();
		return StringUtil.getTime(l);
	}
	
	/**
	 * 判断是否为长连接
	 *
	 * @param session
	 * @return
	 */
	public static boolean isLongConnection(IoSession session) {
		ConnectorSessionAttribute cas = (ConnectorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
		// A session with no login script is never a long connection.
		if (StringUtil.isEmpty(cas.getLoginScriptId())) {
			return false;
		}
		// The long-connection map is keyed by the NE ID and the channel ID joined with &&.
		String neid = cas.getNeID() + "&&" + cas.getNeChannelID();
		// Any failure, including a pool size that is not numeric, gives false.
		try {
			int pool_size = Integer.parseInt(AuthUtils.getPoolSizeByChannleID(cas.getNeChannelID()));
			int isPoolavailable = Integer.parseInt(AuthUtils.getPoolAvaliable(cas.getNeChannelID()));
			if(isPoolavailable==0){
				return false;
			}
			Map<String, Set<NeInfo>> map = GlobalUtil.getLocalLongConnection(session);
			if (StringUtil.isEmpty(map)) {
				return true;
			}

			// A channel may take another long connection while its set is smaller than the pool
			// size. With a pool of 3, a set of 2 gives true and a set of 3 gives false.
			Set<NeInfo> set = map.get(neid);
			if (null == set) {
				return true;
			} else if (pool_size > set.size()) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean isSessionConnected(IoSession session) {
		if (session != null && session.isConnected() && !session.isClosing()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断当前ack是否为执行结果。 如果参数为true的话，直接返回true
	 */
	public static boolean isXmlReturn(IoSession session, boolean xmlreturn) {
		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
		boolean flag = asa.isIsxmlreturn();
		// When xmlreturn is false, the stored flag decides both the update and the result, so with
		// the flag unset the call changes nothing and returns false. In every other case child
		// status is set to 3.
		if (!xmlreturn) {
			// xmlreturn为false，如果isxmlreturn为true，说明当前处于返回命令执行结果状态，需要把该状态设置为3：返回执行结果；
			// 否则，状态不变，维持之前的状态
			if (flag) {
				asa.setChild_status(3);
			}
			return asa.isIsxmlreturn();
		} else {
			// xmlreturn为true，设置状态为3并返回true
			asa.setChild_status(3);
			return xmlreturn;
		}
	}
	
	public static void loginWelcome(IoSession session) {
		IoSessionUtil.sessionWrite(session, "****************************************************\r\n");
		IoSessionUtil.sessionWrite(session, "*                                                  *\r\n");
		IoSessionUtil.sessionWrite(session, "*  Welcome to GODU!                                *\r\n");
		IoSessionUtil.sessionWrite(session, "*                                                  *\r\n");
		IoSessionUtil.sessionWrite(session, "*  Version: 2.1" + getBlackVersion() +"*\r\n"); // 2.1为GODU版本号
		IoSessionUtil.sessionWrite(session, "*                                                  *\r\n");
		IoSessionUtil.sessionWrite(session, "****************************************************\r\n");
	}
	
	private static boolean mainSessionAvailable(List<IoSession> sessionList) {
		IoSession mainSession = null;
		for (IoSession se : sessionList) {
			if (se instanceof IoAcceptor == false) {
				continue;
			}
			AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(se);
			if (asa.getStatus() == 2) {
				mainSession = se;
				break;
			}
		}
		if (null == mainSession) {
			return false;
		}
		if (mainSession.isWriteSuspended()) {
			return false;
		}
		return true;
	}
	
	/**
	 * 判断当前应答是否为命令应答的结束标志
	 *
	 * @param duplicate 当前应答
	 * @param ackback 所有命令应答结束标志
	 * @return true:当前应答为命令应答的结束标志；false:不是
	 */
	public static boolean messageIsEnd(IoBuffer duplicate, String[] ackback) {
		String echo = IoBufferUtil.ioBuffer2String(duplicate);
		if (equalsCmdEndBack(echo, ackback)) {
			return true;
		}
		return false;
	}
	
	/**
	* 恢复命令的超时时间
	 * @param connSessAtt
	 * @param session
	 */
	public static void revertCmdTimeout(ConnectorSessionAttribute connSessAtt, IoSession session) {
		// Only flag 3 triggers a restore. The saved flag and idle time are read from timeoutData
		// under sessionTimeoutFlag and sessionTimeoutTime, and the idle time is applied to both
		// read and write idleness.
		if (connSessAtt.getSessionTimeoutFlag() == 3) {
			Map<String, Integer> timeoutData = connSessAtt.getTimeoutData();
			int sessionTimeoutFlag = timeoutData.get("sessionTimeoutFlag");
			int sessionTimeoutTime = timeoutData.get("sessionTimeoutTime");
			connSessAtt.setSessionTimeoutFlag(sessionTimeoutFlag);
			session.getConfig().setIdleTime(IdleStatus.BOTH_IDLE, sessionTimeoutTime);
			SessionLog.info(session, MessageUtils.getLogProperties("revert.cmd.timeout", session, new Object[0]));
		}
	}
	
	public static void sendCharactorToNe(IoBuffer duplicate, IoSession session){
		// Input is dropped when the source session is gone.
		if(!isSessionConnected(session)){
    		return;
    	}
    	//客户端发过来的消息，IoAcceptor ,需要被发到 IoConnector.
        if (session.getService() instanceof IoAcceptor) {
            List<IoSession> list = L_subSessionMap.getConnectedSubscribeSessionList(session);
            if (StringUtil.isNotEmpty(list)) {
            	// Only the first connected subscribed session receives the data.
            	IoSession connSession = list.get(0);
            	if (isSessionConnected(connSession)) {
            		IoSessionUtil.Write(connSession, duplicate);
            	}
            }
        }
	}
	
	public static void sessionWrite(IoSession session,byte b) {
		// The buffer expands automatically. Calling flip sets the limit to the bytes written, so
		// only those bytes are sent.
		IoBuffer ioBuffer = IoBuffer.allocate(10).setAutoExpand(true);
		ioBuffer.put(b);
		ioBuffer.flip();
		IoSessionUtil.Write(session, ioBuffer);
	}
	
	/**
	 * 向一个客户端session写byte数组
	 */
	public static void sessionWrite(IoSession session,byte[] bs) {
		// 126 is only the starting capacity. Auto-expand grows the buffer for longer arrays.
		IoBuffer ioBuffer = IoBuffer.allocate(126).setAutoExpand(true);
		ioBuffer.put(bs);
		ioBuffer.flip();
		IoSessionUtil.Write(session, ioBuffer);
	}
	
	/**
	 * 向指定session写一个字符串
	 *
	 * @param session
	 * @param str
	 */
	public static void sessionWrite(IoSession session, String str) {
		IoBuffer ioBuffer = IoBufferUtil.string2IoBuffer(str);
		IoSessionUtil.Write(session, ioBuffer);
	}
	
	/**
	 * 在会话的管理状态和数据状态之间切换
	 *
	 * @param session
	 */
	public static void switchStatus(IoSession session) {
		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
		// The mode is read once, so at most one of the two branches below runs per call.
		int status = asa.getStatus();
		List<IoSession> list = L_subSessionMap.getConnectedSubscribeSessionList(session);
		//若当前管理状态改为数据状态
		if (status == 1) {
			for (IoSession se : list) {
				// Picks the first subscribed session whose BOCO_GODU type is 2. If there is none,
				// the client stays in management mode and receives an error followed by the
				// command prompt.
				if (IoSessionUtil.getSessionStatus(se) == 2) {
					//向主控终端写提示
					String str = "\r\n" + MessageUtils.getApplicationProperties("cmd.switchToData",
							"\u5207\u6362\u5230\u6570\u636e\u6a21\u5f0f");
					sessionWrite(session,str);
					//重置当前会话状态为数据状态
					asa.setStatus(2);
					//向网元会话写入后缀
					sessionWrite(se,asa.getPostfix());
					//清空当前网元的命令队列
					clearCmdQueue(se);
					// Returning here skips the error text written below.
					return;
				}
			}
			sessionWrite(session,
					"\r\n" + MessageUtils.getApplicationProperties("cmd.dataStatusInvalid",
					"\u5f53\u524d\u6570\u636e\u72b6\u6001\u4e0d\u53ef\u7528\uff0c\u8bf7\u5148\u8fde\u63a5\u7f51\u5143\u518d\u4f7f\u7528CTRL+N"));
			sessionWrite(session,"\r\n" + "[GODU-CMD] ");
		}
		//若当前数据模式改为管理模式
		if (status == 2) {
			asa.setStatus(1);
			asa.setCommand("");
			asa.setChild_status(3);
			String str = "\r\n" + MessageUtils.getApplicationProperties("cmd.switchToManager",
					"\u5207\u6362\u5230\u7ba1\u7406\u6a21\u5f0f", session) + "\r\n"
					+ "[GODU-CMD] ";
			
			// Restores the command timeout on the first connected subscribed session before
			// confirming the switch to the client.
			IoSession connSes = L_subSessionMap.getConnectedSubscribeSessionList(session).get(0);
			ConnectorSessionAttribute connSessAtt = (ConnectorSessionAttribute) L_SessionAttribute.getSessionAttribute(connSes);
			revertCmdTimeout(connSessAtt, connSes);
			//向当前客户端返回处理成功标志
			sessionWrite(session,str);
		}
	}
	
	public static void telnetWelcome(IoSession session) {
		IoSessionUtil.sessionWrite(session,  "\r\n");
		IoSessionUtil.sessionWrite(session, "GODU Version: 2.1\r\n"); // 2.1为GODU版本号
		IoSessionUtil.sessionWrite(session,  "\r\n");
	}
	
	/**
	 * 向指定会话写内容
	 *
	 * @param session
	 * @param ioBuffer
	 */
	public static void Write(IoSession session,IoBuffer ioBuffer){
		// A write to a session that is disconnected or already closing is dropped silently, and
		// the caller is not told.
		if(session.isConnected() && !session.isClosing()){
			session.write(ioBuffer);
		}
	}
}
