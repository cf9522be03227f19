/*
 * Sets up log4j file logging for each device session. A static block configures the shared "godu"
 * logger and the date formats. getSessionLoger attaches three rolling file appenders to that one
 * logger, named after the session's files, and stores the names in a SessionLoger. It also reports
 * the two file paths over UDP to the configured state receiver. SessionLoger later writes to and
 * closes these appenders by name, so the names are the only link between the classes.
 */
package com.welrarix.godu.util;

import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.GodulogEntrty;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.RollingFileAppender;

public class LogUtil {
    public static final String ROOT = "../godulog";
    public static final String defaultLoggerName = "godu";
    protected static volatile Logger defaultLogger;

    // 这些要非常小心了，所有的线程都会用到
    static SimpleDateFormat ymdSdf = null;
    static SimpleDateFormat ymdf = null;
    static SimpleDateFormat timeSdf = null;
    static {
        initDefaultLogger();

        ymdSdf = new SimpleDateFormat("yyyyMMdd");
        ymdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeSdf = new SimpleDateFormat("HHmmss_SSS");
    }

    private static synchronized void initDefaultLogger() {

        Properties properties = new Properties();
        // Only the "godu" logger is configured, at INFO; LogManager.exists returns it, or null if
        // it is absent, which addAppender checks.
        properties.setProperty("log4j.logger." + defaultLoggerName, "INFO");

        PropertyConfigurator.configure(properties);
        defaultLogger = LogManager.exists(defaultLoggerName);
    }

    /**
     * 生成一个模仿slf4j的多appender对象，用于给每一个session独立的日志目录，最大容纳文件数和文件大小
     * 
     * @param neName
     * @param goduUserName
     * @param port
     * @param ip
     * @return
     */
    public static SessionLoger getSessionLoger(String neName, String goduUserName, int port, String ip) {
        String date;
        String time;
        String stamp;
        synchronized (LogUtil.class) {
            date = ymdSdf.format(Calendar.getInstance().getTime());
            time = timeSdf.format(Calendar.getInstance().getTime());
            stamp = ymdf.format(Calendar.getInstance().getTime());
        }

        // GODU日志日志目录：GODU日志目录/当天日期时间戳/网元名称/GODU用户名
        String path = ROOT + "/" + date + "/" + neName + "/" + goduUserName + "/";

        // The time part uses HHmmss_SSS, so 09:30:15.123 ends the name with _093015_123_U.
        // Sessions on the same port and ip differ only by this millisecond stamp.
        String upLogFileName = port + "_" + ip + "_" + time + "_U";
        String downLogFileName = port + "_" + ip + "_" + time + "_D";
        SessionLoger sl = new SessionLoger();

        sl.setUpLog(defaultLogger);
        sl.setUpName(upLogFileName);
        addAppender(upLogFileName, upLogFileName, path);

        sl.setDownLog(defaultLogger);
        // Only the down appender gets the timestamped layout; the up log and the
        // "WithoutTimePrefix" appender write bare messages.
        addAppender(downLogFileName, downLogFileName, path,true);
        sl.setDownName(downLogFileName);
        
        sl.setDownLogWithoutTimePrefix(defaultLogger);
        // This third appender has its own name but writes to the same down file, so text sent
        // through it lands there without a time prefix.
        addAppender(downLogFileName + "WithoutTimePrefix", downLogFileName, path);
        sl.setDownWithoutTimePrefixName(downLogFileName + "WithoutTimePrefix");
        
        GodulogEntrty godulogEntrty = null;
		try {
			String localIp = StringUtil.getIp();
			// The up file is reported with 0 and the down file with 1, as canonical paths. If a
			// path cannot be resolved, any notice not yet sent is skipped, but the SessionLoger is
			// still returned.
			godulogEntrty = new GodulogEntrty(neName, goduUserName, stamp, upLogFileName + ".log", new File(
					path + upLogFileName + ".log").getCanonicalPath(), 0,
					localIp);
			SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(),
					GlobalObject.getConfigUtils().getStateReceivePort() ,
					godulogEntrty);
			godulogEntrty = new GodulogEntrty(neName, goduUserName, stamp, downLogFileName + ".log", new File(
					path + downLogFileName + ".log").getCanonicalPath(), 1,
					localIp);
			SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(),
					GlobalObject.getConfigUtils().getStateReceivePort() ,
					godulogEntrty);
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        return sl;
    }

    private static void addAppender(String logName, String logFile, String path, boolean... isOpenTime) {
        PatternLayout layout = new PatternLayout();
        // Only the first vararg is read, and leaving it out means no time prefix. The pattern has
        // no %n, so the layout adds no line separator and callers must supply their own.
        if(isOpenTime.length>0 && isOpenTime[0]){
            layout.setConversionPattern("%d{yyyy-MM-dd HH:mm:ss} %m");
        }else{
            layout.setConversionPattern("%m");
        }
        if (defaultLogger == null) {
            initDefaultLogger();
        }

        try {
            // If the file cannot be opened, the constructor throws, the appender is never
            // attached, and later writes under that name find no appender.
            RollingFileAppender appender = new RollingFileAppender(layout, path + logFile + ".log");
            appender.setName(logName);
            // Each file rolls over at 20MB and keeps up to 10 backups; append mode keeps existing
            // content when a file name is reused.
            appender.setMaxBackupIndex(10);
            appender.setMaxFileSize("20MB");
            appender.setAppend(true);
            appender.activateOptions();

            defaultLogger.addAppender(appender);

        } catch (IOException e) {
            defaultLogger.info("generate log appender have a exception: " + e.getMessage(), e);
        }

    }

}
