/*
 * Drives a data-port session built on Apache MINA: the caller sets a mode (51 or 52) with
 * setSyncType, may add listeners, then calls getConnection, and only after that sends commands.
 * Most state lives in session attributes rather than fields. GODU_CONN_STATUS decides which send
 * methods are allowed: 30 for sendGoduCmd and openne, 31 for sendNeCmd and sendDataManageCmd.
 * switchStatus moves between the two by sending the single byte 0x0E. Each blocking wait goes
 * through GapiIosessionUtils.lockSession on this object's lock with a timeout, and the reply is
 * then read back with GapiIosessionUtils.getResult. Every failure is logged and rethrown wrapped
 * in GapiException.
 */
package com.welrarix.godu.gapi.conn;

import com.welrarix.godu.common.util.IoSessionUtil;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.common.util.ThreadUtil;
import com.welrarix.godu.gapi.IConnection;
import com.welrarix.godu.gapi.IListener;
import com.welrarix.godu.gapi.IResult;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.AbstractConnector;
import com.welrarix.godu.gapi.mina.GoduFilterConstants;
import com.welrarix.godu.gapi.mina.connector.GoduDataConnector;
import com.welrarix.godu.gapi.util.GapiIosessionUtils;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.mina.core.session.IoSession;

public class GoduDataConnection implements IConnection {

    private static final GapiLogger logger = LogUtils.getLogger(GoduDataConnection.class.getName());

    /**
     * Pause passed to ThreadUtil.sleep at the start of every send method, before any status check,
     * so consecutive commands are spaced out even when they fail.
     */
    private static final long SLEEPTIME = 100L;

    /**
     * Null until getConnection assigns it. Every method except isConnectedGodu dereferences it
     * without a null check, so calling them before connecting ends in a wrapped GapiException.
     */
    public IoSession session;

    /**
     * 监听列表，仅在异步模式下添加监听.
     */
    private final List<IListener> lsrList = new ArrayList<IListener>();

    private final AbstractConnector connector;

    /**
     * Monitor handed to lockSession for every wait on this connection, both during login and after
     * each command.
     */
    private final Object lock = new Object();

    /**
     * Default used by every overload that takes no timeout argument; setTimeout replaces it
     * without validation.
     */
    private int timeout = 100;

    /**
     * Counts reconnect attempts across the recursive getConnection calls. It is never reset, so
     * one object gets at most 5 retries over its whole life.
     */
    private int retry = 0;

    /** 未配置同步/异步模式时的默认值 */
    private final int DEFAULT_SYNC_TYPE = 0;

    private int syncType = DEFAULT_SYNC_TYPE;

    public GoduDataConnection() throws GapiException {
        // The ConnectionInstance lock is taken before the connector is fetched, so a failure there
        // stops construction before any connector is obtained.
        ConnectionInstance.getLock();
        this.connector = GoduDataConnector.getInstance();
    }

    @Override
    public void addListener(IListener listener) throws GapiException {
        // A live session in status 30 or 31 rejects new listeners. In any mode other than 52 the
        // listener is silently ignored, so setSyncType(52) must come before addListener.
        try {
            if (this.isConnectedGodu()) {
                GapiException gex =
                        new GapiException("GODU HAS BEEN CONNECTED,PLEASE ADD LISTENER BEFORE CONNECT!");
                logger.error("addListener error:", gex);
                throw gex;
            }
            if (this.syncType == 52) {
                lsrList.add(listener);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("addListener exception: ", e);
            throw new GapiException(e);
        }
    }

    @Override
    public void close() throws GapiException {
        try {
            // Passing true to MINA's close ends the session at once without flushing pending
            // writes. A null session ends in a wrapped exception.
            this.session.close(true);
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("connection close exception: ", e);
            throw new GapiException(e);
        }
    }

    @Override
    public boolean
            getConnection(String user, String password, String goduIp, int goduPort, int timeout)
                    throws GapiException {
        try {
            // getConnection refuses to run until setSyncType has been called, and the connector
            // receives the mode before connectGodu opens the session.
            if (this.syncType == DEFAULT_SYNC_TYPE) {
                GapiException gex =
                        new GapiException("SYNCTYPE IS NOT CONFIGURED,PLEASE SET SYNCTYPE FIRST!");
                logger.error("NOT CONFIGURED SYNCTYPE EXCEPTION!", gex);
                throw gex;
            }

            this.connector.setSyncType(this.syncType);
            this.session = this.connector.connectGodu(goduIp, goduPort, user, password, timeout);
            // Blocks until the login handling wakes the lock or the timeout passes; the login
            // outcome is then read from GODU_CONN_STATUS.
            GapiIosessionUtils.lockSession(this.session, this.lock, timeout);
            if (this.session.isConnected() && !this.session.isClosing()) {
                // The mode is written to the session only after it is confirmed open. Each retry
                // opens a new session, which starts without the attribute, so the write-once check
                // passes again.
                setSyncType2session(syncType);
                // Keeps only the filter matching the mode: mode 52 attaches the listener list and
                // drops FILTER_DATA_SYNC_NE, while mode 51 drops FILTER_DATA_ASYNC_NE.
                if (this.syncType == 52) {
                    this.session.setAttributeIfAbsent(GoduFilterConstants.GODU_DATA_LISTENER,
                            lsrList);
                    this.session.getFilterChain().remove("FILTER_DATA_SYNC_NE");
                }
                else if (this.syncType == 51) {
                    this.session.getFilterChain().remove("FILTER_DATA_ASYNC_NE");
                }

                Integer stat =
                        (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                                Integer.valueOf(0));
                // Status 30 is the only success. For example, status 14 with retry at 4 becomes
                // retry 5 and makes one more attempt. If that attempt returns 14 again, it falls
                // through to the throw below.
                if (stat.intValue() == 30) {
                    return true;
                }
                else if (stat.intValue() == 14 && retry < 5) {
                    // 连接失败时重试，最多5次
                    this.retry++;
                    logger.info("retry connect GODU for " + this.retry + " times");
                    this.session.close(true);
                    return this.getConnection(user, password, goduIp, goduPort, timeout);
                }
            }
            // Reached for a closed session or any status other than 30, or 14 while retries
            // remain. The catch wraps this exception again, so callers see a nested GapiException.
            throw new GapiException("connect GODU FAILURE!"
                    + this.session.getAttribute("GODU_CONN_STATUS",
                            Integer.valueOf(0)));
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("getConnection exception: ", e);
            throw new GapiException(e);
        }
    }

    public String getDebugInformation() {
        // Returns the login transcript kept in LOGIN_MESSAGE_BUFFER. If that attribute is absent,
        // the toString call throws NullPointerException.
        return ((StringBuffer) this.session.getAttribute("LOGIN_MESSAGE_BUFFER")).toString();
    }

    @Override
    public boolean openne(String ne) throws GapiException {
        return openne(ne, timeout);
    }

    @Override
    public boolean openne(String ne, int timeout) throws GapiException {
        try {
            Integer status =
                    (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                            Integer.valueOf(0));
            // openne is allowed only in status 30.
            if (!status.equals(30)) {
                throw new GapiException("OPENNE STATUS NOT CORRECT EXCEPTION:" + status);
            }
            String cmd = "openne ";
            if (StringUtils.isNotEmpty(ne)) {
                // A string that NumberUtils.isNumber accepts is sent as an id, anything else as a
                // name. For example, "12" gives "openne id=12 returnxml=y" and "abc" gives "openne
                // name=abc returnxml=y".
                if (NumberUtils.isNumber(ne)) {
                    cmd += "id=" + ne + " returnxml=y";
                }
                else {
                    cmd += "name=" + ne + " returnxml=y";
                }
                IResult result = this.sendGoduCmd(cmd, timeout);
                // Success means return status 31, followed by a 500 ms pause before returning. An
                // empty ne or any other return status gives false without throwing.
                if (result.getReturnStatus() == 31) {
                    logger.info("openne successful");
                    Thread.sleep(500);
                    return true;
                }
            }
            logger.error("openne failed");
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("openne exception: ", e);
            throw new GapiException(e);
        }
    }

    @Override
    public boolean sendDataManageCmd(String cmd) throws GapiException {
        return this.sendDataManageCmd(cmd, timeout);
    }

    @Override
    public boolean sendDataManageCmd(String cmd, int timeout) throws GapiException {
        try {
            // Allowed only in status 31. The command is placed between two copies of the prefix
            // from getDatatoManagerChars and sent through sendNeCmd(String), so that method's mode
            // rules apply.
            ThreadUtil.sleep(SLEEPTIME);
            if (StringUtil.isNotEmpty(cmd)) {
                Integer status =
                        (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                                Integer.valueOf(0));
                if (status.equals(31)) {
                    // 正常，发送管理命令
                    String prefix = GapiIosessionUtils.getDatatoManagerChars();
                    logger.debug("before sendDataManageCmd: "
                            + this.session.getAttribute("GODU_CONN_STATUS"));
                    logger.info("sendDataManageCmd:[" + cmd + "]");
                    IResult result = this.sendNeCmd(prefix + cmd + prefix, timeout);
                    if (result.getReturnStatus() == 31) {
                        logger.debug("网元端发送管理指令操作成功!");
                        return true;
                    }
                }
                // A reply whose return status is not 31 also reaches this throw, so the message
                // can report status 31.
                throw new GapiException("SENDNEMANAGECMD NOT CORRECT STATUS EXCEPTION: " + status);
            }
            throw new GapiException("SENDNEMANAGECMD COMMAND PARAMETER EMPTY EXCEPTION!");
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("sendDataManageCmd exception: ", e);
            throw new GapiException(e);
        }
    }

    @Override
    public IResult sendGoduCmd(byte[] cmd) throws GapiException {
        return this.sendGoduCmd(cmd, timeout);
    }

    @Override
    public IResult sendGoduCmd(byte[] cmd, int timeout) throws GapiException {
        try {
            ThreadUtil.sleep(SLEEPTIME);
            if (StringUtil.isNotEmpty(cmd)) {
                // The previous reply is removed before sending, so getResult cannot return an
                // answer left over from an earlier command.
                this.session.removeAttribute("GODU_RESULT");
                Integer status =
                        (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                                Integer.valueOf(0));
                // The byte form is allowed only in status 30. Commands containing 0x0E skip the
                // CRLF, while all other commands get CRLF appended through addEnter.
                if (status.equals(30)) {
                    byte[] sendCmd = null;
                    // Commands containing the Ctrl+N byte (0x0E) are written raw, without
                    // CRLF, and recorded as CTRL+N.
                    if (containsCtrlN(cmd)) {
                        this.session.setAttribute("GODU_LAST_COMMAND", "CTRL+N");
                        IoSessionUtil.sessionWrite(this.session, cmd);
                    }
                    else {
                        sendCmd = addEnter(cmd);
                        this.session.setAttribute("GODU_LAST_COMMAND", new String(cmd));
                        IoSessionUtil.sessionWrite(this.session, sendCmd);
                    }
                    logger.info("sendGoduCmd: [" + new String(cmd) + "]");
                    // Waits on the lock for up to the given timeout, then returns whatever
                    // GODU_RESULT holds at that point.
                    GapiIosessionUtils.lockSession(this.session, this.lock, timeout);
                    return GapiIosessionUtils.getResult(this.session);
                }
                throw new GapiException("SENDNECMD(BYTE) STATUS NOT CORRECT EXCEPTION: " + status);
            }
            throw new GapiException("SENDGODUCMD(BYTE) COMMAND PARAMETER EMPTY EXCEPTION!");
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("sendGoduCmd exception: ", e);
            throw new GapiException(e);
        }
    }

    @Override
    public IResult sendGoduCmd(String cmd) throws GapiException {
        return this.sendGoduCmd(cmd, timeout);
    }

    @Override
    public IResult sendGoduCmd(String cmd, int timeout) throws GapiException {
        try {
            ThreadUtil.sleep(SLEEPTIME);
            if (StringUtil.isNotEmpty(cmd)) {
                this.session.removeAttribute("GODU_RESULT");
                Integer status =
                        (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                                Integer.valueOf(0));
                // Status 30 only. The String form always appends "\r\n" and has no 0x0E branch.
                if (StringUtil.isNotEmpty(cmd) && status.equals(30)) {
                    this.session.setAttribute("GODU_LAST_COMMAND", cmd);
                    IoSessionUtil.sessionWrite(this.session, cmd + "\r\n");
                    logger.info("sendGoduCmd: [" + cmd + "]");
                    GapiIosessionUtils.lockSession(this.session, this.lock, timeout);
                    return GapiIosessionUtils.getResult(this.session);
                }
                throw new GapiException("SENDGODUCMD(STRING) STATUS NOT CORRECT EXCEPTION: "
                        + status);
            }
            throw new GapiException("SENDGODUCMD(STRING) COMMAND PARAMETER EMPTY EXCEPTION!");
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("sendGoduCmd exception: ", e);
            throw new GapiException(e);
        }
    }

    @Override
    public IResult sendNeCmd(byte[] cmd) throws GapiException {
        return sendNeCmd(cmd, timeout);
    }

    @Override
    public IResult sendNeCmd(byte[] cmd, int timeout) throws GapiException {
        try {
            ThreadUtil.sleep(SLEEPTIME);
            if (StringUtil.isNotEmpty(cmd)) {
                this.session.removeAttribute("GODU_RESULT");
                Integer status =
                        (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                                Integer.valueOf(0));

                // NE commands are allowed only in status 31.
                if (status.equals(31)) {
                    byte[] sendCmd = null;
                    if (containsCtrlN(cmd)) {
                        // 说明切换关键字，此处特殊处理
                        this.session.setAttribute("GODU_LAST_COMMAND", "CTRL+N");
                        IoSessionUtil.sessionWrite(this.session, cmd);
                    }
                    else {
                        sendCmd = addEnter(cmd);
                        this.session.setAttribute("GODU_LAST_COMMAND", new String(cmd));
                        // The NE buffer is cleared only for normal commands, and before the write,
                        // so output from the previous command cannot mix into this reply. A 0x0E
                        // switch leaves the buffer as it is.
                        clearSyncNeBuffer();
                        IoSessionUtil.sessionWrite(this.session, sendCmd);
                    }
                    logger.info("sendNeCmd(byte): [" + new String(cmd) + "]");
                    // Mode 51 blocks for the reply. If none was stored by the time the wait ends,
                    // processSyncNullResult turns the accumulated NE buffer into the result, with
                    // end flag 41.
                    if (this.syncType == 51) {
                        GapiIosessionUtils.lockSession(this.session, this.lock, timeout);
                        if (GapiIosessionUtils.getResult(this.session) == null) {
                            processSyncNullResult(this.session, 41);
                        }
                        return GapiIosessionUtils.getResult(this.session);
                    }
                    else if (this.syncType == 52) {
                        // 如果不是CtrlN切换指令，则不需要锁死会话，否则要锁。
                        if (containsCtrlN(cmd)) {
                            // 如果是ctrl+n则等待状态切换，恢复result
                            GapiIosessionUtils.lockSession(this.session, this.lock, timeout);
                            return GapiIosessionUtils.getResult(this.session);
                        }
                        // Mode 52 does not wait for normal commands. It stores a result holding
                        // the command text, the current status and flag 45, and returns that right
                        // away.
                        GapiIosessionUtils.saveResult(this.session, new String(cmd), status,
                                45);
                        return GapiIosessionUtils.getResult(this.session);
                    }
                    syncTypeException();
                }
                throw new GapiException("SENDNECMD(BYTE) STATUS NOT CORRECT EXCEPTION: " + status);
            }
            throw new GapiException("SENDNECMD(BYTE) COMMAND PARAMETER EMPTY EXCEPTION!");
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("sendNeCmd exception: ", e);
            throw new GapiException(e);
        }
    }

    /**
     * 对每条命令后面增加回车换行，避免命令拆包粘包。
     * 
     * @param cmd 原命令
     * @return 添加CRLF后的命令
     * @throws GapiException
     */
    private byte[] addEnter(byte[] cmd) throws GapiException {
        // CR and LF bytes. For example, the bytes of "ls" become 'l', 's', 13, 10.
        byte[] enter = {13, 10};
        byte[] retCmd = StringUtil.byteArrayPaste(cmd, enter);
        return retCmd;
    }

    /**
     * Returns true if byte 14 appears anywhere in the array, not only when it is the sole byte.
     * Callers check isNotEmpty first, so cmd is not null here.
     */
    private static boolean containsCtrlN(byte[] cmd) {
        for (byte b : cmd) {
            if (b == 14) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IResult sendNeCmd(String cmd) throws GapiException {
        return this.sendNeCmd(cmd, timeout);
    }

    @Override
    public IResult sendNeCmd(String cmd, int timeout) throws GapiException {
        try {
            ThreadUtil.sleep(SLEEPTIME);
            if (StringUtil.isNotEmpty(cmd)) {
                this.session.removeAttribute("GODU_RESULT");
                Integer status =
                        (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                                Integer.valueOf(0));
                logger.debug("sendNeCmd status:" + status);
                // Same flow as the byte form, without the 0x0E branch; "\r\n" is always appended.
                if (status.equals(31)) {
                    this.session.setAttribute("GODU_LAST_COMMAND", cmd);
                    clearSyncNeBuffer();
                    IoSessionUtil.sessionWrite(this.session, cmd + "\r\n");
                    logger.info("sendNeCmd: [" + cmd + "]");
                    if (this.syncType == 51) {
                        GapiIosessionUtils.lockSession(this.session, this.lock, timeout);
                        if (GapiIosessionUtils.getResult(this.session) == null) {
                            processSyncNullResult(this.session, 41);
                        }
                        return GapiIosessionUtils.getResult(this.session);
                    }
                    else if (this.syncType == 52) {
                        GapiIosessionUtils
                                .saveResult(this.session, cmd, status, 45);
                        return GapiIosessionUtils.getResult(this.session);
                    }
                    syncTypeException();
                }
                throw new GapiException("STATUS NOT CORRECT EXCEPTION: " + status);
            }
            throw new GapiException("SENDNECMD(BYTE) COMMAND PARAMETER EMPTY EXCEPTION!");
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("sendNeCmd exception: ", e);
            throw new GapiException(e);
        }
    }

    @Override
    public void setSyncType(int syncType) throws GapiException {
        try {
            // Only 51 or 52 are accepted, and only once per object; a second call throws even with
            // the same value.
            if (syncType != 51
                    && syncType != 52) {
                throw new GapiException("SYNCTYPE NOT CORRECT EXCEPTION! " + syncType);
            }
            if (this.syncType != DEFAULT_SYNC_TYPE) {
                throw new GapiException("SYNCTYPE HAS BEEN INITIALIZED! " + syncType);
            }
            this.syncType = syncType;
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("setSyncType exception: ", e);
            throw new GapiException(e);
        }
    }

    @Override
    public void setTimeout(int timeout) throws GapiException {
        this.timeout = timeout;
    }

    @Override
    public boolean switchStatus() throws GapiException {
        try {
            if (!isConnectedGodu()) {
                throw new GapiException("NOT CONNECTED GODU EXCEPTION!");
            }
            Integer status =
                    (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                            Integer.valueOf(0));
            // CTRL+N 切换指令
            byte[] byteArr = {14};

            // From status 30 the 0x0E byte goes through sendGoduCmd, and success means return
            // status 31.
            if (status.intValue() == 30) {
                IResult result = this.sendGoduCmd(byteArr);
                if (result.getReturnStatus() == 31) {
                    logger.info("switchStatus: DATA_ADMIN->DATA_CONN_NE");
                    return true;
                }
                return false;
            }
            else if (status.intValue() == 31) {
                // From status 31 it goes through sendNeCmd, and success means command status 47.
                IResult result = this.sendNeCmd(byteArr);
                if (result.getCmdStatus() != 47) {
                    return false;
                }
                logger.info("switchStatus: DATA_CONN_NE->DATA_ADMIN");
                return true;
            }
            else {
                throw new GapiException("STATUS NOT CORRECT EXCEPTION: " + status);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("switchStatus exception: ", e);
            throw new GapiException(e);
        }
    }

    /**
     * Reads the mode stored on the session, not the field. It returns 0 when not connected, but
     * throws when a connected session has no mode recorded.
     */
    public int getSyncType() throws GapiException {
        try {
            if (!isConnectedGodu()) {
                return 0;
            }
            Integer syncType =
                    (Integer) this.session.getAttribute(GoduFilterConstants.GODU_DATA_SYNCTYPE,
                            Integer.valueOf(0));
            if (syncType.equals(DEFAULT_SYNC_TYPE)) {
                throw new GapiException("NOT CONFIGURED SYNCTYPE EXCEPTION");
            }
            else if (syncType.equals(51)
                    || syncType.equals(52)) {
                return syncType;
            }
            throw new GapiException("UNRECORGNIZED SYNCTYPE EXCEPTION!");
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("getSyncType exception: ", e);
            throw new GapiException(e);
        }
    }

    @Override
    public int getStatus() throws GapiException {
        try {
            int status = 0;
            if (!isConnectedGodu()) {
                throw new GapiException("NOT CONNECTED GODU EXCEPTION!");
            }
            status =
                    (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                            Integer.valueOf(0));
            if (status == 0) {
                throw new GapiException("GET STATUS ERROR EXCEPTION!");
            }
            return status;
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("getStatus exception: ", e);
            throw new GapiException(e);
        }
    }

    private void syncTypeException() throws GapiException {
        throw new GapiException("SYNCTYPE NOT CORRECT EXCEPTION");
    }

    /**
     * 判断godu连接是否正常，且为管理态或者数据态
     * 
     * @return 如果正常返回true，否则返回false
     * @throws GapiException
     */
    private boolean isConnectedGodu() throws GapiException {
        // Gives false for a null, disconnected or closing session, or for any status other than 30
        // and 31. addListener, switchStatus, getSyncType and getStatus all rely on it.
        try {
            if ((this.session == null) || !this.session.isConnected() || this.session.isClosing()) {
                return false;
            }
            int stat =
                    (Integer) this.session.getAttribute("GODU_CONN_STATUS",
                            Integer.valueOf(0));
            if ((stat != 30) && (stat != 31)) {
                return false;
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("isConnectedGodu exception: ", e);
            throw new GapiException(e);
        }

    }

    /**
     * 将同步/异步模式写入会话，只允许设置一次
     * 
     * @param syncType 同步/异步指令
     * @throws GapiException
     */
    private void setSyncType2session(int syncType) throws GapiException {
        try {
            if (syncType != 51
                    && syncType != 52) {
                throw new GapiException("SYNCTYPE NOT CORRECT EXCEPTION! " + syncType);
            }
            int type =
                    (Integer) this.session.getAttribute(GoduFilterConstants.GODU_DATA_SYNCTYPE,
                            Integer.valueOf(0));
            // The session attribute can be written only once, so a second call on the same session
            // throws.
            if (type != DEFAULT_SYNC_TYPE) {
                throw new GapiException("SYNCTYPE HAS BEEN INITIALIZED! " + syncType);
            }
            this.session.setAttribute(GoduFilterConstants.GODU_DATA_SYNCTYPE, syncType);
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("setSyncType2session exception: ", e);
            throw new GapiException(e);
        }
    }

    /**
     * 同步模式在发送指令之前，需要清空网元缓存中的上一条指令返回结果
     * 
     * @throws GapiException
     */
    private void clearSyncNeBuffer() throws GapiException {
        try {
            // Acts only in mode 51. It is called before each normal NE write and again after
            // processSyncNullResult has consumed the buffer.
            if (this.syncType == 51) {
                logger.debug("------clearSyncNeBuffer--------");
                this.session.removeAttribute("GODU_NE_BUFFER");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.error("clearSyncNeBuffer exception: ", e);
            throw new GapiException(e);
        }
    }

    /**
     * 同步模式下结果为空时，以网元缓存内容作为结果保存，并设置指令状态。
     * 
     * @param session iosession
     * @param cmdEndFlagExit 退出异常值
     * @throws GapiException
     */
    private void processSyncNullResult(IoSession session, int cmdEndFlagExit) throws GapiException {
        // An absent buffer becomes an empty string, so the saved result is "" rather than null.
        // Both the saved result and GODU_CMD_STATUS get cmdEndFlagExit, and the buffer is then
        // cleared for the next command.
        String str = (String) session.getAttribute("GODU_NE_BUFFER", "");
        GapiIosessionUtils.saveResult(session, str, 31, cmdEndFlagExit);
        session.setAttribute("GODU_CMD_STATUS", cmdEndFlagExit);
        clearSyncNeBuffer();
    }
}
