/*
 * Handles user input in line mode, after CommandHandler has inserted it behind itself. It gathers
 * a whole line in cache, doing its own echo and backspace, and on enter either hands a vi line
 * over to character mode and removes itself, or checks the line against the user's permitted
 * command patterns before writing it to the element channel. writeRequested, sharing cache and the
 * inEcho flag, strips the element's echo of that line from the next message written to the user
 * channel.
 */
package com.welrarix.godu.app.server.handlers;

import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ne.NeStatus;
import com.welrarix.godu.ne.ScriptExecutor;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.util.ResourceConfigUtil;
import com.welrarix.godu.util.ByteSequenceUtils;
import com.welrarix.godu.util.GODULogger;
import com.welrarix.godu.util.GODULoggerFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class  CommandLineHandler extends SimpleChannelHandler {
	private volatile GODULogger logger;
	/**
	 * True while this handler writes its own echo or erase, so that writeRequested leaves cache
	 * untouched for those writes.
	 */
	private volatile boolean inEcho = false;
	private ChannelBuffer cache = ChannelBuffers.dynamicBuffer();
	/**
	 * Read once when the class loads; command checks apply only when it equals "true", ignoring
	 * case.
	 */
	public static String cmdAuthFlag = ResourceConfigUtil.getInstance().getProValue("Cmd.authentication");
	/**
	 * Permitted patterns for this handler's user, loaded at the first check and kept for the life
	 * of the handler.
	 */
	private Set<String> authCmds = null;
	
	/**
	 * 重写字符处理写方法. 仅处理转发时：网元回显命令判断去重(去除命令行模式下网元多发的辅助字符)
	 */
	@Override
	public void writeRequested(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		synchronized (cache) {
		// Only a write not made by this handler, while a line is cached, is examined; cache is
		// cleared afterwards whatever the result, so only the first such write is stripped.
		if (inEcho == false && cache.readableBytes() > 0) {
			ChannelBuffer message = (ChannelBuffer) e.getMessage();
			ChannelBuffer cb = ChannelBuffers.dynamicBuffer();
			//在网元回显中查找已发送的命令
			int index = ByteSequenceUtils.isContain(message, cache);
			//网元回显在输出开头；在其后找到的相同字节是网元的输出，不删除
			if ( index == 0) {
				//从回显标记位置开始读字符
				for (int i = index; i < cache.readableBytes() - 2; i++) {
					// A match at offset 0 is the element echoing the sent line: cache length minus
					// two bytes are consumed from the message, keeping the trailing CR LF, so with
					// cache l s CR LF only l s is removed. Other results are only logged.
					cb.writeByte(message.getByte(i));
					message.readByte();
				}//结束时保留两个回车符的ascii码
				logger.debug("行模式:已删除回显指令:" + new String(cb.array()));
			}else if(index == -2){
				logger.debug("行模式：回显中没有相同指令信息");
			} else if (index == -1){
				logger.debug("行模式：回显只有部分相同");
			}
			cache.clear();
		}
		}
		super.writeRequested(ctx, e);
	}
	
	
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		Channel channel = ctx.getChannel();
		ChannelBuffer cb = (ChannelBuffer) e.getMessage();
		Session session = (Session) ctx.getChannel().getAttachment();
		if (null == logger) {
			synchronized (this) {
				if (null == logger) {
					this.logger = GODULoggerFactory.getLogger(CommandLineHandler.class, session);
				}
			}
		}
		// Only data status is handled, and the message is never passed further upstream.
		if (session.getStatus() == Constants.ACCEPTOR_STATUS_DATA) {
			byte[] bb = new byte[cb.readableBytes()];
			cb.readBytes(bb);
			Channel neChannel = session.getNeChannel();
			boolean send = false;

			// Holding the cache lock across the loop keeps writeRequested, which takes the same
			// lock, from clearing cache in the middle of a line.
			synchronized (cache) {
			for (int k = 0; k < bb.length; k++) {
				byte b = bb[k];
				boolean matched = false;
				//命令模式下只有可显的ascii字符是合法的，其它判为不合法，丢弃
				if (b > 127 || (b < 32 && b != 8 && b != 13 && b != 10) ) {
					continue;
				}
				switch (b) {
					case 13://回车符;
					case 10://换行符;
						//换行符  
						byte temp = (byte) (b ^ 7);
						send = true;
						
						// As in CommandHandler, b ^ 7 pairs CR 13 with LF 10; a following partner,
						// and a 0 after it, is skipped, and the cached line always ends in CR LF.
						if(k < bb.length - 2){ //跳过紧随其后的配对回车/换行符及\0
							if (bb[k + 1] == temp) {
								if (bb[k + 2] == 0) {
									k++;
								}
								k++;
                            }
						} else if (k < bb.length - 1 && (bb[k + 1] == temp || bb[k + 1] == 0)){
							k++;
						}
						cache.writeByte(13);
						cache.writeByte(10);
						
						break;
					case 8: //退格 ctrl+h
					case 127://退格（尤其是终端类型为linux的时候）
						//当当前会话输入流还有数据时，删去一个字符，同步前端退格
						if (cache.readableBytes() > 0) {
							// Removes the last cached byte and erases it on screen, flagging the
							// write as this handler's own.
							cache.writerIndex(cache.writerIndex() - 1);
							inEcho = true;
							channel.write(ChannelBuffers.copiedBuffer(Constants.FULL_BACKSPACE)).syncUninterruptibly();
							inEcho = false;
						}
						break;
					default:
						matched = true;
						break;
				}
				if (matched) {
					cache.writeByte(b);
					echo(channel, session, b);
				}
				if (send) {
					send = false;
					// The line is read between a mark and a reset so cache stays intact for
					// sending and for the later echo check; CR and LF are removed before matching.
					byte[] data = new byte[cache.readableBytes()];
					cache.markReaderIndex();
					cache.readBytes(data);
					cache.resetReaderIndex();
					String cmd = new String(data).replaceAll("[\r\n]", "");
					// A line containing "vi " switches the session to character mode, forwards the
					// line and removes this handler, so editor keys then go through CommandHandler
					// without line buffering.
					if(cmd.contains("vi ")){ //如果是vi指令 直接透传
						if(e.getChannel().getPipeline().get("commandLineHandler") != null){
							session.setInputMode(Constants.TTY_MODE);
							neChannel.write(cache);
							e.getChannel().getPipeline().remove("commandLineHandler");
							logger.info("remove commandLineHandler Success");
						}
					} else {
						boolean flag = false;
						//对命令行进行鉴权
						Object o = neChannel.getAttachment();
						// Checks run only when enabled and the element channel carries a Session;
						// otherwise every line is allowed.
						if (("true".equalsIgnoreCase(cmdAuthFlag) 
								&& o != null) ) {
							Session s = (Session)o;
							// A missing cache entry gives an empty set, which refuses every line.
							if(authCmds == null){
								int userId = s.getGoduUser().getUserId();	
				                Set<String> list = (Set<String>)EhcacheFactory.getInstance().queryCache("CMD_AUTH_DEFINE", String.valueOf(userId));
				                if(list != null){
				                	authCmds = list;
				                } else {
				                	authCmds = new HashSet<String>();
				                }
							}
							//网元登陆成功可以命令行之后才进行指令校验
							ScriptExecutor scriptExecutor = s.getScriptExecutor();
							// Until the element reports a successful login no pattern is tried, so
							// flag stays false and each line is refused.
							if (scriptExecutor != null && NeStatus.LOGIN_SUCCEED == scriptExecutor.getNeStatus()) {
								for(Iterator iterator = authCmds.iterator(); iterator.hasNext();){
									String str = (String)iterator.next();
									Pattern p = Pattern.compile(str);
				                    Matcher m = p.matcher(cmd);
				                    // A pattern must match the whole line: "ls.*" allows "ls -l",
				                    // while "ls" does not.
				                    if (m.matches()){
				                    	flag = true;
				                    	break;
				                    }
								}
							}
						} else {
							flag = true;
						}
						if(flag){
							neChannel.write(cache);
						} else {
							// A refused line is not sent; the user sees a notice and the refusal
							// is logged.
							byte[] info = ("\r\n[GODU:" + cmd + " not permit]\r\n").getBytes();
							ChannelBuffer cc = ChannelBuffers.buffer(info.length);
							cc.writeBytes(info);
							channel.write(cc).syncUninterruptibly();
							logger.info(cmd + " not permit");
						}
					}
				}
			}
			}
		}
	}
	
	/**
	 * 若使能echo回显，向godu用户返回回显字符
	 */
	private void echo(Channel channel, Session session, byte b) {
		if (session.isEcho()) {
			ChannelBuffer cc = ChannelBuffers.buffer(1);
			// Echo needs a writable channel and no password entry in progress; inEcho marks the
			// write so writeRequested skips it.
			if (channel.isWritable() && session.getLoginSubStatus() != Constants.STATUS_VARIFY_PASSWORD) {
				inEcho = true;
				cc.writeByte(b);
				channel.write(cc).syncUninterruptibly();
				inEcho = false;
			}
		}
	}

}
