/*
 * For one connector session and direction, builds a log file name from the session's date, user,
 * NE, channel, client IP, time and session id, and hands it to a PrjLogAuto that does the writing.
 * LogCmdToDb reads getFileName from instances stored on the session as "logAutoReceived" and
 * "logAutoSend". The client IP and app name are found by looking up the subscribed acceptor-side
 * session. printLog renders a key/value header block, and checkFileName strips characters not
 * allowed in folder names.
 */
package com.welrarix.godu.common.log;

import com.welrarix.glms.audit.domain.AuditLogInfo;
import com.welrarix.glms.client.PrjLogAuto;
import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.framework.auth.AuthUtils;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.ConnectorSessionAttribute;
import com.welrarix.godu.framework.pojo.IoSessionMap;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.framework.pojo.L_subSessionMap;

import java.net.InetSocketAddress;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProLogger {
    public static Logger log = LoggerFactory.getLogger(ProLogger.class);


    private static final long serialVersionUID = 1L;
    // logger名称
    private String filename;
    private PrjLogAuto auto;
    // 创建日志文件夹禁止字符
    private static final String badCharFileName[] = {"\\\\", ":", "\\*", "\\?", "\"", "<", ">", "|"};


    /**
     * 开启日志功能
     *
     * @param session
     */
    public ProLogger(IoSession session, String direction) {

        ConnectorSessionAttribute csa = (ConnectorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
        // 设置文件名称
        filename = getFileName(csa, direction, session.getId());
        auto = new PrjLogAuto(PrjLogAuto.getDefaultProperties(filename));
    }

    public void info(ProLoggerPojo logInfo) {
        auto.info(logInfo);
    }

    public void error(ProLoggerPojo logInfo) {
        auto.error(logInfo);
    }

    public void debug(ProLoggerPojo logInfo) {
        auto.debug(logInfo);
    }

    /**
     * 终止日志功能
     */
    public void remove() {
        auto.removeAppender();
    }

    public String printLog(ConnectorSessionAttribute csa, IoSession session) {
        StringBuffer s = new StringBuffer();
        // Colons in the time become dashes.
        s.append("#CONN_TIME:").append(StringUtil.getCurrentTime().replace(":", "-")).append("\r\n");
        s.append("#USER_IP:").append(getClientIp(csa.getSessionID())).append("\r\n");
        s.append("#APP_ID:").append(getAcceptorSessionAttribute(session).getAppName()).append("\r\n");
        s.append("#USER_ID:").append(csa.getUserid()).append("\r\n");
        s.append("#USER_NAME:").append(csa.getNeUser()).append("\r\n");
        s.append("#NE_ID:").append(csa.getNeID()).append("\r\n");
        s.append("#NE_NAME:").append(csa.getNeName()).append("\r\n");
        s.append("#PORT_ID:").append(csa.getNeChannelID()).append("\r\n");
        // The port stays 0 when the session is disconnected or closing, so the header always has a
        // PORT_NUM line.
        int port = 0;
        if (session.isConnected() && !session.isClosing()) {
            port = ((InetSocketAddress) session.getRemoteAddress()).getPort();
        }
        s.append("#PORT_NUM:").append(port).append("\r\n");

        return s.toString();
    }

    /**
     * 找到关联的Accepter的Session
     *
     * @param session
     * @return
     */
    private AcceptorSessionAttribute getAcceptorSessionAttribute(IoSession session) {
        // Returns the first subscribed session whose service is an acceptor. The fresh empty
        // attribute used otherwise gives printLog an object to call getAppName on.
        List<IoSession> list = L_subSessionMap.getSubscribeSessionList(session);
        if (list != null) {
            for (IoSession ios : list) {
                if (ios.getService() instanceof IoAcceptor) {
                    AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(ios);
                    return asa;
                }
            }
        }
        return new AcceptorSessionAttribute();
    }

    /**
     * 获取文件名称规则
     *
     * @param csa
     * @param direction
     * @return
     */
    private String getFileName(ConnectorSessionAttribute csa, String direction, long sessionId) {
        //文件保存格式：/yyyyMMdd/用户名/网元名称/连接通道ID_客户端IP_连接时间_会话ID_FN或DN
        StringBuffer sb = new StringBuffer();
        // Layout: /date/user/NE name/channel_clientIP_time_sessionId_FN or DN.
        sb.append("/");
        sb.append(StringUtil.getCurrentDate()).append("/");//时间
        sb.append(RegUtils.getUserName(csa.getNeUser())).append("/");//用户
        sb.append(getNeName(csa.getNeID())).append("/");//网元
        sb.append(csa.getNeChannelID()).append("_");//c连接通道ID
        sb.append(getClientIp(csa.getSessionID()).replace(".", "_").replace(":", "_")).append("_");//d客户端IP
        sb.append(StringUtil.getCurrentTime1().replace(":", "_").replace(",", "_")).append("_");//e连接时间
        sb.append(sessionId).append("_");//f会话ID
        // "up" gives FN and "down" gives DN; any other value leaves the name ending in "_".
        if (direction.equalsIgnoreCase("up")) {
            sb.append("FN");
        }
        if (direction.equalsIgnoreCase("down")) {
            sb.append("DN");
        }
        return sb.toString();
    }

    /**
     * 检查文件名称创建文件夹的时候，有些字符不能使用（例如：/:*"?<>\|）
     *
     * @param name
     * @return
     */
    public static String checkFileName(String name) {
        // Each listed pattern found in the name is replaced with "" through RegUtils, in array
        // order.
        for (String s : badCharFileName) {
            if (RegUtils.isContain(name, s)) {
                name = (RegUtils.getStrReplace(s, name, ""));
            }
        }
        return name;
    }

    /**
     * Sample call; the result is discarded.
     */
    public static void main(String[] args) {
        checkFileName("abc\\/");
    }

    private String getNeName(String neID) {
        return checkFileName(AuthUtils.getObjectProperties(neID, "ne_name"));
    }

    /**
     * 获取手动保存数据的日志
     *
     * @param log
     * @param appenderName
     * @param pojo
     */
    public void doAppender(org.apache.log4j.Logger log, String appenderName, AuditLogInfo pojo) {
        // The event carries the AuditLogInfo as its message at INFO and goes straight to the named
        // appender, so the logger's level and its other appenders are not consulted.
        final LoggingEvent myEvent = new LoggingEvent(log.getName(), log, Level.INFO, pojo, null);
        if (log.getAppender(appenderName) == null) {
            LogLog.error(appenderName + " is remove!!");
        } else log.getAppender(appenderName).doAppend(myEvent);
    }

    public String getClientIp(String sessionID) {
        // Returns "" as soon as any subscribed session is disconnected, even if a later one would
        // match.
        List<String> list = L_subSessionMap.getSubscribeList(sessionID);
        if (!StringUtil.isEmpty(list)) {
            for (String id : list) {
                IoSession session = IoSessionMap.getSession(id);
                if (!session.isConnected()) return "";
                if (session.getService() instanceof IoAcceptor) {
                    AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
                    // Only an acceptor session with status 2 and child status 3 supplies the IP.
                    if (asa.getStatus() == 2 && asa.getChild_status() == 3) {
                        return ((InetSocketAddress) session.getRemoteAddress()).getAddress().getHostAddress();
                    }
                }
            }
        }
        return "";
    }

    public String getFileName() {
        return filename;
    }
}
