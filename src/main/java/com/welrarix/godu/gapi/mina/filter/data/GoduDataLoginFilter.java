/*
 * Runs the scripted login on a GODU data connection while isCurrentFilter accepts the session for
 * the codes in currentStatus, and forwards every event unchanged otherwise. Incoming text is
 * appended to a StringBuffer kept on the session. messageReceived first checks that buffer for a
 * rejection notice, then walks the GODU_LOGIN_EXP and GODU_LOGIN_SEND lists in step, answering
 * each expected prompt with its paired reply. When a match has used up the expect list, both lists
 * are dropped and the transcript is saved with codes 30 and 48. Idle and error events during login
 * end the attempt instead of being passed on.
 */
package com.welrarix.godu.gapi.mina.filter.data;

import com.welrarix.godu.common.util.IoBufferUtil;
import com.welrarix.godu.common.util.IoSessionUtil;
import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.filter.AGapiFilter;
import com.welrarix.godu.gapi.util.GapiIosessionUtils;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.List;
import java.util.Locale;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class GoduDataLoginFilter extends AGapiFilter {

	private final GapiLogger logger = LogUtils.getLogger(this.getClass().getName());

	public static final String LOGIN_MESSAGE_BUFFER = "LOGIN_MESSAGE_BUFFER";

	/**
	 * Status codes for which this filter handles events; the other two filters in this package use
	 * 30 and 31.
	 */
	private static Integer[] currentStatus = { 10, 11, 12, 14, 13 };

	/*
	 * Godu服务器判断请求是否频繁过快 return: true : connecting too fast false:normal
	 */
	private boolean connectionCommingTooFast(StringBuffer sb) {
		// The whole accumulated buffer is searched on every chunk, so a rejection notice split
		// across two chunks is still caught once its second half arrives.
		if (!StringUtil.isEmpty(sb) && !StringUtil.isEmpty(sb.toString())) {
			String mess = MessageUtils.getApplicationProperties("connectPlatForm.tooFast", Locale.SIMPLIFIED_CHINESE);
			if (RegUtils.isContain(sb.toString(), mess)) {
				logger.debug("connection coming too fast!");
				return true;
			} else if (RegUtils.isContain(sb.toString(), "Connections over capability; closing.")) {
				logger.debug("Connections over capability");
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public void exceptionCaught(final IoFilter.NextFilter nextFilter, final IoSession session, final Throwable cause)
			throws Exception {
		// While active, a failure is logged and rethrown as GapiException instead of going down
		// the chain; in any other state it is forwarded untouched.
		if (this.isCurrentFilter(session, currentStatus)) {
			logger.error(cause.getMessage(), cause);
			throw new GapiException(cause);
		} else {
			nextFilter.exceptionCaught(session, cause);
		}

	}

	@Override
	public void messageReceived(final IoFilter.NextFilter nextFilter, final IoSession session, final Object message)
			throws Exception {
		if (!this.isCurrentFilter(session, currentStatus)) {
			nextFilter.messageReceived(session, message);
			return;
		}
		final IoBuffer iob = (IoBuffer) message;
		final String received_str = IoBufferUtil.convertToString(iob);
		// getAttribute with a default does not store that default, so the setAttribute below is
		// what keeps a newly created buffer for later chunks.
		final StringBuffer sb = (StringBuffer) session.getAttribute(LOGIN_MESSAGE_BUFFER, new StringBuffer());
		sb.append(received_str);
		session.setAttribute(LOGIN_MESSAGE_BUFFER, sb);
		if (connectionCommingTooFast(sb)) {

			final StringBuffer ss = new StringBuffer();
			ss.append("连接GODU速度太快，请稍等再连");
			// The rejection is saved with codes 14 and 48, and the login script does not advance
			// for this chunk.
			GapiIosessionUtils.saveResult(session, ss.toString(), 14, 48);
			logger.error("LOGIN FAILURE:" + sb.toString());
			return;
		}

		// Both lists must already be on the session and index-aligned: entry i of GODU_LOGIN_SEND
		// is the reply to entry i of GODU_LOGIN_EXP.
		@SuppressWarnings("unchecked")
		final List<String> exp = (List<String>) session.getAttribute("GODU_LOGIN_EXP");
		@SuppressWarnings("unchecked")
		final List<String> send = (List<String>) session.getAttribute("GODU_LOGIN_SEND");
		// Only text after the previous match is searched, so an already answered prompt cannot
		// satisfy the next expectation. For example, after a match in a 7-character buffer the
		// next search starts at offset 7. Math.min keeps the offset inside the buffer.
		final int matchedUpTo = Math.min((Integer) session.getAttribute("GODU_LOGIN_MATCHED_UPTO", 0), sb.length());
		// At most one expect/send pair is consumed per received chunk.
		if (RegUtils.isContain(sb.substring(matchedUpTo), exp.get(0))) {
			session.setAttribute("GODU_LOGIN_MATCHED_UPTO", sb.length());
			session.setAttribute("GODU_CONN_STATUS", 11);
			logger.debug(session + "received exp(0):" + exp.get(0) + " and send :" + send.get(0));
			final String send_str = send.get(0);
			// An empty reply means the prompt is only awaited, and the pair is still removed.
			if (StringUtil.isNotEmpty(send_str)) {
				IoSessionUtil.sessionWrite(session, send.get(0) + "\r\n");
			}
			exp.remove(0);
			send.remove(0);
		}

		// Status 11 is written only on a match, so an empty expect list by itself does not count
		// as a finished login.
		if (exp.size() == 0) {
			final int status = (Integer) session.getAttribute("GODU_CONN_STATUS", new Integer(0));
			if (status == 11) {
				logger.info(session + " has login GODU");

				session.removeAttribute("GODU_LOGIN_SEND");
				session.removeAttribute("GODU_LOGIN_EXP");

				// The full login transcript is saved, and the buffer attribute is left on the
				// session.
				GapiIosessionUtils.saveResult(session, sb.toString(), 30, 48);
				return;
			}
		}
		session.setAttribute(LOGIN_MESSAGE_BUFFER, sb);
		session.setAttribute("GODU_LOGIN_SEND", send);
		session.setAttribute("GODU_LOGIN_EXP", exp);
	}

	@Override
	public void sessionOpened(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
		// The logger is a field of the filter instance, so it is handed each newly opened session
		// in turn.
		this.logger.setSession(session);
		nextFilter.sessionOpened(session);
	}

	@Override
	public void sessionIdle(final IoFilter.NextFilter nextFilter, final IoSession session, final IdleStatus status)
			throws Exception {
		if (this.isCurrentFilter(session, currentStatus)) {
			final Integer status_d = (Integer) session.getAttribute("GODU_CONN_STATUS", new Integer(0));
			// With GODU_CONN_STATUS at 14 the idle event is dropped; otherwise a timeout result is
			// saved with 14 and 48. In neither case is it forwarded.
			if (status_d.equals(14)) {
				return;
			}
			// Godu login timeout
			GapiIosessionUtils.saveResult(session, "login godu timeout!", 14, 48);
			logger.info(session + "login godu timeout!"
					+ session.getAttribute(LOGIN_MESSAGE_BUFFER, new StringBuffer()));
			return;
		}

		nextFilter.sessionIdle(session, status);
	}
}
