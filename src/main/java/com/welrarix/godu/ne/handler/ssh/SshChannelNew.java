/*
 * Exposes an SSH shell on a network element (NE) as a Netty `Channel`, so the rest of the program
 * can write to it like a socket channel. The constructor connects with JSch, opens a shell and
 * sets the status to LOGINING. It then starts two background tasks. An `SshWorker` reads NE output
 * and drives the login and logout scripts through `ScriptExecutor`. A `TimeOutMonitor` compares,
 * once a second, the current time with a timestamp for each state. Those volatile timestamps and
 * `currentTime` are shared by the worker, the monitor and `write`. `close()` runs the logout
 * script when logged in and lets the worker finish, while `closeImmediately()` tears everything
 * down at once. Many remaining `Channel` methods return null, false or 0.
 */
package com.welrarix.godu.ne.handler.ssh;

import com.welrarix.godu.command.Constant;
import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ne.NeConnectionInfo;
import com.welrarix.godu.ne.NeStatus;
import com.welrarix.godu.ne.ScriptExecutor;
import com.welrarix.godu.pojo.ExceptionEntrty;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.MessageEntrty;
import com.welrarix.godu.util.GODULogger;
import com.welrarix.godu.util.GODULoggerFactory;
import com.welrarix.godu.util.HexBinaryConverter;
import com.welrarix.godu.util.PrintStackTrace;
import com.welrarix.godu.util.SocketUtils;
import com.welrarix.godu.util.StringUtil;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;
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

public class SshChannelNew implements Channel
{
	
	private final GODULogger logger;
	
	/**
	 * One cached pool serves every instance, and each constructor submits one `SshWorker` to it.
	 * So there is one reading thread per open NE connection, and a thread is reused once its
	 * worker returns.
	 */
	private static ExecutorService es = Executors.newCachedThreadPool();
	
	/**
	 * A single thread runs the `TimeOutMonitor` of every connection. A slow tick, such as the two
	 * socket sends in the login-timeout branch, delays the timeout checks of all other
	 * connections.
	 */
	private static final ScheduledExecutorService sheduleES = Executors.newSingleThreadScheduledExecutor();
	
	private Session jsession = null;    // Hold JSCH session handle.
	
	private ChannelShell channel = null;  // Hold JSCH shell channel handle.
	
	/**
	 * 原有的godu定义的channel对象
	 */
	private com.welrarix.godu.pojo.Session session;
	
	/**
	 * Returned by `getAttachment`; it starts as the GODU session and `setAttachment` can replace
	 * it.
	 */
	private Object attachment;
	

    /**
     * Shell input: `write` sends user keystrokes and script commands here, and `closeImmediately`
     * closes it.
     */
    private final OutputStream stdin;
    /**
     * Shell output, read only by `SshWorker`; closing it in `closeImmediately` ends that worker's
     * blocking read.
     */
    private final InputStream stdout;
    /**
     * Holds the NE status that every state check in this class reads, and runs the login and
     * logout scripts. One instance is created per connection in the constructor.
     */
    private ScriptExecutor scriptExecutor;
    
    
    
    /**
     * The monitor measures each state's age from these timestamps. Each one is reset when its
     * state begins, or when traffic shows progress; for example, `lastLoginTime` is reset on every
     * chunk received while LOGINING.
     */
    private volatile long lastConnictTime;
    private volatile long lastLoginTime;
    private volatile long lastIdleTime;
    private volatile long lastLogoutTime;
    
    /**
     * The monitor writes this each second, and `SshWorker` copies it into the timestamps.
     * Timestamps refreshed that way can therefore lag real time by up to about one second.
     */
    private volatile long currentTime;
    
    /**
     * The handle of this connection's scheduled monitor. `closeImmediately` cancels it, and
     * `SshWorker` reads its cancelled flag to tell whether a close has already happened.
     */
    private Future<?> fu;
    
    /**
     * Collects the printable characters the user types after login until a line end, so a whole
     * command line can be logged once through `debugDown`. It persists across `write` calls.
     */
    private StringBuffer sb = new StringBuffer();
    
    /**
     * 网元脚本中所配置的编码方式
     */
	private final Charset charSet;
	
	
	/**
	 * 监控时间，若超时，则关闭资源
	 */
	private static class TimeOutMonitor implements Runnable{
		
		private final GODULogger logger;
		
		private SshChannelNew ssh;
		private long currentTime;
		/**
		 * A scratch buffer reused for the timeout notices and cleared before each one. One monitor
		 * instance only ever runs on the single scheduler thread.
		 */
		ChannelBuffer ch = ChannelBuffers.dynamicBuffer(0);
		
		TimeOutMonitor(SshChannelNew ssh,GODULogger logger) {
			this.ssh = ssh;
			this.logger = logger;
		}
		
		/**
		 * Each tick picks a check by the current NE status, and statuses falling to `default` are
		 * never timed out here. Script limits are in seconds and are multiplied by 1000. For
		 * example, a login limit of 30 with `lastLoginTime` 31 000 ms older than `currentTime`
		 * fires the LOGINING branch.
		 */
		public void run() {
			currentTime = System.currentTimeMillis();
			
			/**
			 * 将时间提交给整个SSH通道，便于所有监控线程使用
			 */
			ssh.currentTime = currentTime;
			// The status is read once per tick, and the worker thread may change it immediately
			// afterwards.
			switch (ssh.scriptExecutor.getNeStatus()) {
			case CONNECTING:
				/**
				 * 当网元连接状态超过20s，则主动报错
				 */
				if(currentTime - ssh.lastConnictTime > 20*1000){
                    ch.clear();
                    ch.writeBytes("\r\n[GODU: NE CONNECTING TIMEOUT]\r\n[GODU: NE LOGIN FAILED]\r\n".getBytes());
                    // Passing true is the same flag `SshWorker` uses as its last resort when a
                    // normal write to the user keeps failing.
                    ssh.scriptExecutor.write2User(ssh, ch, true);
                    logger.warn("[NE connecting timeout]," + "session id=" + (ssh.session.getNeConnectionInfo() == null ? "" : ssh.session.getNeConnectionInfo().getSessionId()) + ",NE=" + ssh.session.getNeScript().getID());
                    ssh.session.infoAll("[NE connecting timeout]," + "session id=" + (ssh.session.getNeConnectionInfo() == null ? "" : ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
                    // Resetting the timestamp before closing means any further tick in the same
                    // state would wait a full period again.
                    ssh.lastConnictTime = System.currentTimeMillis();
                    // `closeImmediately` cancels this monitor's own future with `cancel(false)`,
                    // so this tick finishes but no later tick runs.
                    ssh.closeImmediately();
				}
				break;
			case LOGINING:
				/**
				 * 当网元登陆过程，超过登录脚本预设时间时，则关闭连接
				 */
				if(currentTime - ssh.lastLoginTime > (ssh.session.getNeScript().getTimeOutLogin()*1000)){
                    ch.clear();
                    ch.writeBytes("\r\n[GODU: NE LOGINING TIMEOUT]\r\n[GODU: NE LOGIN FAILED]\r\n".getBytes());
                    ssh.scriptExecutor.write2User(ssh, ch, true);
                    logger.warn("[NE loging timeout]," + "session id=" + (ssh.session.getNeConnectionInfo() == null ? "" : ssh.session.getNeConnectionInfo().getSessionId()) + ",NE=" + ssh.session.getNeScript().getID());
                    ssh.session.infoAll("[NE loging timeout]," + "session id=" + (ssh.session.getNeConnectionInfo() == null ? "" : ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
                    ssh.lastLoginTime = System.currentTimeMillis();
                    // The two reports below run after `closeImmediately`, so they read the
                    // session's connection info and user after teardown. Both go to the configured
                    // state-receiver address, the second carrying the status at this moment.
                    ssh.closeImmediately();
                    //同时通知客户端关闭
                    MessageEntrty messageEntrty = new MessageEntrty(ssh.session.getNeConnectionInfo().getNeId(),ssh.session.getGoduUser().getUserName(),"登录网元",0,"login timeout",StringUtil.getCurrentDateStr(),ssh.session.getId(),StringUtil.getIp());
                    SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(), GlobalObject.getConfigUtils().getStateReceivePort(), messageEntrty);
                    //添加关于异常信息的返回
                    ExceptionEntrty exceptionEntrty = new ExceptionEntrty();
                    exceptionEntrty.setExceptionInfo("脚本执行超时");
                    exceptionEntrty.setOperateTime(StringUtil.getCurrentDateStr());
                    exceptionEntrty.setNeId(ssh.session.getNeConnectionInfo().getNeId());
                    exceptionEntrty.setUsername(ssh.session.getGoduUser().getUserName());
                    exceptionEntrty.setState(ssh.session.getScriptExecutor().getNeStatus().toString());
        	        SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(), GlobalObject.getConfigUtils().getStateReceivePort(), exceptionEntrty);
				}
				break;
			case LOGIN_SUCCEED:
				/**
				 * 当登陆成功后，session空闲时间如果大于session超时预设时间，则关闭该session
				 */
				if(currentTime - ssh.lastIdleTime > (ssh.session.getNeScript().getTimeOutSession()*1000)){
                    ch.clear();
                    ch.writeBytes("\r\n[GODU: NE IDLE TIMEOUT]\r\n".getBytes());
                    ssh.scriptExecutor.write2User(ssh, ch, true);
                    logger.warn("[NE idle time out]," + "session id=" + (ssh.session.getNeConnectionInfo() == null ? "" : ssh.session.getNeConnectionInfo().getSessionId()) + ",NE=" + ssh.session.getNeScript().getID());
                    ssh.session.infoAll("[NE idle time out]," + "session id=" + (ssh.session.getNeConnectionInfo() == null ? "" : ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
                    ssh.lastIdleTime = System.currentTimeMillis();
				    // 当idle过程超时的时候，将不仅断开网元session，而且断开client与godu之间的session，避免godu里面存在僵尸session
                    ssh.close();
                }
				break;
			// EXCEPTION and LOGOUT_SUCCEED share the logout limit with LOGOUTING. A connection
			// left in any of them without a fresh `lastLogoutTime` is closed after
			// `getTimeOutLogout()` seconds.
			case LOGOUTING:
			case EXCEPTION:
			case LOGOUT_SUCCEED:
				/**
				 * 当登出过程超时，则主动关闭该session
				 */
				if(currentTime - ssh.lastLogoutTime > (ssh.session.getNeScript().getTimeOutLogout()*1000)){
                    ch.clear();
                    ch.writeBytes("\r\n[GODU: NE LOGOUTING TIMEOUT]\r\n[GODU: NE LOGOUT FAILED]\r\n".getBytes());
                    ssh.scriptExecutor.write2User(ssh, ch, true);
                    logger.warn("[NE logouting timeout]," + "session id=" + (ssh.session.getNeConnectionInfo() == null ? "" : ssh.session.getNeConnectionInfo().getSessionId()) + ",NE=" + ssh.session.getNeScript().getID());
                    ssh.session.infoAll("[NE logouting timeout]," + "session id=" + (ssh.session.getNeConnectionInfo() == null ? "" : ssh.session.getNeConnectionInfo().getSessionId())+",NE="+ssh.session.getNeScript().getID());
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
	 * Blocks the caller through the SSH handshake (up to 20 s) and the shell opening, and throws
	 * if either fails. On success, reading and timeout checking run in the background and the
	 * channel is registered globally.
	 */
	public SshChannelNew(String hostName,int port,String userName,String password,com.welrarix.godu.pojo.Session session) throws Exception{
		this.session = session;
		
		this.attachment = session;
		// Set before anything that can throw, so the session refers to this channel even when
		// construction fails.
		this.session.setNeChannel(this);
		currentTime = System.currentTimeMillis();
		// All four timestamps start at the same instant, so no state's age is measured from zero,
		// which would exceed every limit on the first check.
		lastConnictTime = currentTime;
		lastLoginTime = currentTime;
		lastIdleTime = currentTime;
		lastLogoutTime = currentTime;
		
		scriptExecutor = new ScriptExecutor(session);
		
		// Read from the `ScriptExecutor`, so it must follow that object's creation.
		charSet = scriptExecutor.getCharSet();
		
		this.logger = GODULoggerFactory.getLogger(SshChannelNew.class, session);

		logger.info("building socket,connect to "+hostName+":"+port+",userName="+userName+",timeout="+session.getNeScript().getTimeOutLogin());
		
		JSch jsch = new JSch();
		
		jsession = jsch.getSession(userName,hostName, port);
        if (jsession == null) {
        		throw new Exception("connect session is null");
        }
        
        // A password marked for hiding is unwrapped with `getActualString` before use, and the
        // session is told which string to mask in logs. Otherwise masking is switched off for this
        // session.
        String tempPWD = password;
        if(StringUtil.isShouldHide(password)){
        	session.setHideLog(true);
			session.setHideString(StringUtil.getHideString(password));
			tempPWD = StringUtil.getActualString(password);
		}else{
			session.setHideLog(false);
		}
        
        jsession.setPassword(tempPWD);
        // Host key checking is disabled, so the connection does not need the NE's key to be known
        // beforehand.
        jsession.setConfig("StrictHostKeyChecking", "no");
        // Reset just before the handshake, so the CONNECTING limit counts from the start of
        // connect.
        lastConnictTime = System.currentTimeMillis();
        // The JSch connect timeout is given in milliseconds: 20 000 ms here.
        jsession.connect(20*1000);
        try {
		// Only opening the shell is wrapped. If it fails, the already-connected SSH session is
		// disconnected before the exception is rethrown, while a failure inside `jsession.connect`
		// propagates directly.
		channel = (ChannelShell)jsession.openChannel("shell");
		channel.connect();
        } catch (Exception e) {
        	jsession.disconnect();
        	throw e;
        }
		
		stdout = channel.getInputStream();
		stdin = channel.getOutputStream();
		
        
        /**
         * 根据网元当前连接情况，转为登录态
         */
        scriptExecutor.setNeStatus(NeStatus.LOGINING);
        // The login timer starts as the status becomes LOGINING, before the monitor's first tick
        // one second later.
        lastLoginTime = System.currentTimeMillis();
        logger.info("connecting ne succeed," + "session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
        
        /**
         * TimeOutMonitor每1s进行一次超时判断
         */
        fu = sheduleES.scheduleWithFixedDelay(new TimeOutMonitor(this, logger), 1, 1, TimeUnit.SECONDS);
        
        // The monitor future is assigned before the worker starts, so `fu` is set whenever
        // `SshWorker` checks it at the end of its run.
        es.execute(new SshWorker(this, stdout, session, scriptExecutor, logger));
        
    	// Reached only after both background tasks have started; a constructor that throws earlier
    	// leaves no global registration.
    	GlobalObject.insertSession(this);
	}
	    
	/**
	 * Writers are serialised on the instance lock. A `ChannelBuffer` is treated as raw user
	 * keystrokes and a String as a script command. Other types and null are ignored, and every
	 * path returns null, so callers get no future.
	 */
	@Override
	public synchronized ChannelFuture write(Object message) {
		if(message == null){
			return null;
		}
		String cmd = null;
		if(message instanceof ChannelBuffer){
			try {
				// Copies the readable bytes into a new buffer without LF (0x0a) while keeping CR;
				// for example, `"ls\r\n"` is sent as `"ls\r"`.
				ChannelBuffer buf = ChannelBuffers.dynamicBuffer(0);
				ChannelBuffer cb = (ChannelBuffer)message;
				logger.debug("user input: " + HexBinaryConverter.printHexString(cb.array()));
				// Mark and reset leave `cb`'s reader index unchanged, so `cb` can be decoded again
				// below for the debug log and line tracking.
				cb.markReaderIndex();
				byte temp = 0x00;
				// 去掉用户输入中的换行符
				while (cb.readable()) {
					temp = cb.readByte();
					if (temp == 0x0a) {
						continue;
					}
					buf.writeByte(temp);
				}
				cb.resetReaderIndex();
				if (buf.readableBytes() > 0) {
					String msgStr = buf.toString(Constant.CHAR_SET);
					// A hidden-string input is replaced by its actual text, re-encoded with
					// `charSet`, before being sent.
					if(StringUtil.isShouldHide(msgStr)){
						session.setHideLog(true);
						session.setHideString(StringUtil.getHideString(msgStr));
						msgStr = StringUtil.getActualString(msgStr);
						buf.clear();
						buf.writeBytes(msgStr.getBytes(charSet));
					}else{
						session.setHideLog(false);
					}
					// Counts the bytes actually sent, after LF removal and unwrapping.
					session.getNeConnectionInfo().addSendNum(buf.readableBytes());
					byte[] b = new byte[buf.readableBytes()];
					buf.readBytes(b);
					logger.debug("send to NE: " + HexBinaryConverter.printHexString(b));
					logger.info("send to NE,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",message=["+new String(b, Constant.CHAR_SET)+"]");
					stdin.write(b);
					stdin.flush();
					session.debugAll(cb.toString(Constant.CHAR_SET));
					if (scriptExecutor.getNeStatus() == NeStatus.LOGIN_SUCCEED) {
						// 按行拼接用户输入的命令，处理退格与删除键
						String msg = cb.toString(Constant.CHAR_SET);
						boolean flag = true;
						char[] c = msg.toCharArray();
						for(char ch : c){
							int i = ch;
							// CR, LF and TAB end a line, which is logged once and cleared; `flag`
							// stops the LF of a CR-LF pair from flushing again. Backspace (8)
							// removes the last character, 127 empties the line, and other
							// characters below 32 are dropped. For example, `"lx"`, backspace,
							// `"s\r\n"` logs `"ls"`.
							if (i != 13 && i != 10 && i != 9) {
								flag = true;
								if (sb.length() > 0 && i == 8) {
									sb.deleteCharAt(sb.length() - 1);
								} else if (i > 31) {
									if (i == 127) {
										sb.setLength(0);
									} else if (sb.length() != 0) {
										// Every other character above 31 is appended, whether or
										// not the line already has content.
										sb.append(ch);
									} else if (i != 127) {
										sb.append(ch);
									}
								}
							} else if (flag && sb.length() > 0){
								session.debugDown(sb + "\r\n");
								sb.setLength(0);
								flag = false;
							}
						}
					}
					b = null;
				}
			} catch (IOException e) {
				session.errorAll(PrintStackTrace.getStackTrace(e));
				String errMsg = e.getMessage();
				 //若在write或read过程中连接关闭了，则直接关闭整个Session
		        logger.error("NE exception,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",errorMsg=["+errMsg+"]");
		        if(errMsg != null){
		        	if(errMsg.contains("closed")){
		        		closeImmediately();
		        	}
		        }
			}
		}else if (message instanceof String) {
			cmd = (String)message;
			
			String logStr = cmd;
			// `logStr` keeps the newlines for the session debug logs, while the NE receives the
			// command without LF.
			cmd = cmd.replaceAll("\n", "");
			
			if(StringUtil.isShouldHide(cmd)){
				session.setHideLog(true);
				session.setHideString(StringUtil.getHideString(cmd));
				cmd = StringUtil.getActualString(cmd);
			}else{
				session.setHideLog(false);
			}
			
			// The count uses the platform default encoding while the bytes written use `charSet`;
			// for ASCII commands the two agree.
			session.getNeConnectionInfo().addSendNum(cmd.getBytes().length);
			try {
				logger.info("send to NE,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",message=["+cmd+"]");
				stdin.write(cmd.getBytes(charSet));
				stdin.flush();
				session.debugAll(logStr);
				// A String command is logged down whole, bypassing the keystroke line buffer `sb`.
				if (scriptExecutor.getNeStatus() == NeStatus.LOGIN_SUCCEED) {
					session.debugDown(logStr);
				}
			} catch (IOException e) {
				session.errorAll(PrintStackTrace.getStackTrace(e));
				String errMsg = e.getMessage();
				 //若在write或read过程中连接关闭了，则直接关闭整个Session
		        logger.error("NE exception,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",errorMsg=["+errMsg+"]");
		        if(errMsg != null){
		        	if(errMsg.contains("closed")){
		        		closeImmediately();
		        	}
		        }
			}
		}
		
		return null;
	}
	
	
	/**
	 * close()是一个带有过程性的方法，先执行登出脚本，等登出脚本运行结束后再close
	 * 而本方法为立即结束
	 */
	public ChannelFuture closeImmediately(){
		try {
			// `cancel(false)` lets a running tick finish. `SshWorker` reads this cancelled flag to
			// avoid a second close.
			if(fu != null && !fu.isCancelled()){
				fu.cancel(false);
			}
		}catch (Throwable t) {
			logger.warn("stop schedule have a problem:"+PrintStackTrace.getStackTrace(t));
		}
		logger.info("NE closeImmediately,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
		// Looked up before `removeBothChannel` drops the mapping between this channel and the user
		// channel.
		Channel ch = GlobalObject.getChannel(this);
		try {
			if (stdin != null) {
				stdin.close();
			}
			if (stdout != null) {
				stdout.close();
			}
		} catch (IOException e) {
			session.errorAll(PrintStackTrace.getStackTrace(e));
		} finally {
			GlobalObject.removeBothChannel(this);
			if (channel != null) {
				channel.disconnect();
			}
			if (jsession != null) {
				jsession.disconnect();
			}
		}
		try {
			// Closing the client-side channel here also ends the user's connection.
			if (ch != null) {
				if (ch.isConnected()) {
					ch.close();
				}
			}
		} finally {
	        // Wakes every thread waiting on the session object. This is done in a finally block,
	        // so waiters are released even if closing the user channel throws.
	        synchronized(session){
	     	   session.notifyAll();
	     	   logger.info("NE closeImmediately, notifyAll, session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
	        }
		}

     	// 将此session设为空状态
     	session.setStatus(Constants.ACCEPTOR_STATUS_COMMAND);
     	// Runs after all the logging above, so the session's logger is closed last.
     	session.closeLogger();
     	
	    return null;
	}
	
	/**
	 * 此处为需要执行相关命令，然后在退出的close
	 */
	@Override
	public ChannelFuture close() {
		// The status becomes LOGOUTING on every path. Only a logged-in NE gets the logout script
		// with a fresh logout timer. An exited script closes at once, and anything else drives the
		// script anyway.
		boolean isExecuteLogoutScript = false;
        logger.info("closing NE,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID() + ",status = " + scriptExecutor.getNeStatus());
        if(scriptExecutor.getNeStatus() == NeStatus.LOGIN_SUCCEED){
        	/**
        	 * 当网元登陆态时，若关闭通道，则执行登出脚本
        	 */
        	isExecuteLogoutScript = true;
        }
        // Set before the branch, so `isExited` and `executeAutoScript` see LOGOUTING, and later NE
        // output is fed to the logout script by `SshWorker`.
        scriptExecutor.setNeStatus(NeStatus.LOGOUTING);
        if(isExecuteLogoutScript){
        	/**
        	 * 若执行登出脚本，则此处并没有真正的将连接关闭，而是等待登出脚本已执行后，在notify.status:logoutIng--->logoutSucceed
        	 */
        	lastLogoutTime = System.currentTimeMillis();
            scriptExecutor.setNeStatus(NeStatus.LOGOUTING);
            logger.info("execute logoutScript,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
            // Starts the logout script with an empty buffer. `SshWorker` detects completion when
            // `executeAutoScript` returns true on later output. If the NE stays silent, the
            // monitor closes the connection after the logout limit.
            scriptExecutor.executeAutoScript(this, ChannelBuffers.dynamicBuffer(0));
        }else if(scriptExecutor.isExited()){
        	/**
        	 * 脚本已退出，则直接关闭
        	 */
        	closeImmediately();
        }else{
        	// `lastLogoutTime` is not refreshed on this path, so the logout limit counts from its
        	// last earlier value. A close during a login longer than that limit is therefore ended
        	// on the next tick.
        	scriptExecutor.executeAutoScript(this, ChannelBuffers.dynamicBuffer(0));
        }
		return null;
	}
	
	private class SshWorker implements Runnable{

		private final GODULogger logger;
	    private final SshChannelNew neChannel;
	    private final InputStream stdout;
	    private final com.welrarix.godu.pojo.Session session;
	    private ScriptExecutor scriptExecutor;
	    
	    private SshWorker(SshChannelNew neChannel,InputStream stdout,com.welrarix.godu.pojo.Session session,ScriptExecutor scriptExecutor,GODULogger logger){
	        this.neChannel = neChannel;
	        this.stdout = stdout;
	        this.session = session;
	        this.logger = logger;
	        this.scriptExecutor = scriptExecutor;
	    }

		@Override
		public void run() {
			BufferedInputStream bins = new BufferedInputStream(stdout);
			int i=-1;
			byte[] b = new byte[4096];
			// 对从网元获取的数据进行处理
			try {
				while((i=bins.read(b))!=-1){
					ChannelBuffer chBuf = ChannelBuffers.dynamicBuffer(i);
					chBuf.writeBytes(b, 0, i);
					// Masking precedes writing, counting and logging, so the user, the counters
					// and the debug log all see masked bytes.
					chBuf = session.mask(chBuf);
					int count = 0;
					// A refused write is retried once a second. `count` runs from 0 to 32, giving
					// 33 sleeps of about 33 s in all; the next refusal sends with true and moves
					// on.
					while(!scriptExecutor.write2User(neChannel, chBuf, false)){
						neChannel.lastIdleTime = neChannel.currentTime; //此处是为了防止客户端发送命令超时导致godu自动退出 因为连接里面的时间是从最后一次发送命令开始计时的
						if(count <= 32){
							logger.info("sshNehandler messageReceived can not write:"+(count++));
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								// An interrupt is only printed, and retrying continues.
								e.printStackTrace();
							}
						} else {
							scriptExecutor.write2User(neChannel, chBuf, true);
							break;
						}
					}
					// Counted after masking, so the figure reflects what the user received.
					session.getNeConnectionInfo().addReceiveNum(chBuf.readableBytes());
					session.debugUp(chBuf.toString(charSet));
					if(scriptExecutor.getNeStatus() == NeStatus.LOGIN_SUCCEED){
						//网元登录成功，将最后一次交互变量重新赋值
						neChannel.lastIdleTime = neChannel.currentTime;
					}else if(scriptExecutor.getNeStatus() == NeStatus.LOGINING){
						// Refreshed on each chunk, so login times out only after a silent gap
						// longer than the login limit.
						neChannel.lastLoginTime = neChannel.currentTime;
						logger.info("logining NE,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",receive data=["+chBuf.toString(Constant.CHAR_SET)+"]");
						session.getNeConnectionInfo().setConnState("logining");
						//如果返回true，则表示脚本已经执行完成，网元登录成功
						if(scriptExecutor.executeAutoScript(neChannel, chBuf)){
							logger.info("login succeed NE,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
							scriptExecutor.setNeStatus(NeStatus.LOGIN_SUCCEED);
							neChannel.lastIdleTime = System.currentTimeMillis();
							session.getNeConnectionInfo().setConnState("login succeed");
							switchTime();
							// After login the session switches to data mode and the user channel's
							// `"idleHandler"` is removed. From then on, idle timing is left to the
							// monitor's LOGIN_SUCCEED branch.
							session.getGoduUser().setNeId(session.getNeScript().getID());
							session.setStatus(Constants.ACCEPTOR_STATUS_DATA);
							Channel userCh = GlobalObject.getChannel(neChannel);
							if(userCh != null){
								if(userCh.getPipeline().get("idleHandler") != null){
									userCh.getPipeline().remove("idleHandler");
								}
							}
						}
					}else if(scriptExecutor.getNeStatus() == NeStatus.LOGOUTING){
						// Refreshed on each chunk while logging out, so the logout limit also
						// measures silence.
						neChannel.lastLogoutTime = neChannel.currentTime;
						logger.info("logouting NE,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID()+",receive data=["+chBuf.toString(Constant.CHAR_SET)+"]");
						session.getNeConnectionInfo().setConnState("logouting");
						if(scriptExecutor.executeAutoScript(neChannel, chBuf)){
							logger.info("logout succeed NE,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId())+",NE="+session.getNeScript().getID());
							scriptExecutor.setNeStatus(NeStatus.LOGOUT_SUCCEED);
							session.getNeConnectionInfo().setConnState("logout succeed");
							switchTime();
							neChannel.lastLogoutTime = System.currentTimeMillis();
							// The user is told logout succeeded before the close.
							// `closeImmediately` then cancels `fu`, so the check after the loop
							// skips a second close when the stream ends.
							scriptExecutor.write2UserLogoutSecceedInfo(neChannel);
							neChannel.closeImmediately();
						}
					}
					chBuf = null;
				}
			} catch (IOException e) {
				// Closing `stdout` in `closeImmediately` ends the read here or as end of stream,
				// and either way control reaches the check below.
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
		 * 状态切换时，将切换状态的时间记录
		 */
		private void switchTime() {
			// Null checks let this run when the session or its connection info is absent.
			if(session != null){
				NeConnectionInfo neConnInfo = session.getNeConnectionInfo();
				if(neConnInfo != null){
					neConnInfo.setSwitchStateTime(System.currentTimeMillis());
				}
			}
		}
	}

	@Override
	public Integer getId() {
		// The id is the JSch shell channel's hash code, or null when no shell channel is held.
		if(channel != null){
  		  return channel.hashCode();
  	  }
		return null;
	}

	@Override
	public ChannelFactory getFactory() {
		return null;
	}

	@Override
	public Channel getParent() {
		return null;
	}

	@Override
	public ChannelPipeline getPipeline() {
		return null;
	}

	@Override
	public boolean isOpen() {
		// `isOpen`, `isBound` and `isConnected` share one test: true only while both JSch objects
		// exist and the shell reports connected. The disconnect in `closeImmediately` turns them
		// false.
		if(channel != null && jsession != null){
			return channel.isConnected();
		}
		return false;
	}

	@Override
	public boolean isBound() {
		if(channel != null && jsession != null){
			return channel.isConnected();
		}
		return false;
	}

	@Override
	public boolean isConnected() {
		if(channel != null && jsession != null){
			return channel.isConnected();
		}
		return false;
	}

	@Override
	public ChannelFuture write(Object message, SocketAddress remoteAddress) {
		return null;
	}

	@Override
	public ChannelFuture bind(SocketAddress localAddress) {
		return null;
	}

	@Override
	public ChannelFuture connect(SocketAddress remoteAddress) {
		return null;
	}

	@Override
	public ChannelFuture disconnect() {
		return null;
	}

	@Override
	public ChannelFuture unbind() {
		return null;
	}

	@Override
	public ChannelFuture getCloseFuture() {
		return null;
	}

	@Override
	public int getInterestOps() {
		// Interest operations are inert: no ops, not readable, not writable, and setters return
		// null.
		return 0;
	}

	@Override
	public boolean isReadable() {
		return false;
	}

	@Override
	public boolean isWritable() {
		return false;
	}

	@Override
	public ChannelFuture setInterestOps(int interestOps) {
		return null;
	}

	@Override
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
		// Orders channels by identity hash, so two distinct channels with equal identity hashes
		// compare as 0.
		if(o == this){
			return 0;
		}
		return Integer.compare(System.identityHashCode(this), System.identityHashCode(o));
	}

	@Override
	public SocketChannelConfig getConfig() {
		return null;
	}

	@Override
	public SocketAddress getLocalAddress() {
		// The local address is the GODU user-side channel's local address, not the SSH socket's.
		return (InetSocketAddress)session.getChannel().getLocalAddress();
	}

	@Override
	public SocketAddress getRemoteAddress() {
		// Rebuilt from the JSch session's configured host and port rather than read from a socket.
		return new InetSocketAddress(jsession.getHost(),jsession.getPort());
	}

}
