/*
 * Adapts an interactive SSH shell on a network element (NE) to the Netty Channel interface, so the
 * rest of the program can handle it like any other channel. The constructor connects,
 * authenticates by password or keyboard-interactive, opens a vt100 shell, registers the channel,
 * and starts a reader task. That task forwards NE output to the user through the ScriptExecutor
 * and feeds it to the login or logout script according to the NE status. A monitor runs once per
 * second and checks shared timestamps against limits set per status. write sends user input to the
 * shell; close runs the logout script in the background, and closeImmediately tears everything
 * down.
 */
package com.welrarix.godu.ne.handler.ssh;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.InteractiveCallback;
import ch.ethz.ssh2.StreamGobbler;

import com.welrarix.godu.command.Constant;
import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ne.NeConnectionInfo;
import com.welrarix.godu.ne.NeStatus;
import com.welrarix.godu.ne.ScriptExecutor;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.util.GODULogger;
import com.welrarix.godu.util.GODULoggerFactory;
import com.welrarix.godu.util.HexBinaryConverter;
import com.welrarix.godu.util.PrintStackTrace;
import com.welrarix.godu.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.socket.SocketChannelConfig;

public class SshChannel implements Channel {
	private final GODULogger logger;
	/**
	 * Cached pool shared by every SshChannel; it runs each channel's SshWorker read loop and the
	 * body of close().
	 */
	private static ExecutorService es = Executors.newCachedThreadPool();
	/**
	 * A single scheduler thread shared by all channels; every TimeOutMonitor runs on it in turn,
	 * so one slow run delays the checks of the others.
	 */
	private static final ScheduledExecutorService sheduleES = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Volatile because several threads read it; closeImmediately sets it to null, after which
	 * getId returns null and isOpen/isBound/isConnected return false.
	 */
	private volatile Connection conn;
	private Session session;
	private Object attachment;
	private final ch.ethz.ssh2.Session sshSession;
	private final OutputStream stdin;
	private final InputStream stdout;
	private ScriptExecutor scriptExecutor;
	/**
	 * Epoch-millisecond marks that the monitor compares against each status limit; the reader and
	 * close paths move them forward to keep a phase alive.
	 */
	private volatile long lastConnictTime;
	private volatile long lastLoginTime;
	private volatile long lastIdleTime;
	private volatile long lastLogoutTime;
	/**
	 * Written by the monitor on every run; SshWorker copies it into the marks above, so their
	 * precision is about one second.
	 */
	private volatile long currentTime;
	/**
	 * Handle of the monitor task; whether it has been cancelled also tells SshWorker whether
	 * closeImmediately has already run.
	 */
	private Future<?> fu;
	/**
	 * Holds the line being typed after login, so that only the finished line, with edits applied,
	 * goes to debugDown.
	 */
	private StringBuffer sb = new StringBuffer();
	
	private static class TimeOutMonitor implements Runnable{
		private final GODULogger logger;
		private SshChannel ssh;
		private long currentTime;
		/**
		 * Reused for every timeout notice and cleared before each write, so no earlier notice
		 * leaks into the next one.
		 */
		ChannelBuffer ch = ChannelBuffers.dynamicBuffer(0);
		TimeOutMonitor(SshChannel ssh,GODULogger logger){
			this.ssh=ssh;
			this.logger = logger;
		}
		@Override
		public void run() {
			currentTime=System.currentTimeMillis();
			ssh.currentTime=currentTime;
			// A 20000 ms limit for connecting is fixed; the others come from the NE script in
			// seconds. For example, getTimeOutLogin() = 30 fires once more than 30000 ms have
			// passed since lastLoginTime.
			switch(ssh.scriptExecutor.getNeStatus()){
			case CONNECTING:
				if (currentTime- ssh.lastConnictTime>20000) {
					ch.clear();
					ch.writeBytes("\r\n[GODU: NE CONNECTING TIMEOUT]\r\n[GODU: NE LOGIN FAILED]\r\n".getBytes());
					ssh.scriptExecutor.write2User(ssh, ch, true);
					logger.warn("[NE connecting timeout],session id="+(ssh.session.getNeConnectionInfo()==null?"":ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
					ssh.session.infoAll("[NE connecting timeout],session id="+(ssh.session.getNeConnectionInfo()==null?"":ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
					// The mark is reset before closing, so a run that comes before the cancel
					// takes effect does not send the same notice again.
					ssh.lastConnictTime = System.currentTimeMillis();
					ssh.closeImmediately();
				}
				break;
			case LOGINING:
				if ((currentTime-ssh.lastLoginTime)>ssh.session.getNeScript().getTimeOutLogin()*1000) {
					ch.clear();
					ch.writeBytes("\r\n[GODU: NE LOGINING TIMEOUT]\r\n[GODU: NE LOGIN FAILED]\r\n".getBytes());
					ssh.scriptExecutor.write2User(ssh, ch, true);
					logger.warn("[NE loging timeout],session id="+(ssh.session.getNeConnectionInfo()==null?"":ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
					ssh.session.infoAll("[NE loging timeout],session id="+(ssh.session.getNeConnectionInfo()==null?"":ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
					ssh.lastLoginTime = System.currentTimeMillis();
					ssh.closeImmediately();
				}
				break;
			// Only the idle case calls close(), which first tries the logout script; the other
			// cases call closeImmediately, which tears down at once.
			case LOGIN_SUCCEED:// and idle
				if ((currentTime-ssh.lastIdleTime)> ssh.session.getNeScript().getTimeOutSession()*1000) {
					ch.clear();
					ch.writeBytes("\r\n[GODU: NE IDLE TIMEOUT]\r\n".getBytes());
					ssh.scriptExecutor.write2User(ssh, ch, true);
					logger.warn("[NE idle time out],session id="+(ssh.session.getNeConnectionInfo()==null?"":ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
					ssh.session.infoAll("[NE idle time out],session id="+(ssh.session.getNeConnectionInfo()==null?"":ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
					ssh.lastIdleTime = System.currentTimeMillis();
					ssh.close();
				}
				break;
			// Logout, logout-done and exception states share the logout limit, measured from
			// lastLogoutTime.
			case LOGOUTING:
			case EXCEPTION:
			case LOGOUT_SUCCEED:
				if ((currentTime-ssh.lastLogoutTime)> ssh.session.getNeScript().getTimeOutLogout()*1000) {
					ch.clear();
					ch.writeBytes("\r\n[GODU: NE LOGOUTING TIMEOUT]\r\n[GODU: NE LOGOUT FAILED]\r\n".getBytes());
					ssh.scriptExecutor.write2User(ssh, ch, true);
					logger.warn("[NE logouting timeout],session id="+(ssh.session.getNeConnectionInfo()==null?"":ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
					ssh.session.infoAll("[NE logouting timeout],session id="+(ssh.session.getNeConnectionInfo()==null?"":ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
					ssh.lastLogoutTime = System.currentTimeMillis();
					ssh.closeImmediately();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Answers keyboard-interactive challenges by prompt count: one prompt gets the password, two
	 * get "yes" and then the password, and any other count gets an empty reply.
	 */
	private static class Callback implements InteractiveCallback{
		private String pwd;
		Callback(String pwd){
			this.pwd=pwd;
		}
		public String[] replyToChallenge(String name, String instruction,
				int numPrompts, String[] prompt, boolean[] echo) throws Exception {
			if(numPrompts == 1)
				return new String[]{pwd};
			else if(numPrompts == 2)
				return new String[]{"yes",pwd};
			else
				return new String[]{};
		}
	}

	/**
	 * The order matters. The monitor starts before conn.connect(), so a connect or authentication
	 * that hangs is caught by the timeout checks. On failed authentication the user gets a
	 * message, the monitor is cancelled, the connection is closed and an IOException is thrown.
	 * The stream fields are assigned only on success, and the reader starts last.
	 */
	public SshChannel(String hostName, int port, String userName,
			String password, Session session) throws IOException {
		this.session = session;
		this.attachment = session;
		session.setNeChannel(this);
		this.currentTime = System.currentTimeMillis();
		this.lastConnictTime = currentTime;
		this.lastLoginTime = currentTime;
		this.lastIdleTime = currentTime;
		this.lastLogoutTime = currentTime;
		scriptExecutor = new ScriptExecutor(session);
		conn = new Connection(hostName, port);
		logger = GODULoggerFactory.getLogger(SshChannel.class, session);
		logger.debug(this.getClass().getName()+"SshChannel");
		logger.info("building socket,connect to"+hostName+":"+port+",userName="+userName+",timeout="+session.getNeScript().getTimeOutLogin());
		lastConnictTime = System.currentTimeMillis();
		
		//开始计时
		fu=sheduleES.scheduleWithFixedDelay(new TimeOutMonitor(this,logger), 1,1,TimeUnit.SECONDS);
		conn.connect();
		// Asks the server which methods it offers for this user; the choice below depends on this
		// list.
		String[] authMethods = conn.getRemainingAuthMethods(userName);
		List<String> authMethodsList = Arrays.asList(authMethods);
		boolean isAuthenticated = false;
		logger.info("SSH-Server support authentication mode:"+authMethodsList);
		String tempPWD=password;
		// The password may carry a hide marker. The real password is extracted, and the hide
		// string is stored so session logs can mask it.
		if(StringUtil.isShouldHide(password)){
			session.setHideLog(true);
			session.setHideString(StringUtil.getHideString(password));
			tempPWD=StringUtil.getActualString(password);
		}else{
			session.setHideLog(false);
		}
		// Password is preferred when both methods are offered. If neither is listed,
		// isAuthenticated stays false and construction fails below.
		if(authMethodsList!=null){
			if(authMethodsList.contains("password")){
				logger.info("Using SSH server's authentication mode:password");
				isAuthenticated = conn.authenticateWithPassword(userName, tempPWD);
			}else if(authMethodsList.contains("keyboard-interactive")){
				logger.info("Using SSH server's authentication mode:keyboard-interactive");
				InteractiveCallback callback = new Callback(tempPWD);
				isAuthenticated = conn.authenticateWithKeyboardInteractive(userName, callback);
			}
		}
		// LOGINING is set before the result is checked, and lastLoginTime restarts the login timer
		// from this point.
		scriptExecutor.setNeStatus(NeStatus.LOGINING);
		lastLoginTime = System.currentTimeMillis();
		//登录如果失败,直接向客户端抛出异常,此连接也不保留了
		if (!isAuthenticated) {
			logger.info("authentication is failed,NE="+session.getNeScript().getID());
			ChannelBuffer errMsg=ChannelBuffers.dynamicBuffer("SSH authentication failed.".getBytes().length);
			errMsg.writeBytes("SSH authentication failed.".getBytes());
			session.getChannel().write(errMsg);
			errMsg=null;
			// The monitor is cancelled before the connection closes, so it never acts on a channel
			// whose construction failed.
			fu.cancel(true);
			conn.close();
			throw new IOException("SSH authentication failed.");
		}
		logger.info("connecting ne succeed,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
		sshSession = conn.openSession();
		// A vt100 PTY makes the NE treat the session as a terminal, which the login script then
		// drives through prompts.
		sshSession.requestPTY("vt100");
		sshSession.startShell();
		stdin = sshSession.getStdin();
		stdout = new StreamGobbler(sshSession.getStdout());
		// The channel is registered only after the shell is up; closeImmediately removes it again
		// through removeBothChannel.
		GlobalObject.insertSession(this);
		es.execute(new SshWorker(this, stdout, session,scriptExecutor,logger));
	}

	@Override
	public synchronized ChannelFuture write(Object message) {
		if (null == message) {
			return null;
		}
		String cmd = null;
		if (message instanceof ChannelBuffer) {
			try {
				ChannelBuffer buf = ChannelBuffers.dynamicBuffer(0);
				ChannelBuffer cb = (ChannelBuffer) message;
				// Mark and reset leave the caller's buffer unread, so it can be logged again with
				// cb.toString below.
				cb.markReaderIndex();
				byte temp = 0x00;
				while (cb.readable()) {
					temp = cb.readByte();
					// inputStream echo,so just remove newLine,else you will
					// read right of enter key
					if (temp == 0x0a) {
						continue;
					} else {
						buf.writeByte(temp);
					}
				}
				cb.resetReaderIndex();
				if (buf.readableBytes() > 0) {
					
					//除去要隐藏的字串
					String msgStr=buf.toString();
					if(StringUtil.isShouldHide(msgStr)){
						session.setHideLog(true);
						session.setHideString(StringUtil.getHideString(msgStr));
						msgStr=StringUtil.getActualString(msgStr);
						buf.clear();
						buf.writeBytes(msgStr.getBytes(Charset.forName(session.getNeScript().getCharsetEncoding())));
					}else{
						session.setHideLog(false);
					}
					
					// Counts the bytes after LF removal and unmasking, which are the bytes
					// actually sent.
					session.getNeConnectionInfo().addSendNum(
							buf.readableBytes());
					byte[] b = new byte[buf.readableBytes()];
					buf.readBytes(b);
					logger.debug("send to NE: "+HexBinaryConverter.printHexString(b));
					logger.info("send to NE,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",message=["+new String(b,Constant.CHAR_SET)+"]");
					stdin.write(b);
					stdin.flush();
					session.debugAll(cb.toString(Constant.CHAR_SET));
					// Rebuilds typed lines for debugDown. Backspace (8) drops the last character,
					// DEL (127) clears the line, and printable characters (>31) are appended.
					// Other control characters are ignored. CR, LF or TAB flush a non-empty line.
					// For example, "lsx", then backspace, then "\r" logs "ls\r\n".
					if (scriptExecutor.getNeStatus() == NeStatus.LOGIN_SUCCEED) {
						String msg = cb.toString(Constant.CHAR_SET);
						boolean flag = true;
						char[] c = msg.toCharArray();
						for(char ch:c){
							int i=ch;
							if ((i!= 13)&&(i!= 10)&&(i!= 9)) {
								flag = true;
								if (sb.length() > 0 && i == 8) {
									sb.deleteCharAt(sb.length() - 1);
								} else if (i > 31) {

									if (i == 127) {
										sb.setLength(0);
									} else {
										if (sb.length() == 0) {
											if (i == 127) {
											} else {
												sb.append(ch);
											}
										} else {
											sb.append(ch);
										}
									}
								}
							}else if(flag && sb.length() > 0){
								session.debugDown(sb+"\r\n");
								sb.setLength(0);
								flag=false;
							}
						}
					}
					b = null;
				}
			} catch (IOException e) {
				session.errorAll(PrintStackTrace.getStackTrace(e));
				String errMsg=e.getMessage();
				logger.error("NE exception,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",errorMsg=["+errMsg+"]");
				if(errMsg!=null&&errMsg.contains("closed")){
					closeImmediately();//临时关闭,建议:如果是长连,开启逻辑
				}
			}
		} else if (message instanceof String) {
			cmd = (String) message;
			String logStr=cmd;
			cmd=cmd.replaceAll("\n", "");
			if(StringUtil.isShouldHide(cmd)){
				session.setHideLog(true);
				session.setHideString(StringUtil.getHideString(cmd));
				cmd=StringUtil.getActualString(cmd);
			}else{
				session.setHideLog(false);
			}
			// The count uses the platform default encoding, while the bytes below use the NE
			// script's charset.
			session.getNeConnectionInfo().addSendNum(cmd.getBytes().length);
			try {
				logger.info("send to NE,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",message=["+cmd+"]");
				stdin.write(cmd.getBytes(Charset.forName(session.getNeScript().getCharsetEncoding())));
				stdin.flush();
				session.debugAll(logStr);
				if (scriptExecutor.getNeStatus() == NeStatus.LOGIN_SUCCEED) {
					// The raw input, with its newlines, is logged as typed only once the login has
					// succeeded, so login input stays out of the down log.
					session.debugDown(logStr);
				}
			} catch (IOException e) {
				session.errorAll(PrintStackTrace.getStackTrace(e));
				String errMsg=e.getMessage();
				logger.error("NE exception,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",errorMsg=["+errMsg+"]");
				if(errMsg!=null&&errMsg.contains("closed")){
					closeImmediately();//临时关闭,建议:如果是长连,开启逻辑
				}
			}
		}
		return null;
	}

	/**
	 * May be called from the monitor, the reader, write or close. Cancel(false) lets a monitor run
	 * that is already going finish. The conn null check skips a second conn.close on later calls.
	 * Threads waiting on the session are always woken, and the session goes back to command
	 * status.
	 */
	public ChannelFuture closeImmediately() {
		try{
			if (fu!=null&&(!fu.isCancelled())) {
				fu.cancel(false);
			}
			
		}catch(Throwable t){
			logger.warn("stop schedule have a problem:"+PrintStackTrace.getStackTrace(t));
		}
		logger.info("NE closeImmediately,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
		// The user channel is looked up before removeBothChannel drops the mapping, so it can
		// still be closed below.
		Channel ch = GlobalObject.getChannel(this);
		try {
			if (stdin != null)
				stdin.close();
			if (stdout != null)
				stdout.close();
		} catch (IOException e) {
			session.errorAll(PrintStackTrace.getStackTrace(e));
		} finally {
			GlobalObject.removeBothChannel(this);
			if (conn != null){
				try {
					conn.close();
					conn = null;
				} catch (Throwable t) {
					logger.error("ssh close have a problem, session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+PrintStackTrace.getStackTrace(t));
				}
			}
		}
		try{
			if (ch != null && ch.isConnected()) {
				ch.close();
			}
		}finally{
			// Runs in finally, so waiters on the session are woken even if closing the user
			// channel throws.
			synchronized (session) {
				session.notifyAll();
				logger.info("NE closeImmediately, notifyAll"+", session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
			}	
		}
		session.setStatus(Constants.ACCEPTOR_STATUS_COMMAND);
		session.closeLogger();
		return null;
	}
	
	@Override
	public ChannelFuture close() {
		es.submit(new Runnable(){
			@Override
			public void run() {
				boolean isExecuteLogoutScript=false;
				logger.info("closing NE,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",status = "+scriptExecutor.getNeStatus());
				if(scriptExecutor.getNeStatus()==NeStatus.LOGIN_SUCCEED){
					isExecuteLogoutScript=true;
				}
				scriptExecutor.setNeStatus(NeStatus.LOGOUTING);
				if(isExecuteLogoutScript){
					lastLogoutTime=System.currentTimeMillis();
					scriptExecutor.setNeStatus(NeStatus.LOGOUTING);
					logger.info("execute logoutScript,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
					scriptExecutor.executeAutoScript(SshChannel.this, ChannelBuffers.dynamicBuffer(0));
				}else{
					if(scriptExecutor.isExited()){
						closeImmediately();
					}else{
						scriptExecutor.executeAutoScript(SshChannel.this, ChannelBuffers.dynamicBuffer(0));
					}
				}
			}
			
		});
		return null;
	}

	/**
	 * Reads shell output until end of stream or error. It delivers each chunk to the user, logs it
	 * in text and hex, and advances the login or logout script by status. It closes the channel
	 * when output ends, unless closing has already begun.
	 */
	private static class SshWorker implements Runnable {
		private final GODULogger logger;
		private final SshChannel neChannel;
		private final InputStream stdout;
		private final Session session;
		private ScriptExecutor scriptExecutor;

		private SshWorker(SshChannel neChannel, InputStream stdout,
				Session session,ScriptExecutor scriptExecutor,GODULogger logger) {
			this.neChannel = neChannel;
			this.stdout = stdout;
			this.session = session;
			this.logger=logger;
			this.scriptExecutor = scriptExecutor;
		}

		@Override
		public void run() {
			BufferedInputStream bins = new BufferedInputStream(stdout);
			byte b[] = new byte[1024];
			int i = -1;

			try {
				// Each chunk is at most 1024 bytes, the size of b; read returns -1 once the NE
				// closes the shell or the stream is closed.
				while ((i = bins.read(b)) != -1) {
					ChannelBuffer chBuf = ChannelBuffers.dynamicBuffer(i);
					chBuf.writeBytes(b, 0, i);
					// mask may return a different buffer, and everything below uses the masked
					// one.
					chBuf = session.mask(chBuf);
					session.getNeConnectionInfo().addReceiveNum(
							chBuf.readableBytes());
					int count=0;
					// retry delivering to the user, giving up after a limited number of attempts
					while(!scriptExecutor.write2User(neChannel, chBuf, false)) {
						// success operation,if in idleTime is ok
						neChannel.lastIdleTime = neChannel.currentTime;
						// The count is checked before it is incremented, so delivery gives up on
						// the 34th failure, after 33 sleeps of 2 s (about 66 s). The chunk is
						// still logged and passed to the scripts.
						if(count>32) break;
						logger.info("sshNehandler messageReceived can not write:"+count++);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					session.debugUp(chBuf.toString(Charset.forName(session.getNeScript()
							.getCharsetEncoding())));
					byte[] receive = new byte[chBuf.readableBytes()];
					chBuf.markReaderIndex();
					chBuf.readBytes(receive);
					chBuf.resetReaderIndex();
					String hex;
					// Hex dump of the chunk: each byte becomes two uppercase digits and a space,
					// so CR LF becomes "0D 0A ".
					StringBuilder ret = new StringBuilder();
					for (int j = 0; j < receive.length; j++) {
						hex = Integer.toHexString(receive[j] & 0xFF);
						if (hex.length() == 1) {
							hex = '0' + hex;
						}
						ret.append(hex.toUpperCase() + " ");
					}
					session.debugUp(ret.toString() + "\n");
					session.debugAll(chBuf.toString(Constant.CHAR_SET));
					// Output during login or logout restarts that phase's timer, and output after
					// login restarts the idle timer. executeAutoScript returning true marks the
					// script as finished.
					if (scriptExecutor.getNeStatus() == NeStatus.LOGIN_SUCCEED) {
						// success operation,if in idleTime is ok
						neChannel.lastIdleTime = neChannel.currentTime;
					} else if (scriptExecutor.getNeStatus() == NeStatus.LOGINING) {
						neChannel.lastLoginTime = neChannel.currentTime;
						logger.info("logining NE,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",receive data=["+chBuf.toString(Constant.CHAR_SET)+"]");
						session.getNeConnectionInfo().setConnState("logining");
						if(scriptExecutor.executeAutoScript(neChannel, chBuf)){
							logger.info("login succeed NE,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
							// On login success the idle timer starts fresh and the session moves
							// to data status. The user channel's idleHandler is removed, so only
							// this channel's idle limit applies from here on.
							scriptExecutor.setNeStatus(NeStatus.LOGIN_SUCCEED);
							neChannel.lastIdleTime=System.currentTimeMillis();
							session.getNeConnectionInfo().setConnState("login succeed");
							switchTime();
							session.getGoduUser().setNeId(session.getNeScript().getID());
							session.setStatus(Constants.ACCEPTOR_STATUS_DATA); 
							Channel userCh=GlobalObject.getChannel(neChannel);
							if(userCh!=null&&userCh.getPipeline().get("idleHandler")!=null){
									userCh.getPipeline().remove("idleHandler");
							}
						}
					} else if (scriptExecutor.getNeStatus() == NeStatus.LOGOUTING) {
						neChannel.lastLogoutTime = neChannel.currentTime;
						logger.info("logouting NE,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",receive data=["+chBuf.toString(Constant.CHAR_SET)+"]");
						session.getNeConnectionInfo().setConnState("logouting");
						if(scriptExecutor.executeAutoScript(neChannel, chBuf)){
							logger.info("logout succeed NE,session id="+(session.getNeConnectionInfo()==null?"":session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
							scriptExecutor.setNeStatus(NeStatus.LOGOUT_SUCCEED);
							session.getNeConnectionInfo().setConnState("logout succeed");
							switchTime();
							neChannel.lastLogoutTime=System.currentTimeMillis();
							// The user is told the logout succeeded, and closeImmediately cancels
							// fu, so the end-of-stream block after the loop does not close a
							// second time.
							scriptExecutor.write2UserLogoutSecceedInfo(neChannel);
							//close socket immediately
							neChannel.closeImmediately();
						}
						
					}
					chBuf = null;
				}
			} catch (IOException e) {
				logger.error(e.getMessage()+"-inputStream has already closed,ne closed.");
			}
			// The NE closed the shell or the stream failed. closeImmediately cancels the monitor
			// first, so a close already under way is not repeated.
			if (!neChannel.fu.isCancelled()) {
				scriptExecutor.write2UserLogoutSecceedInfo(neChannel);
				neChannel.closeImmediately();
			}
		}
		
		/**
		 * Records when the connection state changed; does nothing if the session or its connection
		 * info is missing.
		 */
		private void switchTime() {
			if(session!=null){
				NeConnectionInfo neConnInfo=session.getNeConnectionInfo();
				if(neConnInfo!=null){
					neConnInfo.setSwitchStateTime(System.currentTimeMillis());
				}
			}
		}
	}

	@Override
	public Integer getId() {
		if (conn != null)
			return conn.hashCode();
		return null;
	}

	/**
	 * Many Channel methods have no SSH counterpart here and return null, false or 0; callers get
	 * no future, pipeline or factory from this channel.
	 */
	public ChannelFactory getFactory() {
		return null;
	}

	public Channel getParent() {
		return null;
	}

	public ChannelPipeline getPipeline() {
		return null;
	}

	/**
	 * isOpen, isBound and isConnected all report whether authentication is complete, and false
	 * once conn is cleared.
	 */
	public boolean isOpen() {
		if (conn != null)
			return conn.isAuthenticationComplete();
		return false;
	}

	public boolean isBound() {
		if (conn != null)
			return conn.isAuthenticationComplete();
		return false;
	}

	@Override
	public boolean isConnected() {
		if (conn != null)
			return conn.isAuthenticationComplete();
		return false;
	}

	public ChannelFuture write(Object message, SocketAddress remoteAddress) {
		return null;
	}

	public ChannelFuture bind(SocketAddress localAddress) {
		return null;
	}

	public ChannelFuture connect(SocketAddress remoteAddress) {
		return null;
	}

	public ChannelFuture disconnect() {
		return null;
	}

	public ChannelFuture unbind() {
		return null;
	}

	public ChannelFuture getCloseFuture() {
		return null;
	}

	public int getInterestOps() {
		return 0;
	}

	public boolean isReadable() {
		return false;
	}

	@Override
	public boolean isWritable() {
		return false;
	}

	public ChannelFuture setInterestOps(int interestOps) {
		return null;
	}

	public ChannelFuture setReadable(boolean readable) {
		return null;
	}

	@Override
	public Object getAttachment() {
		return attachment;
	}

	@Override
	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}

	@Override
	public int compareTo(Channel o) {
		// Orders channels by identity hash; two distinct channels with the same identity hash
		// compare as equal.
		if (o == this) {
			return 0;
		}

		return Integer.compare(System.identityHashCode(this), System.identityHashCode(o));
	}

	public SocketChannelConfig getConfig() {
		return null;
	}

	@Override
	public SocketAddress getLocalAddress() {
		// Reports the local address of the user's channel from the session, not of the SSH socket.
		return (InetSocketAddress) session.getChannel().getLocalAddress();
	}

	@Override
	public SocketAddress getRemoteAddress() {
		// Built from the host name and port passed to the constructor, read back from conn.
		return new InetSocketAddress(conn.getHostname(), conn.getPort());
	}

}
