/*
 * Acts only while the session's GODU_CONN_STATUS is 31; in any other state reads, writes and
 * errors pass straight to the next filter. Outgoing text builds up in GODU_CMD_BUFFER until a
 * control character appears. The whole command is then written and recorded as GODU_LAST_COMMAND.
 * Incoming chunks go raw to the GODU_DATA_LISTENER listeners, and their text builds up in
 * GODU_NE_BUFFER until a success message, an end marker or "GODU-CMD]" closes it. Received data is
 * never forwarded while this filter is active.
 */
package com.welrarix.godu.gapi.mina.filter.data;

import com.welrarix.godu.common.util.IoBufferUtil;
import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.gapi.IListener;
import com.welrarix.godu.gapi.IResult;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.GoduFilterConstants;
import com.welrarix.godu.gapi.mina.filter.AGapiFilter;
import com.welrarix.godu.gapi.result.GoduAsyncResult;
import com.welrarix.godu.gapi.util.GapiIosessionUtils;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;

/**
 * Filter to handle async NE data on the data port.<br>
 */
public class GoduDataAsyncNeFilter extends AGapiFilter{

    private final GapiLogger logger = LogUtils.getLogger(this.getClass()
            .getName());
   
	private static final String GODU_NE_BUFFER = "GODU_NE_BUFFER";
	
	/**
	 * Shared by every session of this filter instance and filled lazily by initOperationSucc under
	 * a lock on the list itself.
	 */
	private final List<String> operationSucc = new ArrayList<String>();
	
	private static Integer[] currentStatus = {31};
	
	private static final String GODU_CMD_BUFFER = "GODU_CMD_BUFFER";
	
    /**
     * @see org.apache.mina.core.filterchain.IoFilter#messageReceived(org.apache.mina.core.filterchain.IoFilter.NextFilter,
     *      org.apache.mina.core.session.IoSession, java.lang.Object)
     */
	@Override
	public void messageReceived(NextFilter nextFilter, IoSession session, Object message)
			throws Exception {
		
		if(!isCurrentFilter(session, currentStatus)){
			nextFilter.messageReceived(session, message);
			return;
		}
		IoBuffer iob = (IoBuffer)message;
		logger.debug("--------DataSyncMessageReceive string:["+IoBufferUtil.convertToString(iob.duplicate()) + "]");
		// The default of "" makes the first chunk start a fresh accumulation.
		String str = (String)session.getAttribute(GODU_NE_BUFFER,"");
		
		str = str + IoBufferUtil.convertToString(iob.duplicate());
		
		//获取最后一个命令
		String last_command = (String) session.getAttribute("GODU_LAST_COMMAND", "");
		// Listeners get every chunk as it arrives, partial ones included, before any end check
		// runs.
		sendListener(iob.duplicate(),session);
		
		// If the last sent command matches the data-manager pattern, only the success texts can
		// end the buffering; end markers and "GODU-CMD]" are not checked for it.
		if(RegUtils.isContain(last_command, GapiIosessionUtils.getDatatoManagerChar())){
			
			//数据管理命令,检查是否操作成功
			processDataManagerCommand(session,str);
			
			return;
		}

		//检查是否包含结束标志
		if(containsCmdEnd(str,session)){
			
			//处理结束标识
			processCmdEnd(session, 0);
			// The accumulated text is dropped through processCmdEnd, so the next chunk starts
			// over.
			return;
		}

		//包含GODU-CMD]时直接保存结果
		if(RegUtils.isContain(str, "GODU-CMD]")){
			// The whole accumulated text is saved, and the buffer is cleared so the next reply
			// starts empty.
			GapiIosessionUtils.saveResult(session, str, 
					30, 47);
			session.removeAttribute(GODU_NE_BUFFER);
			return;
		}
			
		// No terminator yet, so the text is kept for the next chunk to extend.
		session.setAttribute(GODU_NE_BUFFER, str);
	}

	private void processDataManagerCommand(IoSession session,String str) {
		synchronized (operationSucc) {
			if(StringUtil.isEmpty(operationSucc))
				initOperationSucc();
		}
		
        for (String succ : operationSucc) {
            // Any one success text, in either locale, ends the command; without a match the text
            // is kept for the next chunk.
            if (RegUtils.isContain(str, succ)) {

				//处理结束标识
				processCmdEnd(session, 0);
				return;
			}
		}

		session.setAttribute(GODU_NE_BUFFER, str);
	}

	private void initOperationSucc() {
        // The success text is loaded in both Chinese and US English so that a reply in either
        // language matches.
        operationSucc.add(MessageUtils.getApplicationProperties(
				"cmd.cmdSuccess", Locale.SIMPLIFIED_CHINESE));
        operationSucc.add(MessageUtils.getApplicationProperties("cmd.cmdSuccess",
				Locale.US));

	}

	private void sendListener(IoBuffer iob,IoSession session){
		
		byte[] byteArr = IoBufferUtil.printBuffer(iob);
		IResult result = new GoduAsyncResult(byteArr, 45);
		@SuppressWarnings("unchecked")
		List<IListener> lsrList = (List<IListener>)session.getAttribute(
				GoduFilterConstants.GODU_DATA_LISTENER, new ArrayList<IListener>());
		// Listeners are skipped when none are registered or the chunk is empty.
		if(lsrList != null && lsrList.size() > 0){
			//忽略空数据
			if(byteArr.length>0){
				for (IListener listner : lsrList) {
					listner.messageReceived(result);
				}
			}
		}
	}

	
	/**
	 * 是否包含结束标志,如果有结束标志,则过滤后保存到session
	 * 
	 * @param str 接收到的数据
	 * @param session 当前session
	 * @return true if an end flag is contained
	 */
	private boolean containsCmdEnd(String str,IoSession session) {
		// The first marker in RegUtils.ackback that matches decides; the filtered text replaces
		// the session buffer.
		for (String end : RegUtils.ackback) {
			if (RegUtils.isContain(str, end)) {
				str = RegUtils.filterBOCOCMDEND(str);
				session.setAttribute(GODU_NE_BUFFER, str);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 处理命令结束时的操作
	 */
	private void processCmdEnd(IoSession session,int cmdEndFlagExit) {
		session.removeAttribute(GODU_NE_BUFFER);
	}
	
	
	/**
	 * 
	 * @see org.apache.mina.core.filterchain.IoFilterAdapter#filterWrite(org.apache.mina.core.filterchain.IoFilter.NextFilter,
	 *      org.apache.mina.core.session.IoSession,
	 *      org.apache.mina.core.write.WriteRequest)
	 */
	@Override
	public void filterWrite(NextFilter nextFilter, IoSession session,
			WriteRequest writeRequest) throws Exception {
		if(!isCurrentFilter(session, currentStatus)){
			nextFilter.filterWrite(session, writeRequest);
			return;
		}
		
		IoBuffer iob = (IoBuffer) writeRequest.getMessage();
		String cmd = (String)session.getAttribute(GODU_CMD_BUFFER, "");
		
		cmd = cmd + IoBufferUtil.convertToString(iob.duplicate());
		
		// Any control character completes the command, because the second pattern also covers CR
		// and LF. Example: writing "show" stores it and sends nothing; writing "\r\n" next makes
		// "show\r\n", which is sent as one buffer.
		if (RegUtils.isContain(cmd, "\\x0d\\x0a")
				|| RegUtils.isContain(cmd, "[\\x00-\\x1F\\x7F]")) {
			session.removeAttribute(GODU_CMD_BUFFER);
			session.setAttribute("GODU_LAST_COMMAND", cmd);
			
			session.setAttribute("GODU_CMD_STATUS", 48);
			logger.debug(session + " send command:" + cmd.trim());
			// The joined command replaces the original message but keeps the caller's future, so
			// that future completes with the real write.
			nextFilter.filterWrite(session, new DefaultWriteRequest(IoBufferUtil.string2IoBuffer(cmd), writeRequest.getFuture()));
			return;
		}
		
		session.setAttribute(GODU_CMD_BUFFER, cmd);	
		// A partial chunk is held back, and its future is marked written at once so the caller's
		// write does not stay pending.
		writeRequest.getFuture().setWritten();
	}

	/* (non-Javadoc)
	 * @see org.apache.mina.core.filterchain.IoFilterAdapter#exceptionCaught(org.apache.mina.core.filterchain.IoFilter.NextFilter, org.apache.mina.core.session.IoSession, java.lang.Throwable)
	 */
	@Override
	public void exceptionCaught(NextFilter nextFilter, IoSession session,
			Throwable cause) throws Exception {
		if(!isCurrentFilter(session, currentStatus)){
			nextFilter.exceptionCaught(session, cause);
			return;
		}
		//解锁
		GapiIosessionUtils.unlockSession(session);
		logger.error(cause.getMessage(),cause);
		throw new GapiException(cause);
	}

    public void sessionOpened(NextFilter nextFilter, IoSession session)
            throws Exception {
        logger.setSession(session);
        nextFilter.sessionOpened(session);
    }
}
