/*
 * Writes text to a per-session LogObject stored under the IoSession attribute "StringLOGGER", and
 * only when that attribute is present and isLog() is true. A String message is framed as CRLF,
 * level tag, bracketed time, the message and CRLF, each written by a separate call. Any other
 * object is written as is, without framing. The Throwable overloads ignore the cause, and
 * broadcast sends the bare message to each listed session through data.
 */
package com.welrarix.godu.common.log;

import com.welrarix.godu.util.StringUtil;

import java.util.List;

import org.apache.mina.core.session.IoSession;

public class DebugLog {
    public static final String DEBUG = "[DEBUG] ";

    public static final String INFO = "[INFO] ";

    public static final String ERROR = "[ERROR] ";

    /**
     * Carriage return plus line feed, written before and after each framed String message.
     */
    public static final String NEWLIEN = "\r\n";

    public static void debug(IoSession session, Object message) {
        // Only a String gets the level tag and time; any other message is passed to the LogObject
        // as it is.
        if (message instanceof String) {
            Writer(session, NEWLIEN);
            Writer(session, DEBUG);
            Writer(session, getCurrentTime());
            Writer(session, message);
            Writer(session, NEWLIEN);
        } else
            Writer(session, message);
    }

    /**
     * The cause is not written anywhere; only the message is logged.
     */
    public static void debug(IoSession session, Object message, Throwable cause) {
        debug(session, message);
    }

    public static void info(IoSession session, Object message) {
        if (message instanceof String) {
            Writer(session, NEWLIEN);
            Writer(session, INFO);
            Writer(session, getCurrentTime());
            Writer(session, message);
            Writer(session, NEWLIEN);
        } else
            Writer(session, message);
    }

    public static void info(IoSession session, Object message, Throwable cause) {
        info(session, message);
    }

    public static void error(IoSession session, Object message) {
        if (message instanceof String) {
            Writer(session, NEWLIEN);
            Writer(session, ERROR);
            Writer(session, getCurrentTime());
            Writer(session, message);
            Writer(session, NEWLIEN);
        } else
            Writer(session, message);

    }

    public static void error(IoSession session, Object message, Throwable cause) {
        error(session, message);
    }

    /**
     * No tag or time is added, whatever the message type.
     */
    public static void broadcast(List<IoSession> sessionList, Object message) {
        for (IoSession ioSession : sessionList) {
            data(ioSession, message);
        }
    }

    public static void data(IoSession session, Object message) {
        Writer(session, message);
    }

    private static LogObject getLogObject(IoSession session) {
        LogObject logObject = (LogObject) session.getAttribute("StringLOGGER");
        return logObject;
    }

    /**
     * Looks up the session's LogObject on every call and writes nothing when it is missing or
     * logging is off.
     */
    private static void Writer(IoSession session, Object message) {
        LogObject logObject = getLogObject(session);
        if (logObject != null && logObject.isLog()) {
            logObject.Writer(message);
        }
    }

    /**
     * Gives the current time from StringUtil wrapped in brackets with a trailing space.
     */
    private static String getCurrentTime() {
        return "[" + StringUtil.getCurrentTime() + "] ";
    }
}
