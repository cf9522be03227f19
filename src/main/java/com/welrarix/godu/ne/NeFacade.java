/*
 * Opens a session's connection to a network element over ssh, telnet or corba, choosing by the
 * script's protocol name without regard to case, and tears it down again. openNe marks the session
 * as carrying data, creates its NeConnectionInfo, writes a header block to the session logs, then
 * connects. On success it stores the NE channel and registers the user channel and NE channel as a
 * pair in GlobalObject's route table. On failure it sets an error or command status, tells the
 * user where it can, and returns false. closeNe either wakes threads waiting on the session or
 * channel, or closes the NE channel; writeMsg2User is the shared way both send text to the user.
 */
package com.welrarix.godu.ne;

import com.welrarix.godu.command.Constant;
import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ne.handler.CustomIdleStateHandler;
import com.welrarix.godu.ne.handler.corba.CorbaChannel;
import com.welrarix.godu.ne.handler.ssh.SshChannelNew;
import com.welrarix.godu.ne.piplinefactory.SocketClientPipelineFactory;
import com.welrarix.godu.ne.piplinefactory.TelnetClientPipelineFactory;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.resource.INeScript;
import com.welrarix.godu.util.GODULogger;
import com.welrarix.godu.util.GODULoggerFactory;
import com.welrarix.godu.util.PrintStackTrace;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.DefaultChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

/**
 * opens and closes NE connections
 * 
 */
public class NeFacade {

	/**
	 * Seconds; used when the script's login timeout is 0.
	 */
	private static final int defaultTimeout = 20;

	/**
	 * Holder class: both bootstraps and their thread pools are built on first access to
	 * getBootstrap, not when NeFacade loads. Each bootstrap gets its own two fixed pools of 1000
	 * threads.
	 */
	private static class NeClientBootstrap {
		private static ClientBootstrap telnetBootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(Executors.newFixedThreadPool(1000),
				Executors.newFixedThreadPool(1000)));
		private static ClientBootstrap socketBootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(Executors.newFixedThreadPool(1000),
				Executors.newFixedThreadPool(1000)));

		static {
			telnetBootstrap.setPipelineFactory(new TelnetClientPipelineFactory());
			telnetBootstrap.setOption("keepAlive", true);
			// This socket-level limit is fixed at 20 seconds, separate from the script timeout
			// that openNe waits on.
			telnetBootstrap.setOption("connectTimeoutMillis", 20000);
			telnetBootstrap.setOption("tcpNoDelay", true);

			socketBootstrap.setPipelineFactory(new SocketClientPipelineFactory());
			socketBootstrap.setOption("keepAlive", true);
			socketBootstrap.setOption("connectTimeoutMillis", 20000);
			socketBootstrap.setOption("tcpNoDelay", true);
		}

		/**
		 * Any protocol other than "telnet", null included, gets the socket bootstrap.
		 */
		private static ClientBootstrap getBootstrap(String protocol) {
			if ("telnet".equalsIgnoreCase(protocol)) {
				return telnetBootstrap;
			} else {
				return socketBootstrap;
			}
		}
	}

	/**
	 * Returns true only after the NE channel exists and the route is inserted. The script must
	 * supply an ip in entry 0 and a numeric port in entry 1, and ssh and corba also read entries 2
	 * and 3. The user channel's remote address must be an InetSocketAddress, or the header casts
	 * fail.
	 */
	public static boolean openNe(Session session) {
		assert (session != null);
		GODULogger logger = GODULoggerFactory.getLogger(NeFacade.class, session);
		INeScript script = session.getNeScript();
		String[] conParm = script.getConnectionParams();
		// Set before connecting; each failure branch overwrites it.
		session.setStatus(Constants.ACCEPTOR_STATUS_DATA);

		// init logger object
		session.initLogger();

		// init connection info for every session's ne
		NeConnectionInfo neConnInfo = new NeConnectionInfo();
		// Stays "logining" on every failure path; only the success path changes it.
		neConnInfo.setConnState("logining");
		neConnInfo.setNeId(script.getID());
		neConnInfo.setUserName(session.getUserName());
		neConnInfo.setSwitchStateTime(System.currentTimeMillis());
		session.setNeConnectionInfo(neConnInfo);
		logger.info("connecting NE=" + script.getID() + ",protocol=" + script.getConnectionProtocol() + ",ip=" + conParm[0] + ",port=" + conParm[1] + ",userName=" + session.getUserName());

		// add information about user and ne
		StringBuilder sb = new StringBuilder();
		// A local formatter, so no lock is needed, unlike the shared one in NeConnectionInfo.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sb.append("# CONN_TIME:" + sdf.format(new Date()));
		sb.append("\r\n# USER_IP:" + ((InetSocketAddress) session.getChannel().getRemoteAddress()).getAddress().getHostAddress());
		sb.append("\r\n# APP_NAME:-1");
		sb.append("\r\n# USER_NAME:" + session.getUserName());
		sb.append("\r\n# USER_ID:" + session.getUserName());
		sb.append("\r\n# NE_ID:" + session.getNeScript().getID());
		sb.append("\r\n# NE_NAME:" + session.getNeScript().getID());
		// PORT_ID and PORT_NUM both carry the user's remote port.
		sb.append("\r\n# PORT_ID:" + ((InetSocketAddress) session.getChannel().getRemoteAddress()).getPort());
		sb.append("\r\n# PORT_NUM:" + ((InetSocketAddress) session.getChannel().getRemoteAddress()).getPort());
		sb.append("\r\n# SID:" + session.getId() + "\r\n");
		session.debugUp(sb.toString());
		session.infoDownWithoutTimePrefix(sb.toString());

		// do connection, handle errors
		if (DefaultChannelFuture.isUseDeadLockChecker()) {
			// Netty's deadlock checker rejects awaiting a future from an I/O thread; this turns it
			// off for the whole process and never turns it back on, so the telnet await below is
			// allowed.
			DefaultChannelFuture.setUseDeadLockChecker(false);
		}
		Channel neChannel = null;

		if ("ssh".equalsIgnoreCase(script.getConnectionProtocol())) {
			////////////// for ssh protocol ///////////////
			try {
				// Construction performs the connect, so a thrown error means the login failed.
				neChannel = new SshChannelNew(conParm[0], Integer.parseInt(conParm[1]), conParm[2], conParm[3], session);
				logger.info("neFacade connect ne succeed,NE=" + script.getID());
			} catch (Throwable e) {
				session.setStatus(Constants.ACCEPTOR_STATUS_ERROR);
				// JSch reports a refused password as "Auth fail".
				String msg = "Auth fail".equals(e.getMessage()) ? Constants.SSH_Authentication_Failed_Msg : e.getMessage();
				logger.info("connecting NE=" + script.getID() + ",exception=" + PrintStackTrace.getStackTrace(e));
				// A null message still yields an empty buffer, which is written.
				ChannelBuffer chBuf = ChannelBuffers.dynamicBuffer(0);
				if (msg != null) {
					chBuf.writeBytes(msg.getBytes(Constant.CHAR_SET));
				}
				Channel ch = session.getChannel();
				// If the user channel is gone or not writable the message is dropped, but false is
				// still returned.
				if (ch != null && ch.isConnected() && ch.isWritable()) {
					ch.write(chBuf);
				}
				return false;
			}
		} else if ("telnet".equalsIgnoreCase(script.getConnectionProtocol())) {
			////////////////////// for telnet protocol ////////////
			int timeout = script.getTimeOutLogin();
			// Example: a script timeout of 0 becomes 20 seconds, and 45 stays 45; the same value
			// sets the idle handler below.
			timeout = timeout == 0 ? defaultTimeout : timeout;
			logger.info("building socket,connect to " + conParm[0] + ":" + conParm[1] + ",timeout=" + timeout);
			// Always the telnet bootstrap here, since this branch matched "telnet".
			ChannelFuture future = NeClientBootstrap.getBootstrap(script.getConnectionProtocol()).connect(new InetSocketAddress(conParm[0], Integer.parseInt(conParm[1])));
			neChannel = future.getChannel();
			// The session is attached before the wait, so it is already present when the connect
			// completes; it is set again after success.
			if (neChannel != null) {
				// binding session to channel
				neChannel.setAttachment(session);
			}
			// wait for timeout seconds
			boolean isSuccess = future.awaitUninterruptibly(timeout, TimeUnit.SECONDS) && future.isSuccess();
			// False means the connect did not succeed before the wait ran out.
			if (!isSuccess) { // for timeout
				session.setStatus(Constants.ACCEPTOR_STATUS_ERROR);
				writeMsg2User(session, "\r\n[GODU: NE CONNECTING TIMEOUT]\r\n[GODU: NE LOGIN FAILED]\r\n");
				// The cause is the connect exception, or null when the wait simply ran out.
				String msg = PrintStackTrace.getStackTrace(future.getCause());
				session.errorDown(msg);
				logger.error(msg);
				logger.info("connecting maybe timeout,NE=" + script.getID() + ",exception=" + msg);
				// Cancelling and closing keeps a connect that completes late from leaving a live
				// channel behind.
				future.cancel();
				future.getChannel().close();
				return false;
			}
			// register session on this channel
			future.getChannel().setAttachment(session);
			// Stored so closeNe can find and close it.
			session.setNeChannel(neChannel);

			// set the client channel idle for timeout seconds
			if (neChannel.getPipeline().get("idleHandler") != null) {
				// Pipeline handler names must be unique, and addFirst with an existing name
				// throws, so any old idle handler is removed first.
				neChannel.getPipeline().remove("idleHandler");
			}
			neChannel.getPipeline().addFirst("idleHandler", new CustomIdleStateHandler(timeout));
		} else if ("corba".equalsIgnoreCase(script.getConnectionProtocol())) {
			////////////////////// for corba protocol /////////////
			try {
				neChannel = new CorbaChannel(conParm[0], Integer.parseInt(conParm[1]), conParm[2], conParm[3], session);
			} catch (Throwable e) {
				// Unlike the ssh branch, the full stack trace is sent to the user, the user
				// channel is closed, and the status becomes command rather than error.
				session.setStatus(Constants.ACCEPTOR_STATUS_COMMAND);
				String msg = PrintStackTrace.getStackTrace(e);
				logger.error(msg);
				logger.info("connecting NE=" + script.getID() + ",exception=" + msg);
				ChannelBuffer chBuf = ChannelBuffers.dynamicBuffer(0);
				if (msg != null) {
					chBuf.writeBytes(msg.getBytes(Constant.CHAR_SET));
				}
				if (session.getChannel() != null) {
					session.getChannel().write(chBuf);
					session.getChannel().close();
				}
				return false;
			}
		} else {
			// A null protocol also lands here, since every equalsIgnoreCase above returns false
			// for null.
			logger.error("login script protocol is not correct");
			session.setStatus(Constants.ACCEPTOR_STATUS_ERROR);
			return false;
		}

		// login succeed,update the session information
		session.getNeConnectionInfo().setConnState("login succeed");

		if (neChannel != null) {
			// The id has the form "<local address>&&<channel id>".
			neConnInfo.setSessionId(neChannel.getLocalAddress() + "&&" + neChannel.getId());
		}
		
		// establish route
		GlobalObject.insertRouteChannel(session.getChannel(), neChannel);
		logger.info("connecting ne succeed,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId()) + ",NE=" + script.getID());
		return true;
	}

	/**
	 * Has three outcomes: wake waiters when a logout is under way, report "not connected", or
	 * close the NE channel.
	 */
	public static void closeNe(Session session) {
		// if status is logouting or logout succeed, just notify and do nothing!
		if (session.getScriptExecutor() != null && (session.getScriptExecutor().getNeStatus() == NeStatus.LOGOUT_SUCCEED || session.getScriptExecutor().getNeStatus() == NeStatus.LOGOUTING)) {
			// notifyAll needs the session's monitor held, or it throws
			// IllegalMonitorStateException.
			synchronized (session) {
				session.notifyAll();
			}
			return;
		}

		GODULogger logger = GODULoggerFactory.getLogger(NeFacade.class, session);

		if (session.getNeScript() == null || session.getNeChannel() == null || !session.getNeChannel().isConnected()) {// NE not connected
			// Drops the session back to command status so the user can issue another command.
			session.setStatus(Constants.ACCEPTOR_STATUS_COMMAND);
			writeMsg2User(session, "\r\n[NE has not connected!]\r\n");
			logger.info("close NE,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId()) + ",NE has not connected,NE=" + (session.getNeScript() == null ? "" : session.getNeScript().getID()));
			return;
		}

		logger.info("close NE,session id=" + (session.getNeConnectionInfo() == null ? "" : session.getNeConnectionInfo().getSessionId()) + ",NE=" + session.getNeScript().getID());
		// The check above already required a connected channel, so the notifyAll branches run only
		// if it disconnected in between.
		if (session.getNeChannel() instanceof SshChannelNew || session.getNeChannel() instanceof CorbaChannel) {
			// for ssh and corba protocol
			if (session.getNeChannel().isConnected()) {
				session.getNeChannel().close();
			} else {
				synchronized (session.getNeChannel()) {
					session.getNeChannel().notifyAll();
				}
			}
		} else {
			// for telnet and socket protocol
			if (session.getNeChannel() != null && session.getNeChannel().isConnected()) {
				session.getNeChannel().close();
			} else {
				// TODO the abnormal situation
				synchronized (session.getNeChannel()) {
					session.getNeChannel().notifyAll();
				}
			}
		}
	}

	/**
	 * Empty or null text sends nothing.
	 */
	private static void writeMsg2User(Session session, String msg) {
		if (msg == null || "".equals(msg)) {
			return;
		}
		// Encodes with the platform default charset, not Constant.CHAR_SET.
		byte[] errorMsg = msg.getBytes();
		ChannelBuffer chBuf = ChannelBuffers.dynamicBuffer();
		chBuf.writeBytes(errorMsg);
		// Text is silently dropped when the user channel is null or disconnected.
		if (session.getChannel() != null && session.getChannel().isConnected()) {
			session.getChannel().write(chBuf);
		}
	}
}
