/*
 * Stand-in replacement for the unpublished in-house socket library com.welrarix.gutil.socket,
 * written from what the resource server (004_rs) calls; runs over Netty 3.
 */
package com.welrarix.gutil.socket;

import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.beans.GPIPMessageHeader;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;
import com.welrarix.gutil.socket.exports.beans.SocketClientType;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;
import org.jboss.netty.handler.execution.ExecutionHandler;

/**
 * The wire format. Each message is one frame: a 4-byte big-endian length, then
 * <pre>
 *   type                     string
 *   header entry count       int32
 *   key, value (per entry)   string, string   (the message id is the entry "Message_Id")
 *   body                     bytes
 * </pre>
 * where string = bytes of UTF-8, and bytes = int32 length (-1 for null) followed by the bytes.
 * A client's first message has type CONNECT and carries its SocketClientInfo and the password in
 * the header; the server answers it like any request, with Connect_Result "accepted" or
 * "refused" (then it closes the channel).
 */
class GPIPMessageCodec {

	static final String TYPE_CONNECT = "CONNECT";

	static final String PASSWORD = "Password";

	static final String CONNECT_RESULT = "Connect_Result";

	static final String ACCEPTED = "accepted";

	static final String REFUSED = "refused";

	private static final String CLIENT_ID = "Client_Id";

	private static final String CLIENT_NAME = "Client_Name";

	private static final String CLIENT_TYPE = "Client_Type";

	private static final String CLIENT_EXTRA_INFO = "Client_Extra_Info";

	private static final String CLIENT_EXTRA_FLAG = "Client_Extra_Flag";

	private static final int MAX_FRAME_LENGTH = 64 * 1024 * 1024;

	/**
	 * The pipeline of one channel. With a pool, frames are cut on the I/O thread and the pool then
	 * sees whole frames, so its memory bounds count the received bytes.
	 */
	static ChannelPipeline pipeline(ExecutionHandler pool, ChannelHandler handler) {
		ChannelPipeline pipeline = Channels.pipeline();
		pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(MAX_FRAME_LENGTH, 0, 4, 0, 4));
		if (pool != null) {
			pipeline.addLast("pool", pool);
		}
		pipeline.addLast("decoder", new Decoder());
		pipeline.addLast("framePrepender", new LengthFieldPrepender(4));
		pipeline.addLast("encoder", new Encoder());
		pipeline.addLast("handler", handler);
		return pipeline;
	}

	static GPIPMessage connectMessage(SocketClientInfo clientInfo, String password) {
		GPIPMessage message = new GPIPMessage();
		message.setMessageType(TYPE_CONNECT);
		GPIPMessageHeader header = message.getMessageHeader();
		header.put(PASSWORD, password);
		header.put(CLIENT_ID, clientInfo.getClientId());
		header.put(CLIENT_NAME, clientInfo.getClientName());
		header.put(CLIENT_TYPE, clientInfo.getClientType() == null ? null : clientInfo.getClientType().name());
		header.put(CLIENT_EXTRA_INFO, clientInfo.getExtraInfo());
		header.put(CLIENT_EXTRA_FLAG, String.valueOf(clientInfo.isExtraFlag()));
		return message;
	}

	static SocketClientInfo clientInfo(GPIPMessage connectMessage) {
		GPIPMessageHeader header = connectMessage.getMessageHeader();
		String type = header.get(CLIENT_TYPE);
		return new SocketClientInfo(header.get(CLIENT_ID), header.get(CLIENT_NAME),
				type == null ? null : SocketClientType.valueOf(type), header.get(CLIENT_EXTRA_INFO),
				Boolean.parseBoolean(header.get(CLIENT_EXTRA_FLAG)));
	}

	/** The reply to request: same type, header Request_Message_Id = the request's id. */
	static GPIPMessage reply(GPIPMessage request, byte[] content) {
		GPIPMessage reply = new GPIPMessage();
		reply.setMessageType(request.getMessageType());
		reply.getMessageHeader().put(GPIPMessageHeader.Request_Message_Id, request.getMessageId());
		reply.setMessageContent(content);
		return reply;
	}

	static class Encoder extends OneToOneEncoder {
		@Override
		protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) {
			if (!(msg instanceof GPIPMessage)) {
				return msg;
			}
			GPIPMessage message = (GPIPMessage) msg;
			ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
			writeString(buffer, message.getMessageType());
			buffer.writeInt(message.getMessageHeader().size());
			for (Map.Entry<String, String> entry : message.getMessageHeader().entrySet()) {
				writeString(buffer, entry.getKey());
				writeString(buffer, entry.getValue());
			}
			writeBytes(buffer, message.getMessageContent());
			return buffer;
		}
	}

	static class Decoder extends OneToOneDecoder {
		@Override
		protected Object decode(ChannelHandlerContext ctx, Channel channel, Object msg) {
			if (!(msg instanceof ChannelBuffer)) {
				return msg;
			}
			ChannelBuffer buffer = (ChannelBuffer) msg;
			GPIPMessage message = new GPIPMessage();
			message.setMessageType(readString(buffer));
			for (int count = buffer.readInt(); count > 0; count--) {
				String key = readString(buffer);
				message.getMessageHeader().put(key, readString(buffer));
			}
			message.setMessageContent(readBytes(buffer));
			return message;
		}
	}

	private static void writeString(ChannelBuffer buffer, String value) {
		writeBytes(buffer, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	private static void writeBytes(ChannelBuffer buffer, byte[] value) {
		if (value == null) {
			buffer.writeInt(-1);
			return;
		}
		buffer.writeInt(value.length);
		buffer.writeBytes(value);
	}

	private static String readString(ChannelBuffer buffer) {
		byte[] value = readBytes(buffer);
		return value == null ? null : new String(value, StandardCharsets.UTF_8);
	}

	private static byte[] readBytes(ChannelBuffer buffer) {
		int length = buffer.readInt();
		if (length < 0) {
			return null;
		}
		if (length > buffer.readableBytes()) {
			throw new IllegalArgumentException("bad frame: field of " + length + " bytes");
		}
		byte[] value = new byte[length];
		buffer.readBytes(value);
		return value;
	}
}
