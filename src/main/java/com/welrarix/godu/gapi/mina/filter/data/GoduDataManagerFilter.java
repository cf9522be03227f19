/*
 * Collects replies at the GODU management prompt while the session status is 30, and forwards
 * every event when it is not. Incoming chunks are joined in the GODU_MANAGER_BUFFER string
 * attribute. messageReceived picks a completion test from GODU_LAST_COMMAND: an openne reply
 * framed by start and end markers, the switch-to-data text after CTRL+N, or the GODU-CMD] prompt
 * for anything else. Once the test passes, the text is saved through saveResult and the buffer is
 * cleared; until then the text stays on the session. An idle period also closes the command with
 * whatever has been collected.
 */
package com.welrarix.godu.gapi.mina.filter.data;

import com.welrarix.godu.common.util.IoBufferUtil;
import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.common.util.XMLHelper;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.filter.AGapiFilter;
import com.welrarix.godu.gapi.util.GapiIosessionUtils;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.Locale;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.jdom.Document;

public class GoduDataManagerFilter extends AGapiFilter {

	private final GapiLogger logger = LogUtils.getLogger(this.getClass().getName());

	private static final String GODU_MANAGER_BUFFER = "GODU_MANAGER_BUFFER";

	private static Integer[] currentStatus = {30 };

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
	public void messageReceived(final IoFilter.NextFilter nextFilter, final IoSession session, final Object message)
			throws Exception {
		if (!this.isCurrentFilter(session, currentStatus)) {
			nextFilter.messageReceived(session, message);
			return;
		}

		final IoBuffer iob = (IoBuffer) message;
		// Logging reads a duplicate, so the original buffer's position is left for the conversion
		// below.
		logger.debug("--------DataManagerMessageReceived string:[" + IoBufferUtil.convertToString(iob.duplicate()) + "]");
		String str = (String) session.getAttribute(GODU_MANAGER_BUFFER, "");
		str += IoBufferUtil.convertToString(iob);

		final String last_command = (String) session.getAttribute("GODU_LAST_COMMAND", "");
		// The openne test runs first and matches anywhere in the last command, while CTRL+N must
		// equal the whole command.
		if (RegUtils.isContain(last_command, "openne")) {
			/* 判断openne是否成功 */
			this.processOpenneCommand(str, session);
			return;
		}

		if (last_command.equals("CTRL+N")) {
			this.processCtrlNCommand(str, session);
			return;
		}

		/* 停留在网管，继续发送数据会话其它命令 */
		this.processManagerCommand(str, session);
	}

	/**
	 * Completes only when the localized switch-to-data text appears. The result is saved with 31
	 * and 47, but unlike the openne path GODU_CONN_STATUS is not changed here.
	 */
	private void processCtrlNCommand(String str, IoSession session) throws GapiException {
		if (RegUtils.isContain(str, MessageUtils.getApplicationProperties("cmd.switchToData",
				Locale.SIMPLIFIED_CHINESE))) {
			GapiIosessionUtils.saveResult(session, str, 31, 47);
			session.removeAttribute(GODU_MANAGER_BUFFER);
		} else {
			session.setAttribute(GODU_MANAGER_BUFFER, str);
		}
	}

	private void processManagerCommand(String str, IoSession session) throws GapiException {
		// The GODU-CMD] prompt showing up again marks the end of the command's output.
		if (RegUtils.isContain(str, "GODU-CMD]")) {
			GapiIosessionUtils.saveResult(session, str, 30, 47);
			session.removeAttribute(GODU_MANAGER_BUFFER);
		} else {
			session.setAttribute(GODU_MANAGER_BUFFER, str);
		}
	}

	private void processOpenneCommand(String str, IoSession session) throws GapiException {
		// Both markers must have arrived before anything is parsed. Dev properties may override
		// them, and BOCOGODUACKSTART and BOCOGODUACKEND are the defaults.
		if (RegUtils.isContain(str, MessageUtils.getDevProperties("app.startflag", "BOCOGODUACKSTART"))
				&& RegUtils.isContain(str, MessageUtils.getDevProperties("app.endflag", "BOCOGODUACKEND"))) {
			// The XML is the text from the end of the first start marker up to the first end
			// marker. For xBOCOGODUACKSTART<DATA INFO="ok"/>BOCOGODUACKENDy this gives <DATA
			// INFO="ok"/>, and its INFO attribute is then read.
			final String xml = str.substring(
					str.indexOf(MessageUtils.getDevProperties("app.startflag", "BOCOGODUACKSTART"))
							+ MessageUtils.getDevProperties("app.startflag", "BOCOGODUACKSTART").length(),
					str.indexOf(MessageUtils.getDevProperties("app.endflag", "BOCOGODUACKEND")));

			logger.info("receive openne returns:" + xml);
			final Document doc = XMLHelper.readXmlString(xml);
			final String result = XMLHelper.getValueByXpath(doc, "//DATA/@INFO");
			// Success sets status 31, the code the sync filter in this package lists. Failure
			// saves with 30 and leaves the status as it was.
			if (GapiIosessionUtils.isOpenneSuccess(session, result)) {
				logger.info("found openne success!");
				session.setAttribute("GODU_CONN_STATUS", 31);
				// 认为打开网元成功即为可以下数据命令了
				GapiIosessionUtils.saveResult(session, result, 31, 47);
				session.removeAttribute(GODU_MANAGER_BUFFER);

			} else {
				logger.info("found openne failure!");
				GapiIosessionUtils.saveResult(session, result, 30, 47);
				session.removeAttribute(GODU_MANAGER_BUFFER);
			}

		} else {
			session.setAttribute(GODU_MANAGER_BUFFER, str);
		}
	}

	@Override
	public void sessionIdle(final IoFilter.NextFilter nextFilter, final IoSession session, final IdleStatus status)
			throws Exception {
		if (this.isCurrentFilter(session, currentStatus)) {
			// 网管session空闲时，认为命令已结束
			final String str = (String) session.getAttribute(GODU_MANAGER_BUFFER, "");
			GapiIosessionUtils.saveResult(session, str, 30, 47);
			session.removeAttribute(GODU_MANAGER_BUFFER);
			return;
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
