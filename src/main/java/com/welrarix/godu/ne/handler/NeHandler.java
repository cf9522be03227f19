/*
 * Netty handler for the connection to a network element (NE), which drives its login, data and
 * logout phases from the status kept in a ScriptExecutor. Every event except idleness first calls
 * initSession, which binds this instance to the Session attached to the channel and creates the
 * executor in LOGINING. Incoming data is masked, counted and relayed to the user before the login
 * or logout script sees it, while outgoing data is counted and echoed line by line to the debug
 * log. A handler named idleHandler is swapped as the phase changes, and channelIdle uses the
 * current status to decide whether a timeout fails the login, ends a session or aborts the logout.
 * Closing a logged-in channel runs the logout script instead of closing at once.
 */
package com.welrarix.godu.ne.handler;

import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ms.pojo.CmdTimeoutInfo;
import com.welrarix.godu.ms.pojo.CmdTimeoutInfoPro;
import com.welrarix.godu.ms.util.Util;
import com.welrarix.godu.ne.NeConnectionInfo;
import com.welrarix.godu.ne.NeStatus;
import com.welrarix.godu.ne.ScriptExecutor;
import com.welrarix.godu.pojo.ExceptionEntrty;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.MessageEntrty;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.util.ResourceConfigUtil;
import com.welrarix.godu.util.GODULogger;
import com.welrarix.godu.util.GODULoggerFactory;
import com.welrarix.godu.util.PrintStackTrace;
import com.welrarix.godu.util.SocketUtils;
import com.welrarix.godu.util.StringUtil;
import com.welrarix.godu.util.ZKUtil;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;

/**
 * 网元连接handler
 */
public class NeHandler extends IdleStateAwareChannelHandler{
	
	/**
	 * Set by initSession, whose fast path returns only when both this and session are non-null.
	 */
	private GODULogger logger;
	private Session session;
	
	/**
	 * This buffer belongs to this handler, so it keeps the partly typed line across writes until a
	 * line end flushes it to the debug log.
	 */
	private StringBuffer sb = new StringBuffer();
	
	/**
	 * 运维命令认证标识:true需要认证,false:不需要认证
	 * */
	public volatile String cmdAuthFlag = ResourceConfigUtil.getInstance().getProValue("Cmd.authentication");
	
	/**
	 * Volatile because initSession writes it under a lock while the other methods read it without
	 * one.
	 */
	private volatile ScriptExecutor scriptExecutor;
	/**
	 * Decodes buffers into log text; initSession picks it from the NE script's encoding name.
	 */
	private Charset charSet;
	
	@Override
	public void channelConnected(ChannelHandlerContext ctx,ChannelStateEvent e)
			throws Exception {
		// The parent runs first, then the session is bound so that the pre-login script can use
		// it.
		super.channelConnected(ctx, e);
		initSession(e);
		if(scriptExecutor != null){
			scriptExecutor.preLoginHandle(e.getChannel());//登陆网元前脚本执行
		}
		
	}
	
	@Override
	public void writeRequested(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		initSession(e);
		
		// Decoding for the log does not move the reader index, so the bytes sent are not changed
		// by it.
		ChannelBuffer message = (ChannelBuffer)e.getMessage();
		
		String msgStr = message.toString(charSet);
		
		try {
			// Keystrokes are gathered into sb only after login, so traffic from the login script
			// is not echoed to the debug log.
			if(NeStatus.LOGIN_SUCCEED == scriptExecutor.getNeStatus()) {
				// flag stays true until a line end flushes the line, so a run such as CR LF logs
				// it once: for "ab\bc\r\n", sb ends as "ac", CR logs "ac\r\n" and LF is skipped.
				boolean flag = true;
				char[] c = msgStr.toCharArray();
				for(char ch : c) {
					int i = ch;
					if(i == 13 || i == 10 || i == 9) {
						if(flag && sb.length() > 0) {
							session.debugDown(sb+"\r\n");
							sb.setLength(0);
							flag = false;
						}
						continue;
					} else
						flag = true;
					// Backspace (8) drops the last buffered char; on an empty buffer it is
					// ignored, like any other control char below 32.
					if(sb.length() > 0 && i == 8){
						sb.deleteCharAt(sb.length()-1);
					} else if(i > 31) {
						// DEL (127) throws away the whole pending line, not just one char.
						if(i == 127)
							sb.setLength(0);
						else {
							if(sb.length() == 0) {
								if(i != 127) sb.append(ch);
							} else 
								sb.append(ch);
						}
					}
						
				}
			}
			
			// The hidden part is stored on the session, and the buffer is rewritten in place with
			// the actual text, so the rewritten bytes are what go downstream.
			if (StringUtil.isShouldHide(msgStr)) {
				session.setHideString(StringUtil.getHideString(msgStr));
				msgStr = StringUtil.getActualString(msgStr);
				message.clear();
				message.writeBytes(msgStr.getBytes());
			} else 
				session.setHideLog(false);

			// Counted after any rewrite, so the total matches the bytes actually forwarded.
			session.getNeConnectionInfo().addSendNum(message.readableBytes());
			
			logger.info("send to NE,session id=" + (session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId()) + ",NE=" + session.getNeScript().getID() + 
					",message=[" + msgStr+"]");
		} catch(Throwable t) {
			t.printStackTrace();
		}
		super.writeRequested(ctx, e);
	}
	
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		
		initSession(e);
		
		int count = 0;
		ChannelBuffer chBuf = ChannelBuffers.dynamicBuffer(0);
		chBuf = (ChannelBuffer)e.getMessage();
		
		
		// Masking comes first, so counting, relaying, debug output and the login script all see
		// masked bytes.
		chBuf = session.mask(chBuf);
		
		session.getNeConnectionInfo().addReceiveNum(chBuf.readableBytes());
		
		// An unforced write is tried up to 8 times with 500 ms sleeps between tries (3.5 s on this
		// thread); once count reaches 7, the 8th failure makes one forced write and the loop ends.
		while(!scriptExecutor.write2User(e.getChannel(), chBuf, false)){
			if(count <= 6){
				logger.info("nehandler messageReceived can not write:" + (count++));
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}	
			}else{
				scriptExecutor.write2User(e.getChannel(), chBuf, true);
				break;
			}
			
		}
		
		session.debugUp(chBuf.toString(charSet));
		
		// Each received chunk goes to the login script until executeAutoScript reports that the
		// login is complete.
		if (scriptExecutor.getNeStatus() == NeStatus.LOGINING) {
			
			logger.info("logining NE,session id=" + (session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId()) + ",NE=" + session.getNeScript().getID() + 
					",receive data=[" + chBuf.toString(charSet)+"]");
			
			session.getNeConnectionInfo().setConnState("logining");
			if(scriptExecutor.executeAutoScript(e.getChannel(), chBuf)){	//执行成功,登陆成功
				logger.info("login succeed NE,session id=" + (session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId()) + ",NE=" + session.getNeScript().getID() 
						);
				
				// The NE's idle handler is removed here only when the paired user channel is
				// connected and has an idleHandler of its own.
				Channel userCh = GlobalObject.getChannel(e.getChannel());
				//收到网元登陆成功之后,webSocket开始连接的话,才移除
				if (userCh != null && userCh.isConnected()) {
					if (userCh.getPipeline().get("idleHandler") != null) {
						e.getChannel().getPipeline().remove("idleHandler");
					}
				}
				
				session.setStatus(Constants.ACCEPTOR_STATUS_DATA);
				switchTime(e);
				session.getGoduUser().setNeId(session.getNeScript().getID());
				session.getNeConnectionInfo().setConnState("login succeed");
				
				// This removes the handler when the step above did not; it must be gone before
				// addFirst, because a Netty pipeline rejects a duplicate handler name.
				if (e.getChannel().getPipeline().get("idleHandler") != null) {
					e.getChannel().getPipeline().remove("idleHandler");
				}
				
				if ("true".equalsIgnoreCase(cmdAuthFlag)) {
					session.setInputMode(Constants.LINE_MODE);
				}
				// From now on idleness is timed with the session timeout, so a timeout reaches
				// channelIdle's LOGIN_SUCCEED branch.
				e.getChannel().getPipeline().addFirst("idleHandler", new CustomIdleStateHandler(session.getNeScript().getTimeOutSession()));
				logger.info("messageReceived idle outTime:"+session.getNeScript().getTimeOutSession());
			}
			
		} else if (scriptExecutor.getNeStatus() == NeStatus.LOGOUTING) {		// 退出登录状态
			logger.info("logouting NE,session id=" + (session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId()) + 
					",NE=" + session.getNeScript().getID() + ",receive data=[" + chBuf.toString(charSet)+"]");
			// During logout the switch time is stamped on every received chunk, while during login
			// it is stamped only on success.
			switchTime(e);
			session.getNeConnectionInfo().setConnState("logouting");
			if(scriptExecutor.executeAutoScript(e.getChannel(), chBuf)){	//执行成功,退出登陆成功
				logger.info("logout succeed NE,session id=" + (session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId()) + ",NE=" + session.getNeScript().getID());
				session.getNeConnectionInfo().setConnState("logout succeed");
				// Both the NE and the user side are closed once the logout script reports success.
				scriptExecutor.closeNeAndUser(e.getChannel());
			}
		} 
	}
	
	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		
		initSession(e);
		
		switch (scriptExecutor.getNeStatus()) {
		// There is no break: a logged-in channel becomes LOGOUTING and falls into the logout path,
		// so closing runs the logout script first.
		case LOGIN_SUCCEED:
			scriptExecutor.setNeStatus(NeStatus.LOGOUTING);
		case LOGOUTING:
			// The running idle handler is replaced by one using the logout timeout, so a stalled
			// logout script ends in channelIdle's LOGOUTING branch.
			if (session.getNeChannel().getPipeline().get("idleHandler") != null) {
				session.getNeChannel().getPipeline().remove("idleHandler");
			}
			
			session.getNeChannel().getPipeline().addFirst("idleHandler", new CustomIdleStateHandler(session.getNeScript().getTimeOutLogout()));
			// isExited is set when a logout has already timed out in channelIdle; then both sides
			// are closed without running the script again.
			if (scriptExecutor.isExited()) {
				logger.info("logoutScript have executed,close channel immidately");
				scriptExecutor.closeNeAndUser(e.getChannel());
			} else {
				logger.info("execute logoutScript,session id=" + (session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId()) + ",NE=" + session.getNeScript().getID());
				// An empty buffer starts the logout script before any reply has arrived.
				scriptExecutor.executeAutoScript(e.getChannel(), ChannelBuffers.dynamicBuffer(0));
			}
			break;
		// Any other status, such as LOGINING or EXCEPTION, closes both sides at once.
		default:
			scriptExecutor.closeNeAndUser(e.getChannel());
		}
	}
	
	/**
	 * Does not call initSession, so it relies on an earlier event having bound session and
	 * scriptExecutor.
	 */
	@Override
	public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e)
			throws Exception {
		logger.warn("channelidle timeout reason="+e.getState());
		switch (scriptExecutor.getNeStatus()) {
		case LOGIN_SUCCEED:
			String reason = null;
			if(e.getState() == IdleState.READER_IDLE){
				reason = "read timeout";
			}else if(e.getState() == IdleState.WRITER_IDLE){
				reason = "write timeout";
			}else{
				reason = "read/write all timeout";
			}
			
			logger.warn("idle timeout reason="+reason);
			logger.warn("[NE idle timeout],session id=" + (session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId()) + ",NE=" + session.getNeScript().getID());
			scriptExecutor.send2User(e.getChannel(),"\r\n[GODU: NE IDLE TIMEOUT]\r\n",true);
			session.getNeConnectionInfo().setConnState("connection timeout");
			logger.info("channelIdle idle outTime:"+session.getNeScript().getTimeOutSession());
			// Firing closed leads to channelClosed, which switches to LOGOUTING and runs the
			// logout script under the logout timeout.
			Channels.fireChannelClosed(e.getChannel());
			break;
			
		case LOGOUTING:
			// Marked as exited first, so a channelClosed caused by the close below takes the
			// immediate-close path.
			scriptExecutor.setExited(true);
			logger.warn("[NE logouting timeout],session id=" + (session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId()) + ",NE=" + session.getNeScript().getID());
			scriptExecutor.send2User(e.getChannel(),"\r\n[GODU: NE LOGOUTING TIMEOUT]\r\n[GODU: NE LOGOUT FAILED]\r\n",true);
			
			session.getNeConnectionInfo().setConnState("logout timeout");
			
			scriptExecutor.closeNeAndUser(e.getChannel());
			
			// 退出超时发送状态信息
			MessageEntrty message = new  MessageEntrty(session.getNeConnectionInfo().getNeId(),session.getGoduUser().getUserName(),
						"退出", 0, "logout timeout", StringUtil.getCurrentDateStr(), session.getId(), StringUtil.getIp());
			SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(), 
					GlobalObject.getConfigUtils().getStateReceivePort(),message);
			
			// When the NE connection limit is on, the count that ZKUtil keeps for this NE is
			// decreased by one.
			String connectLimit = ResourceConfigUtil.getInstance().getProValue("Ne.connect.limit");
			if ("true".equals(connectLimit)) {
				ZKUtil.getInstance().decreaseByOne(session.getNeConnectionInfo().getNeId());
			}
			break;
		case LOGINING:
			logger.warn("[NE loging timeout],session id=" + (session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId()) + ",NE=" + session.getNeScript().getID());
			scriptExecutor.send2User(e.getChannel(),"\r\n[GODU: NE LOGINING TIMEOUT]\r\n[GODU: NE LOGIN FAILED]\r\n",true);
			session.getNeConnectionInfo().setConnState("login timeout");
			scriptExecutor.closeNeAndUser(e.getChannel());
			// 登陆失败发送状态信息
			MessageEntrty messageEntrty = new MessageEntrty(session.getNeConnectionInfo().getNeId(),session.getGoduUser().getUserName(),
						"登录网元", 0, "login timeout", StringUtil.getCurrentDateStr(), session.getId(), StringUtil.getIp());
			SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(), 
					GlobalObject.getConfigUtils().getStateReceivePort(),messageEntrty);
			//发送异常信息
			ExceptionEntrty exceptionEntrty = new ExceptionEntrty();
			exceptionEntrty.setExceptionInfo("脚本执行超时");
			exceptionEntrty.setExceptionDetai("脚本执行超时");
			exceptionEntrty.setOperateTime(StringUtil.getCurrentDateStr());
			exceptionEntrty.setNeId(session.getNeConnectionInfo().getNeId());
			exceptionEntrty.setUsername(session.getGoduUser().getUserName());
			exceptionEntrty.setState(session.getScriptExecutor().getNeStatus().toString());
			SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(), 
					GlobalObject.getConfigUtils().getStateReceivePort(),exceptionEntrty);
			// The extra timeout report is sent only when this process acts as the monitor server.
			if (GlobalObject.isMonitorSever()) {
				String address = GlobalObject.getAppIp() + ":" + GlobalObject.getAppPort();
				String appIp = ((InetSocketAddress)session.getChannel().getRemoteAddress()).getAddress().getHostAddress();
				String appName = session.getGoduUser().getTerminalType();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = sdf.format(new Date());
				// With messageType set to protobuf, the report is built by protoPack and sent to
				// this server's own ip:port.
				String messageType = "protobuf";
				if(messageType != null && messageType.equals("json")){
					CmdTimeoutInfo info = Util.infoPack(appIp,
							appName, "", 0, "网元登陆超时",
							session.getNeScript().getNeInfo().getNe_name(), time, session.getGoduUser().getUserName());
					Util.sendTimeoutInfo(info, address);
				}else if(messageType != null && messageType.equals("protobuf")){
					CmdTimeoutInfoPro.MsgInfo msgInfo = Util.protoPack(appIp,
							appName, "", 0, "网元登陆超时",
							session.getNeScript().getNeInfo().getNe_name(), time, session.getGoduUser().getUserName());
					Util.sendTimeoutInfo(msgInfo, address);
				}
			}
			break;
		default:
			logger.warn("timer idle");
			scriptExecutor.closeNeAndUser(e.getChannel());
			break;
		}
		// Reached after every branch, so each timeout also posts an error to the session.
		session.errorAll("NE will exist,caused by timeout: " + session.getNeScript().getID());
	}
	
	/**
	 * Stamps the time of the last state switch on the connection info, and does nothing when there
	 * is no session or info.
	 */
	private void switchTime(ChannelEvent e) {
		initSession(e);
		if (session != null) {
			NeConnectionInfo neConnInfo = session.getNeConnectionInfo();
			if (neConnInfo != null) {
				neConnInfo.setSwitchStateTime(System.currentTimeMillis());
			}
		}
	}
	
	@Override
	public void channelDisconnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) throws Exception {
		initSession(e);
		// Both sides are closed without running the logout script, whatever the status.
		scriptExecutor.closeNeAndUser(e.getChannel());
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		try {
			initSession(e);
			// The EXCEPTION status makes the resulting channelClosed take its default branch and
			// close both sides.
			scriptExecutor.setNeStatus(NeStatus.EXCEPTION);
			logger.error(PrintStackTrace.getStackTrace(e.getCause()));
			session.errorAll(PrintStackTrace.getStackTrace(e.getCause()));
		} finally {
			// In finally, so the close is fired even when logging the error throws.
			Channels.fireChannelClosed(e.getChannel());
		}
	}
	
	/**
	 * Binds the handler's state on the first event: session, charset, executor and logger.
	 */
	private void initSession(ChannelEvent e) {
		// Unlocked fast path: once both fields are set, the rest never runs again.
		if (this.session != null && logger != null) 
			return;
		synchronized(this) {
			// Checked again under the lock, so only the first event binds the session and creates
			// the executor.
			if (this.session == null) {
				this.session = (Session)e.getChannel().getAttachment();
				// The attachment may not be set when the first event arrives, so it is read up to
				// 4 times with 5 ms sleeps between reads.
				int tryTimes = 3;
				while (this.session == null && tryTimes-- > 0) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					this.session = (Session)e.getChannel().getAttachment();
				}
				if (this.session == null) {
					System.err.println("session is null.");
					// Without a session the channel is closed and the fields stay unset, so a
					// later event tries the bind again.
					Channels.fireChannelClosed(e.getChannel());
					return;
				}  else {
					// The name is lower-cased before lookup; an unsupported or malformed name
					// falls back to the platform default.
					String charSetNmae = session.getNeScript().getCharsetEncoding().toLowerCase();
					try {
						if(Charset.isSupported(charSetNmae)) {
							charSet = Charset.forName(charSetNmae);
						} else {
							charSet = Charset.defaultCharset();
						}
					} catch(IllegalCharsetNameException x) {
						charSet = Charset.defaultCharset();
						this.logger = GODULoggerFactory.getLogger(NeHandler.class, this.session);
						logger.error(x.getMessage());
					}
				}
				scriptExecutor = new ScriptExecutor(this.session);
				// Every new binding starts in LOGINING, which sends received data to the login
				// script.
				scriptExecutor.setNeStatus(NeStatus.LOGINING);
				this.logger = GODULoggerFactory.getLogger(NeHandler.class, this.session);
			}
		}
	}
}
