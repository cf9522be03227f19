/*
 * Passes each inbound buffer to a TelnetParser owned by this handler instance, which answers
 * Telnet negotiation and forwards the remaining bytes down the pipeline. On an exception it logs
 * the stack trace and resolves the peer channel routed to this connection through GlobalObject. If
 * no route exists, it falls back to the channel kept in the Session attachment. It then writes the
 * exception message to that peer when the peer is connected and writable, and closes the peer.
 */
package com.welrarix.godu.ne.handler.telnet;

import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.util.PrintStackTrace;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理TELNET登录
 * 
 */
public class TelnetClientHandler extends SimpleChannelHandler{

	private static final Logger logger = LoggerFactory.getLogger(TelnetClientHandler.class);
	
	
	/**
	 * 负责telnet协议的解码 和 协商应答
	 * 
	 */
	private TelnetParser telnetParser = new TelnetParser();
	
	
	/**
	 * 执行相应的解码
	 * 
	 */
	public void messageReceived(final ChannelHandlerContext ctx, final MessageEvent e) 
	{
		//执行解码，并写到下一handler
		telnetParser.parse(ctx, e);
	}
	

	
	/**
	 * 当socket或解码器出现异常的时候所采取的行为
	 * 
	 */
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) 
	{
		logger.error(PrintStackTrace.getStackTrace(e.getCause()));
		// This follows this channel's session key through the route map to the paired connection,
		// and yields null when no route is registered.
		Channel ch = GlobalObject.getChannel(ctx.getChannel());
		if (ch == null) {
			Session session = (Session)e.getChannel().getAttachment();
			ch = session.getChannel();
		}
		
		// The message is written only to a live, writable peer, so nothing is queued on a channel
		// that is already gone.
		if (ch != null && ch.isConnected() && ch.isWritable()) {
			String errorMsg = e.getCause().getMessage();
			if (errorMsg != null) {
				ChannelBuffer chBuf = ChannelBuffers.dynamicBuffer(0); 
				//在这里需要判断异常的种类，决定是否关闭与客户端的连接 
				chBuf.writeBytes(e.getCause().getMessage().getBytes());
				ch.write(chBuf);
				chBuf = null;
			}
		}
		
		// The channel closed here is the peer, not this connection, and only while this connection
		// is still connected.
		if (ctx.getChannel().isConnected() && ch != null) {
			ch.close(); //关闭与客户端的连接
		}
	}

}
