/*
 * Carries command traffic for the data session while its status is 31, and forwards events
 * otherwise. Outgoing writes are held in GODU_CMD_BUFFER until a control character arrives. They
 * are then sent as one command, which is stored as GODU_LAST_COMMAND, and GODU_CMD_STATUS is set
 * to 48. Replies gather in GODU_NE_BUFFER, and messageReceived closes the command on an end marker
 * (40), a timeout marker (42), the success text after a switch to the manager, or the GODU-CMD]
 * prompt, saving the text through saveResult. If the session goes idle while GODU_CMD_STATUS is
 * still 48, the buffered output is saved with 41.
 */
package com.welrarix.godu.gapi.mina.filter.data;

import com.welrarix.godu.common.util.IoBufferUtil;
import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.filter.AGapiFilter;
import com.welrarix.godu.gapi.util.GapiIosessionUtils;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;

public class GoduDataSyncNeFilter extends AGapiFilter {

	private static Integer[] currentStatus = {31 };
	private final GapiLogger logger = LogUtils.getLogger(this.getClass().getName());

	/**
	 * Localized success texts for the switch to the manager. The list is filled once, on first
	 * use, and shared by every session on this filter instance.
	 */
	private final List<String> operationSucc = new ArrayList<String>();
	private static final String GODU_CMD_BUFFER = "GODU_CMD_BUFFER";

	/**
	 * The first RegUtils.ackback marker found decides. Reassigning str does not change the
	 * caller's string, so the filtered text goes into GODU_NE_BUFFER instead. processCmdEnd reads
	 * it from there, which means this check must run first.
	 */
	private boolean containsCmdEnd(String str, IoSession session) {
		for (String end : RegUtils.ackback) {
			if (RegUtils.isContain(str, end)) {
				str = RegUtils.filterBOCOCMDEND(str);
				session.setAttribute("GODU_NE_BUFFER", str);
				return true;
			}
		}
		return false;
	}

	private boolean containsCmdTimeout(String str, IoSession session) {
		// The marker defaults to BOCOGODUCMDTIMEOUTEND. The text rewritten by getStrReplace is
		// stored for processCmdEnd in the same way.
		String timeout_str = MessageUtils.getDevProperties("cmd.timeout.return", "BOCOGODUCMDTIMEOUTEND");
		if (RegUtils.isContain(str, timeout_str)) {
			str = RegUtils.getStrReplace(timeout_str, str, "");
			session.setAttribute("GODU_NE_BUFFER", str);
			return true;
		}
		return false;
	}

	@Override
	public void exceptionCaught(final IoFilter.NextFilter nextFilter, final IoSession session, final Throwable cause)
			throws Exception {
		if (this.isCurrentFilter(session, currentStatus)) {
			logger.error(cause.getMessage(), cause);
			throw new GapiException(cause);
		} else {
			nextFilter.exceptionCaught(session, cause);
		}

	}

	@Override
	public void filterWrite(final IoFilter.NextFilter nextFilter, final IoSession session, final WriteRequest writeRequest)
			throws Exception {
		if (this.isCurrentFilter(session, currentStatus)) {
			final IoBuffer iob = (IoBuffer) writeRequest.getMessage();
			String cmd = (String) session.getAttribute(GODU_CMD_BUFFER, "");
			cmd += IoBufferUtil.convertToString(iob);
			// Any control character, including CR LF, completes the command. For example, writing
			// show and then CR LF buffers the first write and sends show plus CR LF with the
			// second.
			if (RegUtils.isContain(cmd, "\\x0d\\x0a") || RegUtils.isContain(cmd, "[\\x00-\\x1F\\x7F]")) {
				session.removeAttribute(GODU_CMD_BUFFER);
				session.setAttribute("GODU_LAST_COMMAND", cmd);
				session.setAttribute("GODU_CMD_STATUS", 48);
				logger.debug(session + " send command:" + cmd.trim());

				// The joined command replaces the last fragment but keeps that fragment's future.
				nextFilter.filterWrite(session, new DefaultWriteRequest(IoBufferUtil.string2IoBuffer(cmd), writeRequest.getFuture()));
			} else {
				session.setAttribute(GODU_CMD_BUFFER, cmd);
				// A held fragment has its future marked written so the writer is not left waiting,
				// even though nothing has been sent yet.
				writeRequest.getFuture().setWritten();
			}
		} else {
			nextFilter.filterWrite(session, writeRequest);
		}
	}

	private void initOperationSucc() {
		operationSucc.add(MessageUtils.getApplicationProperties("cmd.cmdSuccess", Locale.SIMPLIFIED_CHINESE));
		operationSucc.add(MessageUtils.getApplicationProperties("cmd.cmdSuccess", Locale.US));
	}

	@Override
	public void messageReceived(final IoFilter.NextFilter nextFilter, final IoSession session, final Object message)
			throws Exception {
		if (!this.isCurrentFilter(session, currentStatus)) {
			nextFilter.messageReceived(session, message);
			return;
		}

		final IoBuffer iob = (IoBuffer) message;

		logger.debug("--------DataSyncMessageReceive string:[" + IoBufferUtil.convertToString(iob.duplicate()) + "]");
		String str = (String) session.getAttribute("GODU_NE_BUFFER", "");
		// duplicate leaves the received buffer's position unchanged.
		str += IoBufferUtil.convertToString(iob.duplicate());
		final String last_command = (String) session.getAttribute("GODU_LAST_COMMAND", "");

		// After a data-to-manager command only the success text counts as completion, and the end
		// and timeout markers are not checked.
		if (RegUtils.isContain(last_command, GapiIosessionUtils.getDatatoManagerChar())) {
			// 处理Ctrl + N命令
			this.processDataManagerCommand(session, str);
			return;
		}

		// 更新此次命令的操作结果
		if (this.containsCmdEnd(str, session)) {
			this.processCmdEnd(session, 40);
			return;
		} else if (containsCmdTimeout(str, session)) {
			this.processCmdEnd(session, 42);
			return;
		}

		// 如果包含网管命令标志
		if (RegUtils.isContain(str, "GODU-CMD]")) {
			// 更新此次命令的操作结果
			GapiIosessionUtils.saveResult(session, str, 30, 47);
			session.removeAttribute("GODU_NE_BUFFER");
		} else {
			session.setAttribute("GODU_NE_BUFFER", str);
		}
	}

	/**
	 * Storing the code in GODU_CMD_STATUS moves it off 48, so a later idle period does not save
	 * the same command a second time.
	 */
	private void processCmdEnd(final IoSession session, int cmdEndFlagExit) throws GapiException {
		String str;
		str = (String) session.getAttribute("GODU_NE_BUFFER", "");
		GapiIosessionUtils.saveResult(session, str, 31, cmdEndFlagExit);
		session.setAttribute("GODU_CMD_STATUS", cmdEndFlagExit);
		session.removeAttribute("GODU_NE_BUFFER");

	}

	private void processDataManagerCommand(final IoSession session, final String str) throws GapiException {
		// The lock covers only the one-time fill, so two sessions arriving together do not both
		// add the texts.
		synchronized (operationSucc) {
			if (StringUtil.isEmpty(this.operationSucc)) {
				initOperationSucc();
			}
		}
		// manage_result stays true while none of the success texts appear, which means keep
		// buffering.
		boolean manage_result = true;
		for (final String succ : operationSucc) {
			if (RegUtils.isContain(str, succ)) {
				manage_result = false;
				break;
			}
		}
		// 尚未收到成功标志，继续缓存数据
		if (manage_result) {
			session.setAttribute("GODU_NE_BUFFER", str);
			return;
		}

		// 执行的是ctrl+n命令，当命令执行完成时，重置buffer
		GapiIosessionUtils.saveResult(session, str, 31, 47);
		session.removeAttribute("GODU_NE_BUFFER");
	}

	@Override
	public void sessionIdle(final IoFilter.NextFilter nextFilter, final IoSession session, final IdleStatus status)
			throws Exception {
		if (this.isCurrentFilter(session, currentStatus)) {
			// Idle counts as completion only when a command was sent (48) and no end or timeout
			// followed. Saving with 41 and setting GODU_CMD_STATUS to 41 stops a repeated idle
			// event from saving twice. While this filter is active, the idle event is not
			// forwarded.
			final Integer int_status = (Integer) session.getAttribute("GODU_CONN_STATUS", new Integer(0));
			if (int_status.equals(31)) {
				// 如果命令执行的静默期超过设置的静默超时时间，则认定当前命令执行完成
				final Integer cmd_status = (Integer) session.getAttribute("GODU_CMD_STATUS", new Integer(0));
				if (cmd_status.equals(48)) {
					final String data = (String) session.getAttribute("GODU_NE_BUFFER", "");
					GapiIosessionUtils.saveResult(session, data, 31, 41);
					session.setAttribute("GODU_CMD_STATUS", 41);
					session.removeAttribute("GODU_NE_BUFFER");
				}

			}
		} else {
			nextFilter.sessionIdle(session, status);
		}
	}

	@Override
	public void sessionOpened(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
		this.logger.setSession(session);
		nextFilter.sessionOpened(session);
	}
}
