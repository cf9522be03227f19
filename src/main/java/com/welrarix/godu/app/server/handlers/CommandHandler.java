/*
 * Filters keystrokes from a user terminal before they reach a connected network element, choosing
 * what to do from the status of the Session attached to the channel. In data status it forwards
 * ordinary bytes at once. A line that starts with the command prefix is instead buffered in the
 * session's input line until enter, and is then used to close the element session, to switch
 * between line and character input, or to be forwarded. In command and verify status it gathers
 * one line and fires it further up the pipeline; undo status only echoes, and any other status
 * closes the channel. Forwarded bytes pass through replaceOverCmd, which rewrites enter keys and
 * then either writes straight to the element channel in character mode or fires upstream to the
 * CommandLineHandler this class inserts in line mode.
 */
package com.welrarix.godu.app.server.handlers;

import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ne.NeFacade;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.util.GODULogger;
import com.welrarix.godu.util.GODULoggerFactory;
import com.welrarix.godu.util.HexBinaryConverter;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

/**
 * I'm a handler created for commond line
 * 
 * 
 */
public class CommandHandler extends SimpleChannelUpstreamHandler {
	private volatile GODULogger logger;
	/**
	 * Whether a command prefix has been recognised and keystrokes are being buffered as a command;
	 * it belongs to the handler instance and survives between messages, so one command may span
	 * several reads.
	 */
	boolean command = false;

	/**
	 * I'm a message handler for godu user input <br>
	 * status 2: parse command prefix and forward other input to ne <br>
	 * status -1: echo only <br>
	 * status 0 or 1: assemble login input until enter, then pass it on <br>
	 * any other status closes the channel
	 */
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		final Channel channel = ctx.getChannel();
		ChannelBuffer cb = (ChannelBuffer) e.getMessage();
		Session session = (Session) ctx.getChannel().getAttachment();
		
		// The logger is created once, lazily, from the session of the first message, using
		// double-checked locking on the volatile field.
		if (null == logger) {
			synchronized (this) {
				if (null == logger) {
					this.logger = GODULoggerFactory.getLogger(CommandHandler.class, session);
				}
			}
		}
		
		// Inserts the line-mode handler directly after this one whenever the session is in line
		// mode and that handler is absent, so bytes fired upstream from here reach it.
		if (session.getInputMode() == Constants.LINE_MODE && e.getChannel().getPipeline().get("commandLineHandler") == null) {
			e.getChannel().getPipeline().addAfter("commandHandler", "commandLineHandler", new CommandLineHandler());
			logger.info("add commandLineHandler Success");
		}
		
		if (session.getStatus() == Constants.ACCEPTOR_STATUS_DATA) {
			// In data status the whole buffer is drained to an array; bytes meant for the element
			// gather in pass and are sent in one call after the loop.
			byte[] bb = new byte[cb.readableBytes()];
			cb.readBytes(bb);
			ChannelBuffer inputLine = session.getInputLine();
			boolean send = false;
			ChannelBuffer pass = ChannelBuffers.dynamicBuffer();
			for (int k = 0; k < bb.length; k++) {
				byte b = bb[k];
				boolean matched = false;

				// The held '>' bytes are not forwarded yet; the next non-'>' byte decides their
				// fate in the last branch of this loop.
				if (!command && b == 62) {
					//收到'>'，可能是命令前缀
					inputLine.writeByte(b);
					//判断是否会话开始的指令
					if (inputLine.compareTo(ChannelBuffers.copiedBuffer(Constants.COMMOND_PRE)) == 0) {
						command = true;
					}
					echo(channel, session, b);
				}
				else if(command){
					//命令模式下只有可显的ascii字符是合法的，其它判为不合法，丢弃
					if (b > 127 || (b < 32 && b != 8 && b != 13 && b != 10) ) {
						continue;
					}
					switch (b) {
						case 13://回车符;
						case 10://换行符;
							//换行符  
							byte temp = (byte)(b^7);
							
							// b ^ 7 maps CR 13 to LF 10 and LF to CR, giving the partner key. With
							// two or more bytes left, a following partner is skipped, and a 0
							// after that partner too, so for CR LF 0 the index k advances by two.
							// With only one byte left, that byte is skipped if it is the partner
							// or 0.
							if(k < bb.length - 2){//跳过紧随其后的配对回车/换行符及\0
								if (bb[k + 1] == temp) {
									if (bb[k + 2] == 0) {
										k++;
									}
									k++;
                                }
							} else if (k < bb.length - 1 && (bb[k + 1] == temp || bb[k + 1] == 0)) {
                                k++;
                            }
							
							send = true;
							// Whichever key ended the line, the buffered command always ends in CR
							// LF, so a comparison below matches only a constant that ends the same
							// way.
							inputLine.writeByte(13);
							inputLine.writeByte(10);
							
							break;
						case 8: //退格 ctrl+h
						case 127: //退格（尤其是终端类型为linux的时候）
							// Backspace removes the last buffered byte and erases it on screen;
							// once fewer than two bytes remain, command mode ends and later bytes
							// are forwarded again.
							if (inputLine.readableBytes() > 0) {
								inputLine.writerIndex(inputLine.writerIndex() - 1);
								channel.write(ChannelBuffers.copiedBuffer(Constants.FULL_BACKSPACE));
							}
							if(inputLine.readableBytes() < 2){
								command = false;
							}
							break;
						default:
							matched = true;
							break;
					}
					if (matched) {
						inputLine.writeByte(b);
						echo(channel, session, b);
					}
					// The whole line, prefix and CR LF included, is compared with the exit,
					// line-mode and character-mode commands; any other line is forwarded to the
					// element.
					if (send) {
						//接受完毕方可知道需要怎么操作
						if (inputLine.compareTo(ChannelBuffers.copiedBuffer(Constants.COMMOND_EXIT)) == 0) {
							ChannelBuffer ccb = ChannelBuffers.dynamicBuffer(2);
							ccb.writeByte(13);
							ccb.writeByte(10);
							echo(channel, session, ccb);
							
							NeFacade.closeNe(session);
						} else if (inputLine.compareTo(ChannelBuffers.copiedBuffer(Constants.COMMOND_LINE)) == 0){
							// Line mode: the line handler is inserted, the user is told of the
							// switch, and an enter sequence is sent to the element if one is
							// connected.
							session.setInputMode(Constants.LINE_MODE);
							if (session.getInputMode() == Constants.LINE_MODE && e.getChannel().getPipeline().get("commandLineHandler") == null) {
								e.getChannel().getPipeline().addAfter("commandHandler", "commandLineHandler", new CommandLineHandler());
								logger.info("add commandLineHandler Success");
							}
							ChannelBuffer ccb = ChannelBuffers.dynamicBuffer();
							ccb.writeByte(13);
							ccb.writeByte(10);
							ccb.writeBytes(Constants.SWITCH_LINE_MODE);
							channel.write(ccb);
							Channel neChannel = session.getNeChannel();
							if (null != neChannel) {
								ChannelBuffer ccbf = ChannelBuffers.dynamicBuffer();
								ccbf.writeBytes(Constants.ENTER_NEWLINE);
								neChannel.write(ccbf);
							}
						} else if (inputLine.compareTo(ChannelBuffers.copiedBuffer(Constants.COMMOND_TTY)) == 0){
							// Character mode reverses this by removing the line handler, so
							// keystrokes go through replaceOverCmd straight to the element.
							session.setInputMode(Constants.TTY_MODE);
							if (session.getInputMode() == Constants.TTY_MODE && e.getChannel().getPipeline().get("commandLineHandler") != null) {
								e.getChannel().getPipeline().remove("commandLineHandler");
								logger.info("remove commandLineHandler Success");
							}
							ChannelBuffer ccb = ChannelBuffers.dynamicBuffer();
							ccb.writeByte(13);
							ccb.writeByte(10);
							ccb.writeBytes(Constants.SWITCH_TTY_MODE);
							channel.write(ccb);
							Channel neChannel = session.getNeChannel();
							if (null != neChannel) {
								ChannelBuffer ccbf = ChannelBuffers.dynamicBuffer();
								ccbf.writeBytes(Constants.ENTER_NEWLINE);
								neChannel.write(ccbf);
							}
						} else {
							// Erases the echoed command except its first two bytes: the loop runs
							// readableBytes minus 2 times, e.g. 4 times for a 6-byte line. The
							// line, prefix included, is then forwarded and consumed by
							// replaceOverCmd.
							for (int i = 2; i < inputLine.readableBytes(); i++) {
								channel.write(ChannelBuffers.copiedBuffer(Constants.FULL_BACKSPACE));
							}
							Channel neChannel = session.getNeChannel();
							if (null != neChannel) {
								replaceOverCmd(inputLine, session, neChannel, ctx);
							}
						}
						// Resets for the next command; send has to be cleared here because it is
						// declared outside the byte loop.
						inputLine.clear();
						command = false;
						send = false;
					}
				}else {
					//非命令模式处理
					if (inputLine.compareTo(ChannelBuffers.copiedBuffer(Constants.COMMOND_PRE_OBJ)) == 0) {
						channel.write(ChannelBuffers.copiedBuffer(Constants.FULL_BACKSPACE));
						pass.writeBytes(Constants.COMMOND_PRE_OBJ);
					}
					pass.writeByte(b);
					inputLine.clear();
				}
			}
			// Nothing is sent when there is no element channel or no collected byte.
			Channel neChannel = session.getNeChannel();
			if (null != neChannel && pass.readableBytes() > 0) {
				replaceOverCmd(pass, session, neChannel, ctx);
			}
		} else if (session.getStatus() == Constants.ACCEPTOR_STATUS_UNDO) {
			// Undo status echoes the raw buffer unchanged and forwards nothing.
			echo(channel, session, cb);
		} else if (session.getStatus() == Constants.ACCEPTOR_STATUS_COMMAND || session.getStatus() == Constants.ACCEPTOR_STATUS_VARIFY) {
			//逐字组装输入，直到回车后整体向后传递
			byte[] bb = new byte[cb.readableBytes()];
			cb.readBytes(bb);
			ChannelBuffer inputLine = session.getInputLine();
			boolean send = false;
			boolean change = false;
			// Login input: only byte 8 counts as backspace here, and its erase is not shown while
			// a password is being entered.
			for (byte b : bb) {
				boolean matched = false;
				switch (b) {
					case 8: //退格 ctrl+h
						if(inputLine.readableBytes() > 0){
							inputLine.writerIndex(inputLine.writerIndex() - 1);
							if(session.getLoginSubStatus() != Constants.STATUS_VARIFY_PASSWORD){
								channel.write(ChannelBuffers.copiedBuffer(Constants.FULL_BACKSPACE));
							}
						}
						break;
					case 13: //回车符;
					case 10: //换行符;
					{
						send = true;
						// Echoes LF then CR, the reverse of the order written in data status.
						ChannelBuffer ccb = ChannelBuffers.dynamicBuffer(2);
						ccb.writeByte(10);
						ccb.writeByte(13);
						echo(channel, session, ccb);
						break;
					}
					default:
						matched = true;
						break;
				}
				if (matched) {
					inputLine.writeByte(b);
					echo(channel, session, b);
				}
				// Stops at the first enter, so any bytes after it in the same read are dropped.
				if (send || change) {
					break;
				}
			}
			if (send) {
				// The assembled line goes to the next upstream handler and is cleared once that
				// call returns, so the next line starts empty.
				Channels.fireMessageReceived(ctx, inputLine);
				inputLine.clear();
			}
		} else {
			channel.close();
		}
	}
	
	/**
	 * 处理用回车覆盖的情况
	 */
	private void replaceOverCmd(ChannelBuffer cb, Session session, Channel channel, ChannelHandlerContext ctx) {
		// Consumes every readable byte of cb; the debug line copies them first without moving the
		// reader index.
		logger.debug("before replace, input size=" + cb.readableBytes() + ", data=[" + HexBinaryConverter.printHexString(transByteArray(cb)) + "]");
		int length = cb.readableBytes();
		byte[] bb = new byte[length];
		cb.readBytes(bb);
		ChannelBuffer bc = ChannelBuffers.dynamicBuffer(0);
		// temp holds the first CR or LF of a run once it has been replaced by the element's enter
		// sequence, so the rest of that run is dropped; any other byte resets it to 0. With
		// sequence T, the input l s CR LF 0 becomes l s T: CR writes T, LF is skipped because temp
		// is set, and the 0 is skipped because it follows CR/LF. With no sequence configured, temp
		// stays 0 and each CR or LF passes unchanged.
		byte temp = 0;
		boolean preIsCRLF = false;
		for(byte b : bb){
			if(preIsCRLF && b == 0) continue; //跳过回车换行之后的\0
			switch (b) {
				case 13: //回车符;
				case 10: //换行符;
					preIsCRLF = true;
					if(temp == 0){
						String trans = session.getNeScript().getEnterTrans();
						logger.info("NE EnterTrans:[" + HexBinaryConverter.printHexString(trans == null ? new byte[0] : trans.getBytes()) + "]");
						if(trans != null && !"".equals(trans)){
							byte[] c = trans.getBytes();
							bc.writeBytes(c);
							temp = b;
						} else {
							bc.writeByte(b);
						}
					}
				break;
				default:
					preIsCRLF = false;
					temp = 0;
					bc.writeByte(b);
				break;
			}
		}
		logger.debug("after replace, input size=" + bc.readableBytes() + ", data=[" + HexBinaryConverter.printHexString(transByteArray(bc)) + "]");
		// Character mode writes straight to the element channel; line mode fires the bytes
		// upstream from this context, so the CommandLineHandler placed after this handler checks
		// them; any other mode drops the input.
		if(session.getInputMode() == Constants.TTY_MODE){ //字符拦截
			channel.write(bc);
			logger.debug("TTY模式下输出" + HexBinaryConverter.printHexString(transByteArray(bc)) + "]");
		}
		else if(session.getInputMode() == Constants.LINE_MODE){//命令行拦截
			Channels.fireMessageReceived(ctx, bc);
			logger.debug("行模式下输出" + HexBinaryConverter.printHexString(transByteArray(bc)) + "]");
		} else {
			logger.debug("没有合适的输出模式");
		}
	}
	
	/*
	 * 将channelbuffer转换为byte数组
	 */
	private byte[] transByteArray(ChannelBuffer cb){
		// Copies the readable bytes without consuming them: the reader index is marked and
		// restored, which also replaces any earlier mark.
		byte[] b = new byte[cb.readableBytes()];
		cb.markReaderIndex();
		int i = 0;
		while(cb.readable()){
			b[i++] = cb.readByte();
		}
		cb.resetReaderIndex();
		return b;
	}
	
	/**
	 * 若使能echo回显，向godu用户返回回显字符
	 */
	private void echo(Channel channel, Session session, ChannelBuffer cb) {
		// Echoes only when the session asks for it and the user is still connected.
		if (session.isEcho() && channel.isConnected()) {
			channel.write(cb);
		}
	}
	
	/**
	 * 若使能echo回显，向godu用户返回回显字符
	 */
	private void echo(Channel channel, Session session, byte b) {
		if (session.isEcho() && channel.isConnected()) {
			ChannelBuffer cc = ChannelBuffers.buffer(1);
			// While a password is being verified nothing is written, so typed password characters
			// are not shown.
			if(session.getLoginSubStatus() != Constants.STATUS_VARIFY_PASSWORD){
				cc.writeByte(b);
				channel.write(cc);
			}
		}
	}

}
