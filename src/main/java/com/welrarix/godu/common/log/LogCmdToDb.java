/*
 * Turns each command a user sends into the text of an SQL insert for a command-log table, queues
 * it on Constant.sqlList, and later queues an update that sets that command's status. logDb builds
 * placeholder values with getDBData from the acceptor session and the first connected session
 * subscribed to it. It lets the pluggable DBDataInterface adjust them, then substitutes them into
 * the "cmdLog.sql" template. The log path and file names come from the ProLogger objects stored on
 * the connector session. updateLog takes the oldest id from the session's CMDIDS queue, so status
 * updates pair with commands in first-in, first-out order.
 */
package com.welrarix.godu.common.log;

import com.welrarix.godu.common.Constant;
import com.welrarix.godu.common.GoduConfig;
import com.welrarix.godu.common.SysEvnVar;
import com.welrarix.godu.common.log.dbprocessor.CommonDBDataProcessor;
import com.welrarix.godu.common.log.dbprocessor.DBDataInterface;
import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.common.util.TimeUtil;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.ConnectorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.framework.pojo.L_subSessionMap;
import com.welrarix.godu.i18n.MessageUtils;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogCmdToDb {

    private static Logger log = LoggerFactory.getLogger(LogCmdToDb.class);

    public static final String CMDID = "CMDIDS";

    /**
     * Default processor; setInterf replaces it. It receives the filled map before substitution, so
     * it can add or change placeholder values.
     */
    private DBDataInterface interf = new CommonDBDataProcessor();

    public void setInterf(DBDataInterface interf) {
        this.interf = interf;
    }

    public void logDb(String cmd, IoSession session) {
        if (!GoduConfig.isCmd_WriteDB) {
            return;
        }
        // cmd must be non-null; a command of only whitespace is not logged.
        if (StringUtils.isEmpty(cmd.trim())) {
            return;
        }
        try {
            Map<String, String> map = getDBData(session, cmd);
            // The map may be empty when no connected subscriber exists or the session is closing,
            // and then no placeholder is replaced.
            interf.processDataMap(map, session);
            String sql = MessageUtils.getDevProperties("cmdLog.sql", "");
            // Every key is stripped from unfilled, so any '#' left afterwards marks a placeholder
            // the map did not cover. For example, a template with '#CMD#' and '#NE_ID#' but only
            // #CMD# in the map leaves "#NE_ID#" behind, and the statement is dropped.
            String unfilled = sql;
            for (String key : map.keySet()) {
                unfilled = unfilled.replace(key, "");
                // Blank values become the empty SQL literal ''. Other values go in trimmed and
                // were already quote-escaped by checkSQL in getDBData.
                if (StringUtils.isBlank(map.get(key))) {
                    sql = sql.replace(key, "''");
                } else {
                    sql = sql.replace(key, map.get(key).toString().trim());
                }
            }
            log.debug("ready to sql :"+sql);
            // indexOf > 0 ignores a '#' at the very first position of the template.
            if (unfilled.indexOf("#") > 0) {
                log.info("sql error for command "+sql);
                return;
            }
            // The statement is only queued here; running it is left to whatever drains
            // Constant.sqlList.
            Constant.sqlList.add(sql);
        } catch (Exception e) {
            log.error("",e);
        }
    }

    /**
     * 更新gocms上的日志
     *
     * @param cmdStatus
     * @param session
     */
    public static void updateLog(String cmdStatus, IoSession session) {
        if (!GoduConfig.isCmd_WriteDB) {
            return;
        }
        if (StringUtils.isEmpty(cmdStatus.trim())) {
            return;
        }
        String sql = MessageUtils.getDevProperties("cmdLog.update.sql", "");
        // With no CMDIDS attribute the default empty queue makes poll return null, and the update
        // is skipped.
        Queue<String> cmdids = (Queue) session.getAttribute(CMDID,new LinkedBlockingQueue<String>());
        String cmdId = cmdids.poll();
        if (StringUtil.isEmpty(cmdId)) return;
        sql = sql.replace("#CMDID#", cmdId);
        // cmdStatus is quote-escaped, while the polled cmdId is inserted as stored.
        sql = sql.replace("#CMDSTATUS#", checkSQL(cmdStatus));
        log.debug("ready to sql :"+sql);
        Constant.sqlList.add(sql);
    }

    /**
     * 获取命令日志入库数据
     *
     * @return
     * @throws Exception
     */
    private static Map<String, String> getDBData(IoSession session, String cmd) throws Exception {
        // The first connected subscribed session is taken as the device-side connector: its
        // attribute supplies the NE and port fields, and the acceptor session supplies the user
        // and app fields.
        List<IoSession> sessionList = L_subSessionMap.getConnectedSubscribeSessionList(session);
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtil.isEmpty(sessionList)) {
            return map;
        }
        IoSession connSession = sessionList.get(0);
        ConnectorSessionAttribute csa = (ConnectorSessionAttribute) L_SessionAttribute.getSessionAttribute(connSession);
        AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
        // One Date feeds the id, #SENT_TIME#, #SENT_DATE# and #SENT_MONTH#, so all four agree.
        Date date = new Date();
        String[] ss = new String[1];
        // Splits at the first run of whitespace only, so "show  ip route" gives ss[0]="show" for
        // #MAIN_CMD#.
        ss = cmd.trim().split("\\s+", 2);
        String goduIp = GoduConfig.getGoduIP();
        // Falls back to the local host address when no GODU IP is configured.
        if (StringUtil.isEmpty(goduIp)) {
            goduIp = StringUtil.getLocalip();
        }
        // On a closing or disconnected session the map stays empty, and logDb then drops the
        // statement if its template has placeholders.
        if (session.isConnected() && !session.isClosing()) {
            // The id hashes channel, GODU IP, user, send time and raw command, so the same values
            // within the same time string give the same id.
            String cmdid = getGODUCMDID(csa.getNeChannelID(), goduIp, asa.getUserID(), StringUtil.getTime(date.getTime()), cmd);
            map.put("#CMDID#", cmdid);
            map.put("#LOG_PATH#", checkSQL(getLoggerPath(session)));
            map.put("#UPPERLOGGER#", checkSQL(getLoggerLocation(session, "up")));
            map.put("#DOWNLOGGER#", checkSQL(getLoggerLocation(session, "down")));
            map.put("#GODUADDRESS#", checkSQL(goduIp));
            // New rows start with status "0"; updateLog later sets #CMDSTATUS# for the row with
            // this id.
            map.put("#CMDSTATUS#", "0");
            map.put("#NE_ID#", checkSQL(csa.getNeID()));
            map.put("#NE_NAME#", checkSQL(csa.getNeName()));
            map.put("#PORT_ID#", checkSQL(csa.getNeChannelID()));
            map.put("#USER_ID#", checkSQL(asa.getUserID()));
            map.put("#USER_NAME#", checkSQL(RegUtils.getUserName(asa.getUserName())));
            map.put("#CLIENT_IP#", checkSQL(((InetSocketAddress) session.getRemoteAddress()).getAddress().getHostAddress()));
            map.put("#CMD#", checkSQL(cmd));
            //发送指令时间
            map.put("#SENT_TIME#", checkSQL(StringUtil.getTime(date.getTime())));
            map.put("#SENT_DATE#", checkSQL(TimeUtil.getDay(date)));
            map.put("#SENT_MONTH#", checkSQL(TimeUtil.getMonth(date)));
            map.put("#CLIENT_NAME#", checkSQL(((InetSocketAddress) session.getRemoteAddress()).getAddress().getHostName()));
            map.put("#APP_NAME#", checkSQL(asa.getAppName()));
            map.put("#MAIN_CMD#", checkSQL(ss[0]));
        }
        return map;
    }

    /**
     * 获取GODU日志路径
     *
     * @param session
     * @return
     */
    private static String getLoggerPath(IoSession session) {
        // Requires a non-empty list; getDBData checks this before calling.
        List<IoSession> sessionList = L_subSessionMap.getConnectedSubscribeSessionList(session);
        IoSession connSession = sessionList.get(0);
        String logPath = "";
        if (connSession.isConnected()) {
            ProLogger logger = (ProLogger) connSession.getAttribute("logAutoReceived");
            if (logger == null) {
                return "";
            }
            logPath = logger.getFileName();
            // ProLogger names start with "/", so indexOf gives 0 and the substring keeps the
            // directories through the last slash. "/D/U/N/c_ip_t_5_FN" becomes "D/U/N/", which is
            // appended to DIR_GODU_LOG.
            logPath = SysEvnVar.DIR_GODU_LOG + logPath.substring(logPath.indexOf("/") + 1, logPath.lastIndexOf("/") + "/".length());
            logPath = handPath(logPath);
            if (!StringUtil.isEmpty(logPath)) return logPath;
        }
        return "";
    }

    /**
     * replace \\ into /
     * @param logPath
     * @return
     */
    private static String handPath(String logPath) {
        // getBytes encodes with the platform default charset, and new String decodes with the same
        // one.
        byte[] path = logPath.getBytes();
        List<Byte> list = new ArrayList<Byte>();
        // beforeByte is set after any conversion, so it never holds 92 and every backslash is
        // converted; two backslashes in a row become two slashes.
        byte beforeByte = 0;
        for (byte b : path) {
            // '\' becomes '/'
            if (b == 92 && beforeByte != 92) {
                b = 47;
            }
            beforeByte = b;
            list.add(b);
        }
        int size = list.size();
        byte[] newPath = new byte[size];
        for (int i=0;i <size;i++) {
            newPath[i] = list.get(i);
        }

        return new String(newPath);
    }

    /**
     * 检查空值，并将单引号转义为SQL字符串中的两个单引号
     */
    private static String checkSQL(String parameter) {
        // Null or empty values become "", which logDb then writes as ''.
        if (StringUtil.isEmpty(parameter)) return "";
        // Doubling quotes keeps a value like it's inside an SQL literal as it''s.
        return parameter.replace("'", "''");
    }

    /**
     * 获取日志文件名称
     *
     * @param session
     * @param direction
     * @return
     */
    private static String getLoggerLocation(IoSession session, String direction) {
        List<IoSession> sessionList = L_subSessionMap.getConnectedSubscribeSessionList(session);
        IoSession connSession = sessionList.get(0);
        String logName = null;
        if (connSession.isConnected()) {
            // "up" reads the received-side logger and "down" the sent-side one; any other
            // direction returns "".
            if (direction.equalsIgnoreCase("up")) {
                ProLogger logger = (ProLogger) connSession.getAttribute("logAutoReceived");
                if (logger != null) {
                    logName = logger.getFileName();
                }
            }
            if (direction.equalsIgnoreCase("down")) {
                ProLogger logger = (ProLogger) connSession.getAttribute("logAutoSend");
                if (logger != null) {
                    logName = logger.getFileName();
                }
            }
            if (logName == null) {
                return "";
            }
            // Keeps only the last path segment and adds ".log", so "/D/U/N/c_ip_t_5_DN" gives
            // "c_ip_t_5_DN.log".
            logName = logName.substring(logName.lastIndexOf("/") + 1) + ".log";
            if (!StringUtil.isEmpty(logName)) return logName;
        }
        return "";
    }

    /**
     * 获取GODUCMDID
     *
     * @param neChannelID
     * @param goduIP
     * @param userID
     * @param time
     * @param cmd
     * @return
     */

    public static String getGODUCMDID(String neChannelID, String goduIP, String userID, String time, String cmd) {
        // Fields are joined with "_" and hashed with MD5 by StringUtil, so the command text itself
        // does not appear in the id.
        StringBuffer sb = new StringBuffer();
        sb.append(neChannelID);
        sb.append("_").append(goduIP);
        sb.append("_").append(userID);
        sb.append("_").append(time);
        sb.append("_").append(cmd);
        return StringUtil.md5(sb.toString());
    }

}
