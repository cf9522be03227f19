/*
 * Runs the login and logout scripts of a network-element (NE) connection: each chunk the NE sends
 * is added to a bounded cache, matched against the current script step's expected patterns, and
 * answered with that step's command. executeAutoScript chooses the login or logout script from
 * neStatus, advances loginSeqNum or logoutSeqNum, and on the last step calls switchStatus to
 * report success, adjust the per-NE counter and change the session's mode. A match on an "except"
 * entry instead reports failure to the user and to the state receiver, then closes the NE channel.
 * Output to the user goes through write2User, which finds the user channel from the NE channel,
 * and closeNeAndUser tears both sides down and wakes threads waiting on the session.
 */
package com.welrarix.godu.ne;

import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ne.handler.CustomIdleStateHandler;
import com.welrarix.godu.ne.handler.corba.CorbaChannel;
import com.welrarix.godu.ne.handler.ssh.SshChannelNew;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.MessageEntrty;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.pojo.ScriptPojo;
import com.welrarix.godu.rs.resource.NeScript;
import com.welrarix.godu.rs.resource.ResInterpreterImpl;
import com.welrarix.godu.rs.util.ResourceConfigUtil;
import com.welrarix.godu.util.GODULogger;
import com.welrarix.godu.util.GODULoggerFactory;
import com.welrarix.godu.util.HexBinaryConverter;
import com.welrarix.godu.util.PrintStackTrace;
import com.welrarix.godu.util.SocketUtils;
import com.welrarix.godu.util.StringUtil;
import com.welrarix.godu.util.ZKUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.Channels;

public class ScriptExecutor {

	private final GODULogger logger; 
	
	/**
	 * Size cap in bytes for bufRcvd; once the cache would grow past it, cacheRcvd drops older
	 * content.
	 */
	private static final int defaultCacheLength = 1024; // 接收缓存的默认长度

	/**
	 * Index of the next login step to match; written through setSeqNum only while the status is
	 * LOGINING, and likewise logoutSeqNum while LOGOUTING.
	 */
	private volatile int loginSeqNum ;
	private volatile int logoutSeqNum;

	/**
	 * Starts as CONNECTING, a status in which executeAutoScript ignores all input.
	 */
	private volatile NeStatus neStatus = NeStatus.CONNECTING;
	
	private Session session;
	
	private Charset charSet;
	
	/**
	 * Rolling window of NE output that expected patterns are matched against, so a prompt split
	 * across several chunks still matches; a successful normal match clears it.
	 */
	private final ChannelBuffer bufRcvd = ChannelBuffers.dynamicBuffer(0); // 从网元收到的内容缓存

	private final ChannelBuffer sendMessage2User = ChannelBuffers.dynamicBuffer(0); // 往同户端发送消息的ChannelBuffer对象，一次重复利用
	
	/**
	 * Set to true once the logout script has finished.
	 */
	private volatile boolean exited;
	
	/**
	 * Monitor for the double-checked write of the disconnect notice in
	 * write2UserLogoutSecceedInfo.
	 */
	private Object lock = new Object();
	
	/**
	 * Set once the disconnect notice has been written, so it goes to the user at most once.
	 */
	private volatile boolean haveExisted;
	
	/**
	 * Set on reaching the first step flagged 4A, whose index is kept in again4AIndex as the point
	 * a failed 4A check rewinds to.
	 */
	private boolean is4AStart = false;
	
	private int again4AIndex;

	/**
	 * Set by the first empty-buffer call during logout, so later empty-buffer calls return at once
	 * instead of replaying the current logout step.
	 */
	private volatile boolean haveFiredLoggout;
	
	/**
	 * Registers itself on the session, so the session can reach this executor.
	 */
	public ScriptExecutor(Session session) {
		logger = GODULoggerFactory.getLogger(ScriptExecutor.class, session);
		this.session = session;
		session.setScriptExecutor(this);
		// The name is lowercased before lookup, and an unsupported or illegal name falls back to the
		// platform default charset. Received text is decoded with this charset, while outgoing
		// commands are encoded with the raw script name.
		String charSetNmae = session.getNeScript().getCharsetEncoding().toLowerCase();
		try {
			if (Charset.isSupported(charSetNmae)) {
				charSet = Charset.forName(charSetNmae);
			} else {
				charSet = Charset.defaultCharset();
			}
		} catch (IllegalCharsetNameException x) {
			charSet = Charset.defaultCharset();
		}
	}
	
	/**
	 * Logs, in hex, only control bytes: those below 32 other than LF (10) and CR (13). Java bytes
	 * are signed, so bytes at 0x80 and above also count as below 32. ESC (0x1B) logs "1b", and
	 * 0xC3 (value -61) logs "c3". The reader index is restored afterwards, so the buffer is left
	 * as it was.
	 */
	private void printHexString(ChannelBuffer chBuf) {
		chBuf.markReaderIndex();
		try{
		while (chBuf.readable()) {
			byte b = chBuf.readByte();
			if(b >=32 || b == 10 || b == 13){
				continue;
			}
			logger.debug(Integer.toHexString(b & 0xFF));
		} 
		}finally{
		chBuf.resetReaderIndex();
		}
	}

	/**
	 * 登录前的预先处理。执行第一条脚本。
	 */
	public void preLoginHandle(Channel ch) {
		if (neStatus == NeStatus.LOGINING) {
			List<Map<String, ScriptPojo>> script = session.getNeScript().getLoginScript();
			if (script != null && script.size() > 0) {
				Map<String, ScriptPojo> step = script.get(0);
				if (step != null && step.get("") != null) {
					executeAutoScript(ch, ChannelBuffers.dynamicBuffer(0));
				}
			}else {
				switchStatus(ch);
			}
		}
	}

	/**
	 * <p>
	 * 执行脚本、验证结果
	 * </p>
	 * <p>
	 * <h4>exception:</h4> <br>
	 * 1:登录或退出出现异常，直接断开网元连接
	 * </p>
	 * <p>
	 * <h4>last step script</h4> <br>
	 * 2:网元状态若为LOGINING,登录成功，返回true<br>
	 * 3:网元状态若为LOGOUTING,退出成功，向用户端发送断开的消息
	 * </p>
	 * 
	 * @param neChannel
	 *            网元socket连接
	 * @param chBuf
	 *            网元socket连接收到的数据
	 * @return 登录或退出成功，返回true；登录或退出出现异常或未结束，返回false
	 */
	 public synchronized boolean executeAutoScript(Channel neChannel, ChannelBuffer chBuf) {
		if (chBuf == null) {
			return false;
		}
		// The chunk is cached before any matching, so patterns see it together with earlier
		// unmatched output.
		cacheRcvd(chBuf);
		boolean match = true;
		// A zero length marks an internal trigger, made with an empty buffer, rather than data
		// from the NE.
		int readableBytes = chBuf.readableBytes();
		String failedMsg = "";
		List<Map<String, ScriptPojo>> script;
		int scriptSeqNum; // 脚本序号的本地副本
		switch (neStatus) {
		case LOGINING:
			script = session.getNeScript().getLoginScript();
			failedMsg = "\r\n[GODU: NE LOGIN EXCEPTION]\r\n[GODU: NE LOGIN FAILED]\r\n";
			scriptSeqNum = loginSeqNum;
			break;
		case LOGOUTING:
			// During logout, the first empty-buffer call starts the script and any later
			// empty-buffer call is dropped, so the logout command is not sent twice.
			synchronized(this) {
				if(haveFiredLoggout && readableBytes==0) {
					logger.info("haveFiredLoggout,return immediately");
					return false;
				}
				if(readableBytes == 0) {
					haveFiredLoggout = true;
				}
			}
			script = session.getNeScript().getLogoutScript();
			failedMsg = "\r\n[GODU: NE LOGOUT EXCEPTION]\r\n[GODU: NE LOGOUT FAILED]\r\n";
			scriptSeqNum = logoutSeqNum;
			break;
		default:
			return false;
		}
		if (script != null) {
			
			// An empty script counts as complete straight away.
			if (script.size() == 0) { // 脚本为空
				return true;
			}
			if (scriptSeqNum < script.size()) {	
				if(logger.isDebugEnabled()){
					printHexString(chBuf);
				}
				logger.info(getNeStatus() + ",Number:" + scriptSeqNum);
				logger.info(chBuf.toString(charSet));
				Map<String, ScriptPojo> item = script.get(scriptSeqNum);	
				// Each entry of a step is an alternative. The key is the regex expected from the
				// NE, and the value holds the command to send plus the except, end and 4A flags.
				// The first entry, in map iteration order, whose pattern matches decides the
				// outcome.
				for (Entry<String, ScriptPojo> entry : item.entrySet()) {
					String expected = entry.getKey();
					String sendCommond = entry.getValue().getSend() == null ? "" : entry.getValue().getSend();
					if(entry.getValue() != null && entry.getValue().isIs4A() && !is4AStart){
						logger.info("start 4A");
						is4AStart = true;
						again4AIndex = scriptSeqNum;
					}
					logger.info("expected:" + expected + ",sendCommand:" + sendCommond);
					// An empty key counts as a match here, so a prompt-less entry always proceeds.
					match = matchExpected(expected, true);
					if (match) { // 由网元返回数据决定
						logger.info("expected secceed:" + expected);
						if(entry.getValue().isExcept()){
							logger.info("expected is EXCEPT:" + expected);
							if(is4AStart){
								logger.info("4A validate failed");
								// Rewind search: for each step from again4AIndex up to the current
								// one, it takes the first entry whose pattern matches the cache.
								// If that entry is not an except entry, that step becomes the
								// rewind point and the search stops.
								Map<String, ScriptPojo> againItem = script.get(again4AIndex);
								boolean isBreak = false;
								for(int s = again4AIndex; s <= scriptSeqNum; s=s+1){
									againItem = script.get(s);
									for(Entry<String, ScriptPojo> et : againItem.entrySet()){
										if(!matchExpected(et.getKey(), false)){
											continue;
										}
										if(!et.getValue().isExcept()){
											again4AIndex = s;
											isBreak = true;
										}
										break;
									}
									if(isBreak){
										break;
									}
								}
								// Reloads the script by appending " reset=true" to the user's
								// command, rewinds the counter and re-runs at once with an empty
								// buffer, so the rewound step is checked against the output
								// already cached. If the reload returns null, the code goes on to
								// the failure path below.
								NeScript neScript = (NeScript)ResInterpreterImpl.getScript(session.getUserCmd() + " reset=true");
								setSeqNum(again4AIndex);
								is4AStart = false;
								if(neScript != null) {
									logger.info("reQuery 4A account succeed");
									session.setNeScript(neScript);
									return executeAutoScript(neChannel, ChannelBuffers.dynamicBuffer(0));
								}else{
									logger.info("reQuery 4A account faild");
								}
							}else{
								bufRcvd.clear();
								if(!entry.getValue().isIs4A()){
									is4AStart = false;
								}
								again4AIndex = 0;
							}
							// Failure path: the user is told, a state record with result 0 is
							// sent, and the NE channel is closed, so this call returns false.
							send2User(neChannel, failedMsg);
							String operate = "";
							if(neStatus == NeStatus.LOGINING){
								operate = "\u767b\u5f55\u7f51\u5143";
							}else{
								operate = "\u9000\u51fa";
								// A failed logout still releases the per-NE slot that switchStatus
								// took when the login succeeded, but only when Ne.connect.limit is
								// "true".
								String connectLimit = ResourceConfigUtil.getInstance().getProValue("Ne.connect.limit");
								if("true".equals(connectLimit)){
									ZKUtil.getInstance().decreaseByOne(session.getNeConnectionInfo().getNeId());
								}
							}
							MessageEntrty messageEntrty = new MessageEntrty(session.getNeConnectionInfo().getNeId(),
									session.getGoduUser().getUserName(), operate, 0, operate,
									StringUtil.getCurrentDateStr(),
									session.getId(),StringUtil.getIp());
							SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils()
									.getStateReceiveIp(),
									GlobalObject.getConfigUtils().getStateReceivePort(),
									messageEntrty);
							// Assigned directly rather than through setNeStatus, so no logging or
							// logout timer change happens here.
							neStatus = NeStatus.LOGINING;
							// SSH and CORBA channels have their own immediate close, and any other
							// channel gets a closed event fired through its pipeline.
							if(neChannel instanceof SshChannelNew ) {
								((SshChannelNew)neChannel).closeImmediately();
							}else if(neChannel instanceof CorbaChannel ) {
								((CorbaChannel)neChannel).closeImmediately();
							}else {
								Channels.fireChannelClosed(neChannel);
							}
							return false;
						}else{
							bufRcvd.clear();// 期望脚本执行成功，清空当前收到数据。期望脚本执行失败，不作清空，直接作为日志输出。以便确认信息。
							again4AIndex = 0;
						}
						// Not the last step and not marked as the end, so the matched entry's
						// command is sent and the counter moves on. With a 3-step script at step
						// 0, a match sends step 0's command and stores 1, and the next chunk is
						// then matched against step 1. If the status changed in the meantime,
						// setSeqNum rejects the value and the call stops.
						if (scriptSeqNum < script.size() - 1 && !entry.getValue().isEnd()) { // 未完成
							scriptSeqNum++;
							send2Ne(neChannel, sendCommond);
							if (!setSeqNum(scriptSeqNum)) {
								return false;
							}
						} else { // 完成
							logger.info("script rech the last one");
							// The last step's command is still sent when it is non-empty.
							if (!"".equals(sendCommond) && sendCommond != null) {
								send2Ne(neChannel, sendCommond);
							}
							logger.info("script execute succeed");
							// On logout completion the exited flag is set and both sides are
							// closed before switchStatus runs, while the status is still
							// LOGOUTING, so closeNeAndUser takes its full teardown branch.
							if (neStatus == NeStatus.LOGOUTING || neStatus == NeStatus.LOGOUT_SUCCEED) { // 退出成功，置退出中止位
								setExited(true);
								closeNeAndUser(neChannel); // 关闭网元连接
								logger.info("script execute succeed,exit over");
							}
							switchStatus(neChannel);
							setSeqNum(scriptSeqNum);
							return true;
						}
						// A matched step that is not the last one: the script is still running.
						return false;
					}
					// No match on this entry, so the next alternative is tried. If none matches,
					// false is returned and the method waits for more NE output to build up in the
					// cache.
					logger.info("expected have not succeed:" + expected);
				}				
			}else{
				is4AStart = false;
				return true;
			}
			return false;

		}
		return false;
	}

	/**
	 * Stores the index into the counter of the current phase. For any other status it stores
	 * nothing and returns false, which executeAutoScript treats as a signal to stop.
	 */
	private boolean setSeqNum(int scriptSeqNum) {
		switch (neStatus) {
		case LOGINING:
			loginSeqNum = scriptSeqNum;
			break;
		case LOGOUTING:
			logoutSeqNum = scriptSeqNum;
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Called when a script completes. Login success sends a result-1 state record and takes a
	 * per-NE slot when Ne.connect.limit is "true". Logout success sends its record and gives the
	 * slot back. Any other status does nothing.
	 */
	private void switchStatus(Channel neChannel) {
		switch (neStatus) {
		case LOGINING:
			setNeStatus(NeStatus.LOGIN_SUCCEED);
			setLoginSuccessState(neChannel);
			MessageEntrty messageEntrty = new MessageEntrty(session.getNeConnectionInfo().getNeId(),
					session.getGoduUser().getUserName(), "\u767b\u5f55\u7f51\u5143", 1, "\u767b\u5f55\u7f51\u5143",
					StringUtil.getCurrentDateStr(),
					session.getId(), StringUtil.getIp());
			SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(),
					GlobalObject.getConfigUtils().getStateReceivePort(), messageEntrty);
			String connectLimit = ResourceConfigUtil.getInstance().getProValue("Ne.connect.limit");
			if("true".equals(connectLimit)){
				ZKUtil.getInstance().increaseByOne(session.getNeConnectionInfo().getNeId());				
			}
			break;
		case LOGOUTING:
			setNeStatus(NeStatus.LOGOUT_SUCCEED);
			setLogoutSuccessState(neChannel);
			messageEntrty = new MessageEntrty(session.getNeConnectionInfo().getNeId(),
					session.getGoduUser().getUserName(), "\u9000\u51fa", 1, "\u9000\u51fa",
					StringUtil.getCurrentDateStr(),
					session.getId(),StringUtil.getIp());
			SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(),
					GlobalObject.getConfigUtils().getStateReceivePort(), messageEntrty);
			connectLimit = ResourceConfigUtil.getInstance().getProValue("Ne.connect.limit");
			if("true".equals(connectLimit)){
				ZKUtil.getInstance().decreaseByOne(session.getNeConnectionInfo().getNeId());				
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The default is true in normal matching and false in the 4A rewind scan, so a prompt-less
	 * entry can never become a rewind point. MULTILINE lets ^ and $ match at line breaks, and
	 * find() accepts a match anywhere in the decoded cache.
	 */
	private boolean matchExpected(String expected, boolean defaultValue) {
		if ("".equals(expected) || expected == null) { // 无期望值时返回默认值
			return defaultValue;
		}
		Pattern p = Pattern.compile(expected, Pattern.MULTILINE); // 有可能正则表达式不止一行 [\\r\\n]
		Matcher m = p.matcher(bufRcvd.toString(charSet));
		boolean match = m.find();
		return match;
	}

	/**
	 * Example: with 900 bytes cached, a 200-byte chunk gives 1100 > 1024; since 200 ≤ 512, the
	 * oldest 450 bytes are dropped, leaving 650. With a 600-byte chunk instead, all 900 old bytes
	 * are dropped. The chunk is copied through slice(), so its own reader index stays where it
	 * was.
	 */
	private void cacheRcvd(ChannelBuffer chBuf) {
		int readLength = (chBuf == null) ? 0 : chBuf.readableBytes();
		int originalLength = bufRcvd.readableBytes();
		int nowLength = readLength + originalLength;
		bufRcvd.writeBytes(chBuf.slice());
		if (nowLength > defaultCacheLength) {
			if (readLength > defaultCacheLength / 2) {
				bufRcvd.skipBytes(originalLength);
			} else {
				bufRcvd.skipBytes(originalLength / 2);
			}
			bufRcvd.discardReadBytes();
		}
	}

	/**
	 * Login success tells the user and puts the session into data mode.
	 */
	private void setLoginSuccessState(Channel neChannel) {
		setNeStatus(NeStatus.LOGIN_SUCCEED);
		send2User(neChannel, "\r\n[GODU: NE LOGIN SUCCEED!]\r\n");
		session.setStatus(Constants.ACCEPTOR_STATUS_DATA);
	}

	/**
	 * Logout success returns the session to command mode without sending any message to the user.
	 */
	private void setLogoutSuccessState(Channel neChannel) {
		setNeStatus(NeStatus.LOGOUT_SUCCEED);
		session.setStatus(Constants.ACCEPTOR_STATUS_COMMAND);
	}
	
	/**
	 * Checks the volatile flag again under the lock, so racing close paths send the notice only
	 * once. The notice is written synchronously, so it is flushed before the channels close.
	 */
	public void write2UserLogoutSecceedInfo(Channel neChannel) {
		if(!haveExisted) {
			synchronized(lock) {
				if(!haveExisted) {
					send2User(neChannel, "\r\n[GODU: NE AND USER DISCONNECT]\r\n", true);
					haveExisted = true;
				}				
			}
		}
	}

	/**
	 * A command that StringUtil marks as hidden has its hidden form stored on the session and is
	 * sent in its actual form. If the NE channel is missing or disconnected, both sides are torn
	 * down instead of writing.
	 */
	private void send2Ne(Channel neChannel, String sendCommond) {
		if(sendCommond == null || "".equals(sendCommond)){
			return;
		}
		if(StringUtil.isShouldHide(sendCommond)){
			session.setHideString(StringUtil.getHideString(sendCommond));
			sendCommond = StringUtil.getActualString(sendCommond);
		}
		if (neChannel == null || !neChannel.isConnected()) {
			closeNeAndUser(neChannel);
			return;
		}
		neChannel.write(convert2NECommond(sendCommond));
	}

	/**
	 * 1、转换成字节码 2、处理网元脚本回车符
	 */
	private ChannelBuffer convert2NECommond(String script) {
		ChannelBuffer buf = ChannelBuffers.dynamicBuffer(0);
		if (script == null || "".equals(script.trim())) {
			return buf;
		} else if (script.toUpperCase().startsWith("0X") && 4 == script.trim().length()) {
			buf.writeBytes(HexBinaryConverter.convertHexStr2ByteArr(script.trim().toUpperCase()));
		} else if (script.startsWith("^")) {
			buf = transCtrlBytes(script.getBytes());
		} else {
			try {
				buf.writeBytes((script + session.getNeScript().getEnterTrans())
						.getBytes(session.getNeScript().getCharsetEncoding()));
			} catch (UnsupportedEncodingException e) {
				logger.error(PrintStackTrace.getStackTrace(e));
			}
		}
		return buf;
	}

	/**
	 * Caret notation: '^' followed by 0x40–0x5F gives that byte minus 0x40 (^C → 0x03, ^[ → 0x1B),
	 * and '^' followed by a–z gives that byte minus 0x60 (^c → 0x03). "^!" gives a literal '^',
	 * and any other pair is passed through unchanged. A lone '^' at the very end is dropped.
	 */
	private ChannelBuffer transCtrlBytes(byte[] bArray) {
		ChannelBuffer buf = ChannelBuffers.dynamicBuffer(0);
		if (bArray != null && bArray.length > 0) {
			buf = ChannelBuffers.dynamicBuffer(bArray.length);
			boolean preIsAngleBracket = false;
			for (byte b : bArray) {
				if (preIsAngleBracket) {
					if (b == 0x21) {
						buf.writeByte(0x5e);
					} else if (b >= 0x40 && b <= 0x5f) {
						buf.writeByte(b - 0x40);
					} else if (b >= 0x61 && b <= 0x7a) {
						buf.writeByte(b - 0x60);
					} else {
						buf.writeByte(0x5e);
						buf.writeByte(b);
					}
					preIsAngleBracket = false;
				} else {
					if (b == 0x5e) {
						preIsAngleBracket = true;
					} else {
						preIsAngleBracket = false;
						buf.writeByte(b);
					}
				}
			}
		}
		return buf;
	}

	public void send2User(Channel neChannel, String message, boolean... isSync) {
		message = message == null ? "" : message;
		// A new buffer for every message, since the previous one may not have been written yet;
		// getBytes() here uses the platform default charset.
		write2User(neChannel, ChannelBuffers.copiedBuffer(message.getBytes()), true, isSync); // 此处未限制是否写入；
	}

	/**
	 * The user channel is found from the NE channel's mapping, falling back to the session's
	 * channel. The method returns true when there is no connected user channel, and false only
	 * when the write is not forced and the channel is not writable, so the caller can hold the
	 * data back. Resetting the reader index lets the same buffer be written again. A sync write
	 * waits for completion and only logs a failure.
	 */
	public boolean write2User(Channel neChannel, ChannelBuffer buf, boolean isForce, boolean... isSync) {
		Channel userChannel = GlobalObject.getChannel(neChannel);
		if (userChannel == null) {
			userChannel = session.getChannel();
		}
		if (userChannel == null || !userChannel.isConnected()) {
			return true;
		}

		if (!isForce && !userChannel.isWritable()) {
			return false;
		}
		buf.resetReaderIndex();
		if (isSync != null && isSync.length >= 1 && isSync[0]) {
			ChannelFuture future = userChannel.write(buf);
			try {
				future.sync();
			} catch (Throwable e) {
				logger.warn("sync writer to user is interrupted:" + PrintStackTrace.getStackTrace(e));
			}
		}else {
			userChannel.write(buf);
		}
		
		return true;
	}

	/**
	 * 关闭用户socket连接
	 *
	 * @param neChannel
	 */
	public void closeUserChannel(Channel neChannel) {
		Channel userChannel = GlobalObject.getChannel(neChannel);
		if (userChannel != null && userChannel.isConnected()) {
			userChannel.close();
		}
	}

	/**
	 * 关闭用户及网元socket连接
	 *
	 * @param neChannel
	 */
	public void closeNeAndUser(Channel neChannel) {
		try{
			if(neStatus != NeStatus.LOGOUT_SUCCEED) { // 非登出成功状态		
				logger.info("close ne channel and user channel" + ",NE=" + session.getNeScript().getID());
				// The notice goes first: closing an ssh or corba NE channel closes the user channel.
				write2UserLogoutSecceedInfo(neChannel);
				if (neChannel != null && neChannel.isConnected()) {
					neChannel.close();
				}
				Channel userCh = GlobalObject.getChannel(neChannel);
				if (userCh == null) {
					userCh = session.getChannel();
				}
				if (userCh != null && userCh.isConnected()) {
					logger.info("close user channel");
					session.setStatus(Constants.ACCEPTOR_STATUS_COMMAND);
					if(userCh.getPipeline().get("idleHandler") != null) {
						userCh.getPipeline().remove("idleHandler");
					}
					userCh.getPipeline().addFirst("idleHandler", new CustomIdleStateHandler(600));
					userCh.close(); // 关闭用户端长连接
				}
				GlobalObject.removeBothChannel(neChannel);
			}else {
				synchronized(session) {
					session.notifyAll();
				}
			}
		}finally{
			session.closeLogger();
			synchronized(session) {
				session.notifyAll();
			}
		}
	}

	/** The NE's charset, chosen from the script's name with the fallback described in the constructor. */
	public Charset getCharSet() {
		return charSet;
	}

	public NeStatus getNeStatus() {
		return neStatus;
	}

	/**
	 * On a channel other than SSH or CORBA, entering LOGOUTING from another status puts a fresh
	 * idle handler at the head of the pipeline, using the logout timeout (0 becomes 20, logged as
	 * seconds). The check is repeated under the lock so that racing callers install it only once.
	 * Setting LOGOUTING again while already LOGOUTING restarts the timer.
	 */
	public void setNeStatus(NeStatus neStatus) {
		logger.info("set NE status:[" + neStatus + "],session id=" 
				+ (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId()) 
				+ ",NE=" + session.getNeScript().getID());
		if (session.getNeChannel() != null && !(session.getNeChannel() instanceof SshChannelNew) && !(session.getNeChannel() instanceof CorbaChannel) 
				&& this.neStatus != NeStatus.LOGOUTING && neStatus == NeStatus.LOGOUTING) { // 进入退出状态时启动退出超时计时
			synchronized(this) {
				if (this.neStatus != NeStatus.LOGOUTING && neStatus == NeStatus.LOGOUTING) {
					this.neStatus = neStatus;
					int timeout = session.getNeScript().getTimeOutLogout();
					timeout = timeout == 0 ? 20 : timeout;	
					if(session.getNeChannel().getPipeline().get("idleHandler") != null){
						session.getNeChannel().getPipeline().remove("idleHandler");
					}
					logger.info("start logouting timer:[" + timeout + "s]");
					session.getNeChannel().getPipeline().addFirst("idleHandler", new CustomIdleStateHandler(timeout));
				}
			}
		}else if (session.getNeChannel() != null && !(session.getNeChannel() instanceof SshChannelNew) && !(session.getNeChannel() instanceof CorbaChannel) 
				&& this.neStatus == NeStatus.LOGOUTING && neStatus == NeStatus.LOGOUTING) {
			int timeout = session.getNeScript().getTimeOutLogout();
			timeout = timeout == 0 ? 20 : timeout;	
			if(session.getNeChannel().getPipeline().get("idleHandler") != null){
				session.getNeChannel().getPipeline().remove("idleHandler");
			}
			logger.info("increase logoutig timer:[" + timeout + "s]");
			session.getNeChannel().getPipeline().addFirst("idleHandler", new CustomIdleStateHandler(timeout));
		}
		this.neStatus = neStatus;
	}

	/**
	 * Set by executeAutoScript when the logout script finishes and read through isExited.
	 */
	public void setExited(boolean isExited) {
		exited = isExited;
	}

	public boolean isExited() {
		return exited;
	}
}
