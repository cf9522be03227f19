/*
 * Turns raw terminal bytes arriving on a MINA session into one complete line, held in a
 * per-session StringContext buffer. Each of the three handlers walks the input byte by byte and
 * applies editing keys such as backspace to the buffer. It echoes ordinary bytes back to the
 * client unless echo is off, and stops at the first byte that ends a line. When a line ends on CR
 * followed by LF or NUL, saveRest stores the bytes that follow under the ENTER_REST session
 * attribute. A finished buffer is flipped for reading, removed from its session attribute and
 * returned; otherwise null is returned and the collected bytes stay in the buffer.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.app.server.StringContext;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;

import org.apache.log4j.Logger;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

public class CommandLineHandle {
	private static final Logger logger=Logger.getLogger(CommandLineHandle.class);
	/**
	 * Session attribute key under which saveRest stores the bytes that followed a line terminator
	 * in the same input.
	 */
	public static final String ENTER_REST = "ENTER_REST";
	
	/**
	 * 序列化命令行，在输入的字符流中过滤掉退格键和方向键，识别回车为命令结束标识
	 * @param in 输入的字符流，可能包含一个或多个命令行，也有可能输入了别的字符
	 * @param session 会话对象
	 * @return 第一个命令行对应的StringContext
	 */
	public static StringContext cmdSessionHandler(IoBuffer in, IoSession session) {
		AcceptorSessionAttribute attribute=(AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
		int state=attribute.getStatus();
		int child_state=attribute.getChild_status();
		boolean matched = false; // 是否收集到了一行命令
		int matchCount = 0; // 匹配的命令行个数
		StringContext ctx = IoSessionUtil.getContext(session); 
		
		IoBuffer buf = ctx.getBuffer();
		// Once the pending input reaches 2048, the user is told it is too long and the context's
		// limit is reset to 0 before this input is handled.
		if(ctx.size() >= 2048){
			IoSessionUtil.sessionWrite(session, "输入命令过长,不予处理!");
			ctx.setlimit(0);
		}

		// A duplicate shares content but has its own position, so copying it into bb leaves in
		// unread; bb gives saveRest random access to the bytes after a CR, and index tracks the
		// same offsets.
		IoBuffer iob = in.duplicate();
		// 分离enter后面的字符
		byte[] bb = new byte[iob.limit()];
		iob.get(bb);
		int index = 0;
		
		while (in.hasRemaining()) {
			byte b = in.get();
			switch (b) {
			// Ctrl+C counts as a line only when it is the entire input (limit 1); otherwise
			// in.limit(0) also drops the position to 0, which ends the loop, so the call returns
			// null.
			case 3:
				if (in.limit() == 1) {
					buf.put(b);
					matched = true;
				} else in.limit(0);
				break;
			case 9: // TAB 忽略
				break; 
			case 8: //退格键：删除输入的最后一个字符
				// Lowering the limit below the position pulls the position back to the new limit,
				// as in java.nio buffers, so a position of 5 becomes 4 and the last byte is
				// dropped.
				int pos = buf.position();
				if (pos > 0) {
					buf.limit(pos - 1);
					if (state == 0 && child_state == 1) {
						// 状态为0且子状态为1时不回显退格
					} else {
						// Backspace, space, backspace erases the last character on the client's
						// terminal.
						byte[] bs = { 8, 32, 8 };
						IoSessionUtil.sessionWrite(session, bs);
					}
				}
				break;
			case 21: // ctrl+u:清空输入的全部字符
				int pose = buf.position();
				if (pose > 0) {
					// Each pass drops one byte and sends one erase sequence, so 3 buffered bytes
					// give 3 erases.
					for (int i = pose; i > 0; i--) {
						buf.limit(i - 1);
						if (state == 0 && child_state == 1) {
							// 状态为0且子状态为1时不回显退格
						} else {
							byte[] bs = { 8, 32, 8 };
							IoSessionUtil.sessionWrite(session, bs);
						}
					}
				}
				break;
			case 0: // 延迟写
				if(matchCount > 0){
					matched = true;
					buf.put((byte)10);
					IoSessionUtil.sessionWrite(session,(byte)10);
				}	
				break;
			case 14: // ctrl+n
				buf.put(b);
			    matched = true;
			    break;
			case 10: // in LF ctrl+j
				 buf.put(b);
			    matched = true;
			    break;
			// CR is stored and echoed as CR+LF, and saveRest keeps anything after a following LF
			// or NUL.
			case 13: // in CR ctrl+m
				buf.put(b);
				buf.put((byte)10);
				IoSessionUtil.sessionWrite(session, b);
				IoSessionUtil.sessionWrite(session, (byte)10);
				saveRest(bb, index, session);
				// 收集到了一条完整命令
				matched = true;
				break;
			// ESC（如方向键）：丢弃本次剩余输入
			case 27:
				// With the limit at 0 nothing remains, so the loop exits and null is returned.
				in.limit(0);
				break;
			default:
				buf.put(b);
				// The byte is still buffered but not echoed when status is 0 and child status is
				// 1.
				if (state == 0 && child_state == 1) {
					break;
				}
				IoSessionUtil.sessionWrite(session, b);
				break;
			}
			// index stays equal to the offset of b in bb, which saveRest relies on.
			index++;
			if (matched) {
				// flip sets the limit to the bytes written and rewinds to 0, so the caller reads
				// exactly the collected line, including its terminator.
				buf.flip(); // 切换到读模式
				StringContext context = ctx;
				session.removeAttribute("StringContext");
				return context;
			}
		}
		return null;
	}

	/**
	 * Variant for the context from getContextAuth: echo follows isShow rather than the session
	 * status, ESC and every other control byte end the line, and the finished context is removed
	 * under AUTHCONTEXT.
	 */
	public static StringContext dataCmdSessionHandler(IoBuffer in, IoSession session, boolean isShow) {
		StringContext ctx = IoSessionUtil.getContextAuth(session);// 获取当前会话实体上下文
		AcceptorSessionAttribute attribute = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
		int state = attribute.getStatus();
		int child_state = attribute.getChild_status();
		IoBuffer buf = ctx.getBuffer();
		boolean matched = false; // 是否收集到了一行命令
		int matchCount = 0; // 匹配的命令行个数

		IoBuffer iob = in.duplicate();
		byte[] bb = new byte[iob.limit()];
		iob.get(bb);
		int index = 0;

		while (in.hasRemaining()) {
			byte b = in.get(); //字节遍历
			switch (b) {
			case 8: 
				//退格键：删除输入的最后一个字符
				int pos = buf.position();
				if (pos > 0) {
					buf.limit(pos - 1);
					if (isShow){
						byte[] bs = { 8, 32, 8 };
						IoSessionUtil.sessionWrite(session, bs);
					}
				}
				break;
		
			case 3:
				if (in.limit() == 1) {
					buf.put(b);
					matched = true;
				} else 
					in.limit(0);
				break;
			
			case 0: // null 延迟写
				if (matchCount > 0) {
					matched = true; // 标记完成  
					buf.put((byte) 10); //追加 \n 到 buf字节中 
					if (isShow)
						IoSessionUtil.sessionWrite(session, (byte) 10);
				}
				break;
			case 14: // ctrl+n
				// Ctrl+N ends the line only when echoing is on; otherwise it is skipped.
				if (isShow) {
					buf.put(b);
					matched = true;
				}
				break;
			case 10: // in LF ctrl+j
				matched = true; // 表示完成
				buf.put(b);
				if (isShow)
					IoSessionUtil.sessionWrite(session, b);
				break;
			// Only CR goes into the buffer here, with no LF added, though CR+LF is echoed.
			case 13: // in CR
				buf.put(b);
				matchCount++; 
				if(isShow){
					IoSessionUtil.sessionWrite(session, b);
					IoSessionUtil.sessionWrite(session, (byte)10);
				}
				saveRest(bb, index, session);
				matched = true; // 收集到了一条完整命令
				break;

			case 27:
				// ESC is kept in the buffer and completes the line instead of discarding the rest
				// of the input.
				matched=true;
				buf.put(b);
				if (isShow)
					IoSessionUtil.sessionWrite(session, b);
				break;
			case 21: // ctrl+u:清空输入的全部字符
				int pose = buf.position();
				if (pose > 0) {
					for (int i = pose; i > 0; i--) {
						buf.limit(i - 1);
						// The erase echo here follows the session status, not isShow.
						if (state == 0 && child_state == 1) {
							// 状态为0且子状态为1时不回显退格
						} else {
							byte[] bs = { 8, 32, 8 };
							IoSessionUtil.sessionWrite(session, bs);
						}
					}
				}
				break;
			default:
				// Java bytes are signed, so values 128 to 255 arrive negative and fall to the else
				// branch as data; 0 to 31 end the line.
				if (b >= 0 && b < 32) {
					// 其余控制字符也作为结束标识
					matched = true;
					buf.put(b);
				} else {
					buf.put(b);
				}
				if (isShow)
					IoSessionUtil.sessionWrite(session, b);
				break;
			}
			index++;
			if (matched) { // 收集到一行后返回
				buf.flip(); // 切换到读模式，开始消费buf
				StringContext context = ctx;
				session.removeAttribute("AUTHCONTEXT");
				return context;
			}
		}
		return null;
	}
	
	/**
	 * 序列化字符串数据；按行计
	 * @param in 输入的字符流
	 * @param session  IoSession session
	 * @param isShow 是否回显到ui
	 * @return
	 */
	public static StringContext dataSessionHandler(IoBuffer in, IoSession session, boolean isShow) {
		StringContext ctx = IoSessionUtil.getContext(session);
		AcceptorSessionAttribute attribute=(AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
		int state=attribute.getStatus();
		int child_state=attribute.getChild_status();
		
		IoBuffer buf = ctx.getBuffer();
		boolean matched = false; // 是否收集到了一行命令
		int matchCount = 0; // 匹配的命令行个数
		
		IoBuffer iob =in.duplicate();
		// 分离enter后面的字符
		byte[] bb = new byte[iob.limit()];
		iob.get(bb);
		int index=0;
		
		while (in.hasRemaining()) {
			byte b = in.get();
			switch (b) {
			case 8: //退格键：删除输入的最后一个字符
				int pos = buf.position();
				if (pos > 0) {
					buf.limit(pos - 1);
					if(isShow){
						byte[] bs = { 8, 32, 8 };
						IoSessionUtil.sessionWrite(session, bs);
					}
				}
				break;
			case 0: // 延迟写
				if(matchCount > 0){
					matched = true;
					buf.put((byte)10);
					if(isShow)
						IoSessionUtil.sessionWrite(session,(byte)10);
				}	
				break;
				
			case 27: // ESC（如方向键）：丢弃本次剩余输入
				in.limit(0);
				break;	
			case 3:
				if (in.limit() == 1) {
					buf.put(b);
					matched = true;
				} else in.limit(0);
				break;		
			case 10: // in LF ctrl+j
				matched = true;
				buf.put(b);
				if(isShow)
					IoSessionUtil.sessionWrite(session, b);
				break;	
			// TAB and Ctrl+U are dropped, so Ctrl+U clears nothing in this handler.
			case 9:
			case 21: // TAB 和 ctrl+u 忽略
				break; 
			// Ctrl+N ends the line only when echoing is on.
			case 14: // ctrl+n
				if(isShow){
					buf.put(b);
					matched = true;
				}
				break;

			case 13: // in CR 处理“/r/n”
				matchCount++;
				buf.put(b);
				buf.put((byte)10); // CR+LF
				matchCount++;
				if(isShow){
					IoSessionUtil.sessionWrite(session, b);
					IoSessionUtil.sessionWrite(session, (byte)10);
				}
				saveRest(bb, index, session);
				matched = true;
				break;
			default:
				buf.put(b);
				if(isShow)
					IoSessionUtil.sessionWrite(session, b);
				break;
			}
			index++;
			if (matched) {
				buf.flip(); // 切换到读模式
				StringContext context = ctx;
				session.removeAttribute("StringContext");
				return context;
			}
		}
		return null;
	}
	
	/**
	 * 保存回车换行之后余留的数据
	 * @param b
	 * @param index
	 * @param session
	 */
	private static void saveRest(byte[] b, int index, IoSession session) {
		// Example: for "ls\r\nps" the CR is at index 2 and b[3] is LF, so the bytes from index 4
		// ("ps") are saved; if the CR is last or is followed by another byte, nothing is stored
		// and any earlier ENTER_REST value is left as is.
		IoBuffer iob;
		if (index + 1 < b.length && ((b[index + 1] == (byte) 10) || (b[index + 1] == (byte) 0))) {
			iob= IoBufferUtil.emptyBuffer();
			// Skips the CR and the LF or NUL after it.
			for (int i=index+2;i<b.length;i++)
				iob.put(b[i]);
			iob.flip();
			session.setAttribute(ENTER_REST, iob);
		}
	}

}
