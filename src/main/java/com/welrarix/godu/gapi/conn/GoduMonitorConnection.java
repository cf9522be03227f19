/*
 * Holds monitor-port parameters and opens a session only when a command is sent. getConnection
 * just stores the IP, port and timeout and always returns true. Each sendGoduCmd(String) then asks
 * GoduMonitorConnector to connect, passing the command as its login argument. It attaches this
 * object's listener list to the new session under GODU_MONITOR_LISTENER and returns null instead
 * of a result. Every other data-port operation throws GapiException, while getStatus returns 0 and
 * close does nothing. The intended order is getConnection, then addListener, then sendGoduCmd.
 */
package com.welrarix.godu.gapi.conn;

import com.welrarix.godu.gapi.IConnection;
import com.welrarix.godu.gapi.IListener;
import com.welrarix.godu.gapi.IResult;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.AbstractConnector;
import com.welrarix.godu.gapi.mina.connector.GoduMonitorConnector;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;

public class GoduMonitorConnection implements IConnection {

    private static final GapiLogger logger = LogUtils.getLogger(GoduMonitorConnection.class
            .getName());

    /**
     * Replaced on every sendGoduCmd call. close does nothing, so earlier sessions are not closed
     * from here.
     */
    private IoSession session;

    /**
     * The same list object is attached to every session that sendGoduCmd opens.
     */
    private final List<IListener> lsrList = new ArrayList<IListener>();

    private final AbstractConnector connector;// 不同连接器实例

    /**
     * Stays null, with port and timeout at 0, until getConnection runs. sendGoduCmd called earlier
     * passes these unset values to the connector.
     */
    private String godu_ip = null;

    private int godu_port = 0;

    private int connTimeout = 0;

    /**
     * 获取监控端口连接器
     * 
     * @throws GapiException
     */
    public GoduMonitorConnection() throws GapiException {
        this.connector = GoduMonitorConnector.getInstance();

    }

    @Override
    public void addListener(IListener listener) {
        if (this.lsrList != null) {
            this.lsrList.add(listener);
        }
    }

    /**
     * 监控端口不需要close session。
     */
    @Override
    public void close() {

    }

    /**
     * 由于监控端口所有操作都已经包含login，所以实例化GoduMonitorConnetion过程不作任何login动作。
     */
    @Override
    public boolean getConnection(String user, String password, String goduIp, int goduPort,
            int timeout) {
        this.godu_ip = goduIp;
        this.godu_port = goduPort;
        this.connTimeout = timeout;
        return true;
    }

    @Override
    public int getStatus() throws GapiException {
        return 0;
    }

    @Override
    public boolean openne(String ne) throws GapiException {
        return throwUnsupportableException();
    }

    @Override
    public boolean openne(String ne, int timeout) throws GapiException {
        return throwUnsupportableException();
    }

    @Override
    public boolean sendDataManageCmd(String cmd) throws GapiException {
        return throwUnsupportableException();
    }

    @Override
    public boolean sendDataManageCmd(String cmd, int timeout) throws GapiException {
        return throwUnsupportableException();
    }

    @Override
    public IResult sendGoduCmd(byte[] cmd) throws GapiException {
        throwUnsupportableException();
        return null;
    }

    @Override
    public IResult sendGoduCmd(byte[] cmd, int timeout) throws GapiException {
        throwUnsupportableException();
        return null;
    }

    @Override
    public IResult sendGoduCmd(String cmd) throws GapiException {
        // Uses the timeout saved by getConnection, since setTimeout throws on this port.
        return this.sendGoduCmd(cmd, this.connTimeout);
    }

    @Override
    /**
     * 对于监控端口，既做login又做真实say指令。
     * @param cmd 监控指令
     */
    public IResult sendGoduCmd(String cmd, int timeout) throws GapiException {
        // cmd 为login命令
        this.session =
                this.connector.connectGodu(this.godu_ip, this.godu_port, cmd, null, timeout);
        // A null, disconnected or closing session throws. A good session still gives a null
        // IResult.
        if (this.session != null && this.session.isConnected() && !this.session.isClosing()) {
            this.session.setAttributeIfAbsent("GODU_MONITOR_LISTENER", lsrList);
            return null;
        }
        else {
            throw new GapiException("Connect Failed on Monitor Port.");
        }

    }

    @Override
    public IResult sendNeCmd(byte[] cmd) throws GapiException {
        throwUnsupportableException();
        return null;
    }

    @Override
    public IResult sendNeCmd(byte[] cmd, int timeout) throws GapiException {
        throwUnsupportableException();
        return null;

    }

    @Override
    public IResult sendNeCmd(String cmd) throws GapiException {
        throwUnsupportableException();
        return null;
    }

    @Override
    public IResult sendNeCmd(String cmd, int timeout) throws GapiException {
        throwUnsupportableException();
        return null;

    }

    @Override
    public void setSyncType(int syncType) throws GapiException {
        throwUnsupportableException();

    }

    @Override
    public void setTimeout(int timeout) throws GapiException {
        throwUnsupportableException();

    }

    @Override
    public boolean switchStatus() throws GapiException {
        return throwUnsupportableException();
    }

    /**
     * Always throws. It is declared boolean so boolean methods can return its call directly; in
     * the other methods the return null after the call is never reached.
     */
    private boolean throwUnsupportableException() throws GapiException {
        throw new GapiException("Unsupported method， only valid on data port!");
    }
}
