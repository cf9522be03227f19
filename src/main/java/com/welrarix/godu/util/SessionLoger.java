/*
 * Writes one session's up and down traffic logs to the log4j appenders created by
 * LogUtil.getSessionLoger, and LogUtil sets all three Logger fields to its shared logger. Each
 * write goes directly to the appender named by the stored file name. close detaches those
 * appenders from LogUtil.defaultLogger.
 */
package com.welrarix.godu.util;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

public class SessionLoger {
    private Logger downLog;
    private Logger upLog;
    private Logger downLogWithoutTimePrefix;

    private String upName;
    private String downName;
    private String downWithoutTimePrefixName;

    /**
     * Set once close has run, so a second close does nothing.
     */
    private volatile boolean haveClesed = false;

    private void doLogger(String loggerName, Logger logger, Level level, Object message, Throwable th) {
        // The event goes straight to the named appender, not through the logger, so the logger's
        // level and its other appenders play no part. A DEBUG message is written although the
        // logger is at INFO, and once close has removed the appender, messages are dropped
        // silently.
        LoggingEvent event = new LoggingEvent(loggerName, logger, level, message, th);

        Appender appender = logger.getAppender(loggerName);
        if (appender != null) {
            if (event != null) {
                logger.getAppender(loggerName).doAppend(event);
            }
        }
    }

    public void debugAll(Object message) {
    }

    public void infoAll(Object message) {
    }

    public void errorAll(Object message) {
    }

    public void debugUp(Object message) {
        doLogger(upName, upLog, Level.DEBUG, message, null);
    }

    public void infoUp(Object message) {
        doLogger(upName, upLog, Level.INFO, message, null);
    }

    public void errorUp(Object message) {
        doLogger(upName, upLog, Level.ERROR, message, null);
    }

    public void debugDown(Object message) {
        doLogger(downName, downLog, Level.DEBUG, message, null);
    }

    public void infoDown(Object message) {
        doLogger(downName, downLog, Level.INFO, message, null);
    }

    public void setDownLogWithoutTimePrefix(Logger downLogWithoutTimePrefix) {
		this.downLogWithoutTimePrefix = downLogWithoutTimePrefix;
	}

	/**
	 * One-shot: after the first message the appender is closed and removed and the field cleared,
	 * so later calls do nothing. The appender shares the down file, so the text appears there
	 * without a time prefix.
	 */
	public void infoDownWithoutTimePrefix(Object message) {
		if(downLogWithoutTimePrefix != null){
			doLogger(downWithoutTimePrefixName, downLogWithoutTimePrefix, Level.INFO, message, null);
			closeLogger(downWithoutTimePrefixName);
			downLogWithoutTimePrefix = null;
		}
	}

	public void errorDown(Object message) {
        doLogger(downName, downLog, Level.ERROR, message, null);
    }

    public void setAllLog(Logger allLog) {
    }

    public Logger getDownLog() {
        return downLog;
    }

    public void setDownLog(Logger downLog) {
        this.downLog = downLog;
    }

    public Logger getUpLog() {
        return upLog;
    }

    public void setUpLog(Logger upLog) {
        this.upLog = upLog;
    }

    public String getUpName() {
        return upName;
    }

    public void setUpName(String upName) {
        this.upName = upName;
    }

    public String getDownName() {
        return downName;
    }

    public void setDownName(String downName) {
        this.downName = downName;
    }

    public String getDownWithoutTimePrefixName() {
		return downWithoutTimePrefixName;
	}

	public void setDownWithoutTimePrefixName(String downWithoutTimePrefixName) {
		this.downWithoutTimePrefixName = downWithoutTimePrefixName;
	}

	public void close() {
        // If infoDownWithoutTimePrefix already removed its appender, closeLogger copes because
        // getAppender then returns null.
        if (!haveClesed) {
            closeLogger(upName);
            closeLogger(downName);
            closeLogger(downWithoutTimePrefixName);
            haveClesed = true;
        }

    }

    /**
     * Removal sits in finally so the shared logger drops the appender even if closing it throws.
     */
    private void closeLogger(String loggerName) {
        try {
            Appender appender = LogUtil.defaultLogger.getAppender(loggerName);
            if (appender != null) {
                appender.close();
            }
        } finally {
            LogUtil.defaultLogger.removeAppender(loggerName);
        }
    }

}
