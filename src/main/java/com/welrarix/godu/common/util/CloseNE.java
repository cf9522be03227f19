/*
 * Tears down an NE connection and the terminals routed to it. closene takes the NE session, drops
 * its routing and that of each subscribed session, resets each terminal and sends it a close
 * notice. For short connections it first runs the NE's logout script through closeNewithScript,
 * then removes the NE from the session map and the platform. A long connection with a positive
 * configured timeout instead stays registered and waits on an idle timer. The remaining helpers
 * test a command for a case-insensitive RETURNXML=y flag.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.common.log.SessionLog;
import com.welrarix.godu.framework.auth.AuthUtils;
import com.welrarix.godu.framework.pojo.AbstractSessionAttribute;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.ConnectorSessionAttribute;
import com.welrarix.godu.framework.pojo.IoSessionMap;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.framework.pojo.L_subSessionMap;
import com.welrarix.godu.framework.pojo.NeInfo;
import com.welrarix.godu.framework.sessionscript.ExpectPojo;
import com.welrarix.godu.framework.sessionscript.SessionScriptHandler;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 关闭与网元的连接
 */
public class CloseNE
{
    private static final Logger log = LoggerFactory.getLogger(CloseNE.class);

    public static void closene(IoSession session, boolean isLongConnection)
    {
        ConnectorSessionAttribute sAtt = (ConnectorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
        String sessionId = sAtt.getSessionID();
        // 去除登录用的过滤器
        FilterUtils.removeFilter(session, "LOGIN_ENDFLAG_FILTER");
        List<IoSession> subList = L_subSessionMap.getSubscribeSessionList(session);
        SessionLog.info(session,
                "====================Close NE routing information=======================" + sessionId);
        L_subSessionMap.destroyNERouting(sessionId);

        for (IoSession subSession : subList)
        {
            if (null != subSession)
            {

                AbstractSessionAttribute subAtt = (AbstractSessionAttribute) L_SessionAttribute
                        .getSessionAttribute(subSession);
                SessionLog.info(session, "=========================关终端路由====================" + subAtt.getSessionID());
                L_subSessionMap.destroyNERouting(subAtt.getSessionID());
                // 如果是终端
                if (subAtt instanceof AcceptorSessionAttribute)
                {
                    // The terminal goes back to child status 3 and status 1 with its command
                    // cleared, the same values CloseTerminal.exitMonitor sets.
                    IoSessionUtil.clearSessionAtt(subSession);
                    AcceptorSessionAttribute asa = (AcceptorSessionAttribute) subAtt;
                    asa.setCommand("");
                    asa.setChild_status(3);
                    asa.setStatus(1);

                    // 如果是短连接
                    if (!isLongConnection)
                    {
                        // Short connection: the logout script runs first. A null result (NE not
                        // connected) or an empty one (no script) sends nothing; otherwise the
                        // success or failure text goes to the terminal if it is still open.
                        String reStr = closeNewithScript(session, subSession);

                        if (StringUtils.isNotBlank(reStr))
                        {
                            // 返回关闭结果给终端
                            if (subSession.isConnected() && !subSession.isClosing())
                            {
                                IoSessionUtil.sessionWrite(subSession, reStr);
                            }
                        }

                    }

                    // Every terminal subscriber gets the close notice followed by the command
                    // prompt, whether or not a script ran.
                    IoSessionUtil.sessionWrite(subSession,
                            MessageUtils.getApplicationProperties("cmd.closeNeClose", subSession) + "\r\n"
                                    + "[GODU-CMD] ");
                }

            }
        }

        // 如果不是长连接则移除，否则长连接就不移除了。
        if (!isLongConnection)
        {
            IoSessionMap.removeSession(sessionId);
            GlobalUtil.removeNeFromPlatForm(sessionId);
        }
        else
        {
            // A long connection is kept only when the NE's channel has a numeric timeout above
            // zero. With no NeInfo the timeout is null, which is not numeric, so the NE is removed
            // like a short one. Example: "300" re-registers the NE with a 300-second both-idle
            // time; "0" or "abc" removes it.
            NeInfo info = GlobalUtil.getCurrNeInfo(sessionId);
            String longConnTimeOut = null != info ? AuthUtils.getTimeoutLongConnect(info.getNeChannelID()) : null;
            if (StringUtils.isNumeric(longConnTimeOut))
            {
                if (NumberUtils.toInt(longConnTimeOut) > 0)
                {
                    if (null != info)
                    {
                        info = GlobalUtil.addLongConnectionNe(info);
                        GlobalUtil.addTerminal(sessionId, info, false);

                        // Besides the idle timer, the kept session gets timeout flag 2 and loses
                        // its end-flag and Chinese byte filters.
                        sAtt.setSessionTimeoutFlag(2);
                        session.getConfig().setIdleTime(IdleStatus.BOTH_IDLE, Integer.parseInt(longConnTimeOut));
                        log.info(MessageUtils.getLogProperties("system.command.closene.longconnnection", session,
                                new Object[]{session, sessionId, longConnTimeOut}));
                        // 去除 结束标志的过滤器
                        FilterUtils.removeFilter(session, "ENDFLAGFILTER");
                        FilterUtils.removeFilter(session, "ChineseByteFilter");
                    }
                }
                else
                {
                    IoSessionMap.removeSession(sessionId);
                    GlobalUtil.removeNeFromPlatForm(sessionId);
                }
            }
            else
            {
                IoSessionMap.removeSession(sessionId);
                GlobalUtil.removeNeFromPlatForm(sessionId);
            }
        }
    }

    private static Matcher ZhengZe(String text, String reg)
    {
        // Compiles reg on every call, case-insensitive, and returns an unstarted matcher over
        // text.
        Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        return matcher;

    }

    // 判断RETURNXML
    private static String getReturnxml(String cmd)
    {
        // Any occurrence counts, with optional spaces around '='. "returnxml = Y", "RETURNXML=y"
        // and "returnxml=yes" all give "Y".
        if (ZhengZe(cmd, "Returnxml\\s*\\=\\s*y").find())
        {
            return "Y";
        }
        return "N";

    }


    public static String closeNewithScript(IoSession session,IoSession otherSession)
    {
        // Returns null if the NE session is absent or disconnected, and an empty string if it has
        // no logout script. Otherwise it returns a success or failure message, and in both of
        // those cases the NE session is closed at once.
        if (session != null && session.isConnected())
        {
            // 判断是否存在注销脚本
            ConnectorSessionAttribute connSessAtt = (ConnectorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
            boolean hasCloseScript = connSessAtt.getLogoutScript() != null;
            if (hasCloseScript)
            {
                String message = null;
                try
                {
                    // The handler comes from the session's scriptHandler attribute. Any exception
                    // raised running the script, including when the handler is missing, is
                    // reported as a script failure. index is removed and isBuffered set before the
                    // script runs.
                    SessionScriptHandler shandler = (SessionScriptHandler) session.getAttribute("scriptHandler");
                    session.removeAttribute("index");
                    session.setAttribute("isBuffered", "true");
                    //执行注销脚本
                    shandler.runCloseScript(session);
                    // The success text is resolved for the terminal session otherSession, while
                    // the failure text below is looked up without a session.
                    message = MessageUtils.getApplicationProperties("cmd.closeNeScriptSucceeeded",otherSession);
                    SessionLog.info(session,message);
                    List<ExpectPojo> list = connSessAtt.getLogoutScript();
                    for(ExpectPojo pojo : list)
                    {
                        log.info("logout script send :" +pojo.getSendString());
                    }
                    // 注销完毕关闭连接,短链接。
                    session.close(true);
                    return message;
                }
                catch (Exception e)
                {
                    message = MessageUtils.getApplicationProperties("cmd.closeNeScriptFailed");
                    SessionLog.error(session, e.getMessage() + " " + message);
                    session.close(true);
                    return message;
                }
            }
            else
            {
                return "";
            }
        }
        return null;
    }

}
