/*
 * Parses the telnet byte stream of a user channel with a five-state machine. Its state, its
 * pending verb and its subnegotiation buffer are instance fields, so a sequence split across reads
 * resumes where it stopped, and one instance must serve only one channel. Plain bytes from each
 * read go into a fresh buffer that is fired upstream; option commands are answered by answer, and
 * NAWS data is applied by subnegotiation.
 */
package com.welrarix.godu.app.server.handlers;

import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ne.handler.telnet.TelnetProtocolDefs;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.Session;

import java.awt.Dimension;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

/**
 * The server side of telnet on a user channel. On connect it creates the channel's Session,
 * registers it in GlobalObject and offers to echo and to suppress go-ahead (character mode), and
 * asks for the window size. Incoming IAC sequences are answered and stripped; a NAWS
 * subnegotiation sets the session's dimension; the remaining bytes go on as a ChannelBuffer.
 */
public class TelnetProtocolDecoder extends SimpleChannelUpstreamHandler {

	/**
	 * DATA is plain text, IAC follows an IAC byte, OPTION waits for the option after a verb, SB
	 * collects subnegotiation bytes, and SB_IAC follows an IAC inside one.
	 */
	private static final int DATA = 0, IAC = 1, OPTION = 2, SB = 3, SB_IAC = 4;

	private int state = DATA;
	private byte verb;
	private ChannelBuffer sub = ChannelBuffers.dynamicBuffer(16);

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		Channel channel = ctx.getChannel();
		Session session = new Session();
		session.setChannel(channel);
		session.setId(GlobalObject.getSessionID(channel));
		// The session is attached before super passes the event on, so the handlers behind, the
		// login handler among them, find it as the channel attachment.
		channel.setAttachment(session);
		GlobalObject.insertSession(channel);
		ChannelBuffer offer = ChannelBuffers.dynamicBuffer();
		offer.writeBytes(Constants.ECHO_OPEN);
		offer.writeBytes(Constants.SGA_OPEN);
		offer.writeBytes(TelnetProtocolDefs.WIND_SIZE);
		channel.write(offer);
		super.channelConnected(ctx, e);
	}

	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		GlobalObject.removeSession(ctx.getChannel());
		super.channelClosed(ctx, e);
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		ChannelBuffer in = (ChannelBuffer) e.getMessage();
		ChannelBuffer data = ChannelBuffers.dynamicBuffer(in.readableBytes());
		while (in.readable()) {
			byte b = in.readByte();
			switch (state) {
			case DATA:
				if (b == TelnetProtocolDefs.IAC) {
					state = IAC;
				} else {
					data.writeByte(b);
				}
				break;
			case IAC:
				// A doubled IAC is an escaped data byte of that value.
				if (b == TelnetProtocolDefs.IAC) {
					data.writeByte(b);
					state = DATA;
				} else if (b == TelnetProtocolDefs.SB) {
					sub.clear();
					state = SB;
				} else if (b == TelnetProtocolDefs.WILL || b == TelnetProtocolDefs.WONT
						|| b == TelnetProtocolDefs.DO || b == TelnetProtocolDefs.DONT) {
					verb = b;
					state = OPTION;
				} else {
					// Any other command after IAC, one that is neither a verb nor a
					// subnegotiation, is dropped without a reply.
					state = DATA;
				}
				break;
			case OPTION:
				answer(ctx.getChannel(), verb, b);
				state = DATA;
				break;
			case SB:
				if (b == TelnetProtocolDefs.IAC) {
					state = SB_IAC;
				} else {
					sub.writeByte(b);
				}
				break;
			case SB_IAC:
				if (b == TelnetProtocolDefs.SE) {
					subnegotiation(ctx.getChannel());
					state = DATA;
				} else {
					// An IAC not followed by SE is kept; for a doubled IAC this stores one escaped
					// byte.
					sub.writeByte(b);
					state = SB;
				}
				break;
			}
		}
		// A read that held only negotiation forwards nothing, so the handlers behind never get an
		// empty message.
		if (data.readable()) {
			Channels.fireMessageReceived(ctx, data, e.getRemoteAddress());
		}
	}

	/** Refuses every option but the ones offered on connect (echo, go-ahead) and NAWS. */
	private void answer(Channel channel, byte verb, byte option) {
		// A DO for ECHO or SGA only confirms what connect offered, and WONT or DONT get no reply,
		// which keeps the exchange from looping.
		if (verb == TelnetProtocolDefs.DO && option != TelnetProtocolDefs.ECHO && option != TelnetProtocolDefs.SGA) {
			channel.write(ChannelBuffers.wrappedBuffer(new byte[] { TelnetProtocolDefs.IAC, TelnetProtocolDefs.WONT, option }));
		} else if (verb == TelnetProtocolDefs.WILL && option != TelnetProtocolDefs.NAWS) {
			channel.write(ChannelBuffers.wrappedBuffer(new byte[] { TelnetProtocolDefs.IAC, TelnetProtocolDefs.DONT, option }));
		}
	}

	private void subnegotiation(Channel channel) {
		// NAWS carries the width, then the height, as two unsigned 16-bit values after the option
		// byte: option, 0, 80, 0, 24 gives a dimension of 80 by 24. Shorter data is ignored.
		if (sub.readableBytes() >= 5 && sub.getByte(0) == TelnetProtocolDefs.NAWS) {
			Session session = (Session) channel.getAttachment();
			session.setDimension(new Dimension(sub.getUnsignedShort(1), sub.getUnsignedShort(3)));
		}
	}
}
