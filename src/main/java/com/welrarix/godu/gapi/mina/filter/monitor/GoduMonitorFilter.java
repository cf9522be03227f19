/*
 * Monitors a MINA session for an outside listener. When the session opens, the filter writes the
 * command text held in the session attribute GODU_MONITOR_CMD and then forwards the open event.
 * Each received buffer's bytes are wrapped in a GoduAsyncResult and handed to every IListener in
 * the session's GODU_MONITOR_LISTENER list. Received messages are not passed on to nextFilter, so
 * later filters and the handler do not see them. Exceptions are logged and rethrown inside a
 * GapiException.
 */
package com.welrarix.godu.gapi.mina.filter.monitor;

import com.welrarix.godu.common.util.IoBufferUtil;
import com.welrarix.godu.common.util.IoSessionUtil;
import com.welrarix.godu.gapi.IListener;
import com.welrarix.godu.gapi.IResult;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.filter.AGapiFilter;
import com.welrarix.godu.gapi.result.GoduAsyncResult;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * GODU的监控filter
 *
 */
public class GoduMonitorFilter extends AGapiFilter {

    /**
     * One logger per filter instance; sessionOpened binds it to the session so log lines carry the
     * session's thread name.
     */
    private final GapiLogger logger =
            LogUtils.getLogger(this.getClass().getName());

    /** 接收消息缓存 */
    public static final String RECEIVE_MESSAGE_BUFFER =
            "RECEIVE_MESSAGE_BUFFER";

    /**
     * 接收消息
     * 
     * @param nextFilter
     * @param session
     * @param message
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public void messageReceived(IoFilter.NextFilter nextFilter, IoSession session,
            Object message) throws Exception {
        // The cast assumes an earlier step always delivers an IoBuffer; any other message type
        // throws ClassCastException here.
        IoBuffer iob = (IoBuffer) message;
        // These bytes become the listeners' payload, and a zero-length array skips the dispatch
        // below.
        byte[] by = IoBufferUtil.printBuffer(iob);

        // The second constructor argument is what the result's getCmdStatus() later returns.
        IResult result = new GoduAsyncResult(by, 44);
        // 获得监控listener事件集合
        List<IListener> lsrList = (List<IListener>) session.getAttribute(
                "GODU_MONITOR_LISTENER", new ArrayList<IListener>());
        // An absent attribute yields the empty default list, so a session with no registered
        // listeners, or an empty payload, calls no listener.
        if (lsrList != null && lsrList.size() > 0 && by.length > 0) {
            // Listeners run in list order on the I/O thread; an exception from one stops the rest
            // and reaches exceptionCaught.
            for (IListener listner : lsrList) {
                listner.messageReceived(result);
            }
        }
    }

    /**
     * @see com.welrarix.godu.gapi.mina.filter.AGapiFilter#sessionIdle(org.apache.mina.core.filterchain.IoFilter.NextFilter,
     *      org.apache.mina.core.session.IoSession, org.apache.mina.core.session.IdleStatus)
     */
    @Override
    public void sessionIdle(IoFilter.NextFilter nextFilter, IoSession session,
            IdleStatus status) throws Exception {
        // Pure delegation: idle events get the base filter's handling unchanged.
        super.sessionIdle(nextFilter, session, status);
    }

    /**
     * session打开时，发送监控命令
     * 
     * @param nextFilter
     * @param session
     * @throws Exception
     */
    public void sessionOpened(IoFilter.NextFilter nextFilter, IoSession session)
            throws Exception {
        // setSession throws GapiException if the session is not connected, which aborts the open
        // before the command is written.
        this.logger.setSession(session);
        // With no GODU_MONITOR_CMD attribute, the empty string is what gets passed to
        // sessionWrite.
        String xml =
                (String) session.getAttribute(
                        "GODU_MONITOR_CMD", "");
        IoSessionUtil.sessionWrite(session, xml);
        // Forwarded only after the command write, so later filters see the open event after the
        // command has been sent.
        nextFilter.sessionOpened(session);
    }   
    
    @Override
    public void exceptionCaught(IoFilter.NextFilter nextFilter, IoSession session,
            Throwable cause) throws Exception
    {
        // The exception is rethrown wrapped rather than passed to nextFilter.
        logger.error(cause.getMessage(), cause);
        throw new GapiException(cause);
    }
}
