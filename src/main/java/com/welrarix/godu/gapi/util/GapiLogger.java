/*
 * Wraps a log4j Logger and prefixes each non-empty message with a bracketed name. The name is the
 * GODU_LOG_THREADNAME attribute of the bound session when IoSessionUtil reports that session
 * connected and the value is non-empty; otherwise it is the current thread's name. LogUtils
 * creates instances and calls init once. setSession binds a session afterwards, and until then the
 * thread name is used.
 */
package com.welrarix.godu.gapi.util;

import com.welrarix.godu.common.util.IoSessionUtil;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.GoduFilterConstants;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class GapiLogger {
    
    public static final int CURRENT_THREAD = 0;
    
    public static final int SESSION_THREAD = 1;
    private Logger logger = null;
    
    private IoSession session = null;
    
    protected void init(String className)
    {
        // Only the first init sets the logger; a repeat call keeps it and logs an error with a
        // GapiException stack trace.
        if(this.logger == null)
        {
            this.logger = Logger.getLogger(className);
        }
        else
        {
            String message = "LogUtil has been init!";
            this.logger.error(message, new GapiException(message));
        }
    }
    /**
     * 根据session 初始化线程名称
     * 
     * @param session
     * @throws GapiException
     */
    public void setSession(IoSession session) throws GapiException
    {

        // Requires both init and a connected session; otherwise it throws and leaves any earlier
        // binding in place.
        if(IoSessionUtil.isSessionConnected(session) && this.logger != null)
        {
            this.session = session;
        }
        else
        {
            throw new GapiException("GapiLogger has not getLogger!");
        }
    }
    
    public void info(String message)
    {
        // Throws NullPointerException if init never ran, which LogUtils.getLogger avoids.
        this.logger.info(addThreadNameLog(message));
    }
    
    public void error(String message)
    {
        this.logger.error(addThreadNameLog(message));
    }

    public void debug(String message)
    {
        this.logger.debug(addThreadNameLog(message));
    }
    
    
    public void warn(String message)
    {
        this.logger.warn(addThreadNameLog(message));
    }
    
    
    public void info(String message, Throwable e)
    {
        this.logger.info(addThreadNameLog(message), e);
    }

    public void error(String message, Throwable e)
    {
        this.logger.error(addThreadNameLog(message), e);
    }
    
    /**
     * The session parameter is not used; the prefix comes from the session bound through
     * setSession.
     */
    public void debug(IoSession session, String message, Throwable e)
    {
        this.logger.debug(addThreadNameLog(message), e);
    }
    
    public void warn(String message, Throwable e)
    {
        this.logger.warn(addThreadNameLog(message), e);
    }
    
    private String getSessionThreadName()
    {
        // Also covers a session that has since closed: its stored name is no longer used.
        if(IoSessionUtil.isSessionConnected(this.session))
        {
            String threadName = (String) this.session.getAttribute(
                    GoduFilterConstants.GODU_LOG_THREADNAME, null);
            if(StringUtil.isNotEmpty(threadName))
            {
                return threadName;
            }
            else
            {
                return Thread.currentThread().getName();
            }
        }
        else
        {
            return Thread.currentThread().getName();
        }
        
    }
    
    private String addThreadNameLog(String message)
    {
        // For example, "lockTime=12ms" with attribute "ne-7" becomes "[ne-7] lockTime=12ms"; a
        // message StringUtil reports as empty is logged unprefixed.
        if(StringUtil.isNotEmpty(message))
        {
            message ="[" + getSessionThreadName() + "] " + message;
        }
        return message;
    }
}
