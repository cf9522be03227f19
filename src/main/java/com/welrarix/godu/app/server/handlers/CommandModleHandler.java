/*
 * Netty upstream handler for the command port. A line arriving while the attached Session is in
 * command state is tagged with the user name, parsed into an NeScript and used to open a network
 * element through NeFacade. On success the terminal type is recorded and API clients get the
 * script's resource data as JSON; on failure the session is marked errored, unregistered and its
 * channel closed. exceptionCaught and channelClosed both release resources through closeChannel,
 * and every entry point calls initLogger first because logger starts null.
 */
package com.welrarix.godu.app.server.handlers;

import com.welrarix.godu.command.Constant;
import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ne.NeFacade;
import com.welrarix.godu.pojo.ExceptionEntrty;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.GoduUser;
import com.welrarix.godu.pojo.NeInfo;
import com.welrarix.godu.pojo.NeInfoApi;
import com.welrarix.godu.pojo.OpennePojo;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.resource.NeScript;
import com.welrarix.godu.rs.resource.ResInterpreterImpl;
import com.welrarix.godu.util.GODULogger;
import com.welrarix.godu.util.GODULoggerFactory;
import com.welrarix.godu.util.JsonUtil;
import com.welrarix.godu.util.NettyUtil;
import com.welrarix.godu.util.PrintStackTrace;
import com.welrarix.godu.util.SocketUtils;
import com.welrarix.godu.util.StringUtil;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

public class CommandModleHandler extends SimpleChannelUpstreamHandler {
	private volatile GODULogger logger;

	/**
	 * 接收信息进行命令模式的相关工作
	 */
	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		initLogger(ctx);
		String userCmd = (String) e.getMessage();
		Session session = (Session) ctx.getChannel().getAttachment();
		String userName = session.getUserName();
		int state = session.getStatus();
		// Lines arriving in any other state are dropped by this method.
		if (state == Constants.ACCEPTOR_STATUS_COMMAND) {
			logger.info("普通端口下下发指令：" + userCmd);
			// 去掉空格
			userCmd = StringUtil.deleteBlank(userCmd) + " goduUser=" + userName.trim();
			session.setUserCmd(userCmd);

			// 脚本解析
			NeScript neScript = (NeScript)ResInterpreterImpl.getScript(userCmd);
			boolean loginNeSuccess = false; // 是否登录网元成功

			if (neScript != null && neScript.isValid()) {
				logger.info("script parse succeed");
				session.setNeScript(neScript);
				// Status becomes UNDO before openNe runs, so the session stops counting as
				// awaiting a command during the NE login.
				session.setStatus(Constants.ACCEPTOR_STATUS_UNDO);
				loginNeSuccess = NeFacade.openNe(session);
			}

			// Covers no script, an invalid script or a failed NE login; the inner tests only pick
			// the log text and whether a reason can be sent.
			if (neScript == null || !neScript.isValid() || !loginNeSuccess) {
				session.setStatus(Constants.ACCEPTOR_STATUS_ERROR); // 该session不再等待客户端输入
				
				if (neScript != null && neScript.isValid()) {
					logger.info("ne login failed");
				} else {
					logger.info("script parse faild");
				}
				if (neScript != null) {
					NettyUtil.writeStringToBuffer(neScript.getInvalidReason(), ctx);
					logger.info(neScript.getInvalidReason() + "退出GODU.");
				} else {
					logger.info("退出GODU.");
				}
				GlobalObject.removeSession(e.getChannel());
				e.getChannel().close();
			}
			
			// 判断是否有API过来
			OpennePojo pojo = new OpennePojo(userCmd);

			if(loginNeSuccess){
				// An app value starting with 'api_' marks an API client and is stored as the
				// terminal type; any other or missing app is treated as CRT.
				if(neScript!=null&&pojo.getApp()!=null&&pojo.getApp().startsWith("api_")){
					logger.info("terminal is API");
					GoduUser goduUser =session.getGoduUser();
					goduUser.setTerminalType(pojo.getApp());
					// The script's maps, charset and vendor and type ids pass through NeInfo into
					// NeInfoApi, which adds this server's app IP and port.
					NeInfo sc = new NeInfo();
					sc.setCmdEndFlagMap(neScript.getCmdEndFlag());
					sc.setCmdModeInfoMap(neScript.getCmdModeInfo());
					sc.setCmdModeSwitchMap(neScript.getCmdModeSwitch());
					sc.setMidCmdScript(neScript.getMidCmdScript());
					sc.setCharsetEncoding(neScript.getCharsetEncoding());
					sc.setVendorId(String.valueOf(neScript.getNeInfo().getVendor_id()));
					sc.setNeTypeId(String.valueOf(neScript.getNeInfo().getNe_type_id()));
					NeInfoApi api= new NeInfoApi();
					api.setCmdEndFlagMap(sc.getCmdEndFlagMap());
					api.setCmdModeInfoMap(sc.getCmdModeInfoMap());
					api.setCmdModeSwitchMap(sc.getCmdModeSwitchMap());
					api.setMidCmdScript(sc.getMidCmdScript());
					api.setCharsetEncoding(sc.getCharsetEncoding());
					api.setVendorId(sc.getVendorId());
					api.setNeTypeId(sc.getNeTypeId());
					api.setCmdModeAlias(sc.getCmdModeAlias());
					api.setAppIp(GlobalObject.getAppIp());
					api.setAppPort(String.valueOf(GlobalObject.getAppPort()));
					
					String js = JsonUtil.beanToJson(api);
					logger.info("返回给API的资源json：" + js);
					NettyUtil.writeStringToBuffer(js, ctx);
				}else{
					logger.info("terminal is CRT");
					GoduUser goduUser =session.getGoduUser();
					goduUser.setTerminalType("CRT");
				}
			}else{
				logger.error(userCmd + ":ne login failed");
			}
		}
	}

	/**
	 * 异常时关闭链接
	 */
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		initLogger(ctx);
		Session session = (Session) ctx.getChannel().getAttachment();
		logger.error("exception channel closed:" + PrintStackTrace.getStackTrace(e.getCause()));
		Channel ch = ctx.getChannel();
		// 输出提示异常信息
		ChannelBuffer chBuf = ChannelBuffers.dynamicBuffer(0);
		// A cause without a message sends nothing; the text is written only while the channel is
		// connected and writable.
		if (e.getCause().getMessage() != null) {
			chBuf.writeBytes(e.getCause().getMessage().getBytes(Constant.CHAR_SET));
			if (ch != null && ch.isConnected() && ch.isWritable()) {
				ch.write(chBuf);
			}
		}
		closeChannel(ctx,e.getChannel());
		
		// The report always carries the fixed script-timeout text and reads the NE id, user and
		// executor status from the Session.
		ExceptionEntrty exceptionEntrty = new ExceptionEntrty();
		exceptionEntrty.setExceptionInfo("脚本执行超时");
        exceptionEntrty.setOperateTime(StringUtil.getCurrentDateStr());
        exceptionEntrty.setNeId(session.getNeConnectionInfo().getNeId());
        exceptionEntrty.setUsername(session.getGoduUser().getUserName());
        exceptionEntrty.setState(session.getScriptExecutor().getNeStatus().toString());
        exceptionEntrty.setExceptionDetai(e.getCause().getMessage());
        SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(), GlobalObject.getConfigUtils().getStateReceivePort(), exceptionEntrty);
	}

	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		initLogger(ctx);
		logger.info("channel closed");
		closeChannel(ctx,e.getChannel());
	}

	/**
	 * When GlobalObject maps this user channel to a connected NE channel, NeFacade.closeNe handles
	 * teardown; otherwise the session is unregistered, the user channel closed if open, and the
	 * session logger closed in finally even if those steps throw.
	 */
	private void closeChannel(ChannelHandlerContext ctx,Channel channel) {
		// 释放网元资源
		Session session = (Session) ctx.getChannel().getAttachment();
		Channel neCannel = GlobalObject.getChannel(ctx.getChannel());
		if (null!=neCannel&&neCannel.isConnected()) {
			NeFacade.closeNe(session);
		}else{
			try{
				GlobalObject.removeSession(channel);
				if (channel.isConnected()) {
					logger.info("closing user channel");
					channel.close();
				}
				logger.info("ne channel have closed");
			}finally{
				session.closeLogger(); 
			}
			
		}
		
	}
	
	/**
	 * Double-checked locking: the outer read skips the lock once the logger is set, and the inner
	 * check stops two threads from both creating one.
	 */
	private void initLogger(ChannelHandlerContext ctx){
		if(logger==null){
			synchronized(this){
				if(logger==null){
					logger = GODULoggerFactory.getLogger(CommandModleHandler.class, (Session) ctx.getChannel().getAttachment()); //logger init
				}
			}
		}
	}
	
}
