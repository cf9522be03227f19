package com.welrarix.godu.gapi.conn;

import com.welrarix.godu.common.Constant;
import com.welrarix.godu.common.util.IoSessionUtil;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.gapi.IConnection;
import com.welrarix.godu.gapi.IListener;
import com.welrarix.godu.gapi.IResult;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.AbstractConnector;
import com.welrarix.godu.gapi.mina.connector.GoduAdminConnector;
import com.welrarix.godu.gapi.util.GapiIosessionUtils;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>Description: [实现OSS和GODU的管理接口]</p>
 */
public class GoduAdminConnection implements IConnection {

	private static final GapiLogger logger = LogUtils
			.getLogger(GoduAdminConnection.class.getName());
	private final List<IListener> lsrList = new ArrayList<IListener>();
	private final AbstractConnector connector;
	private IoSession session;
	private final Object lock = new Object();
	/**
	 * One day in seconds: 60 * 60 * 24 = 86400.
	 */
	private int defaultTimeout = 60 * 60 * 24;
	private Boolean syncType = new Boolean("false");
	private int sync_cmd_cnt = 0;

	/**
	 * <p>Description: [构造方法]</p>
	 */
	public GoduAdminConnection() throws GapiException {
		connector = GoduAdminConnector.getInstance();
	}

	/**
	 * <p>Description: [添加一个侦听器到一个连接, 仅仅对异步操作有效]</p>
	 * 
	 * @param listener
	 *            事件监听器对象
	 */
	@Override
	public void addListener(IListener listener) {

		// Only the first listener is kept; once the list holds one, later calls are ignored.
		if (lsrList.size() == 0) {
			lsrList.add(listener);
		}
	}

	/**
	 * <p>Description: [关闭session]</p>
	 * 
	 */
	@Override
	public void close() {

		// Requires getConnection first, since session is null until then. close(true) closes at
		// once without waiting for pending writes to flush.
		session.close(true);
	}

	/**
	 * <p>Description: [获得一个连接的godu]</p>
	 * 
	 * @param user
	 *            GODU登录的用户
	 * @param pass
	 *            登录GODU的密码
	 * @param addr
	 *            GODU的IP地址
	 * @param port
	 *            GODU的端口号
	 * @param timeout
	 *            建立登录的超时时间
	 * @return boolean
	 */
	@Override
	public boolean getConnection(String user, String pass, String addr,
			int port, int timeout) throws GapiException {

		session = connector.connectGodu(addr, port, user, pass, timeout);
		// Returns false for a session that did not connect or is already closing, before any
		// locking or listener setup.
		if (session == null || !session.isConnected() || session.isClosing()) {
			return false;
		}

		GapiIosessionUtils.lockSession(session, lock, timeout);
		// setAttributeIfAbsent leaves an existing value in place. The same list instance is
		// stored, so later addListener calls change what the session holds.
		session.setAttributeIfAbsent("GODU_ADMIN_LISTENER", lsrList);
		return true;
	}

	/**
	 * <p>Description: [管服端口不支持此操作，调用即抛出异常]</p>
	 * 
	 * @return int
	 */
	@Override
	public int getStatus() throws GapiException {
		// throwUnsupportableException always throws, so this return is never reached.
		throwUnsupportableException();
		return 0;
	}

	/**
	 * <p>Description: [管服端口不支持打开ne，调用即抛出异常]</p>
	 * 
	 * @param neIp
	 *            NE的IP地址
	 * @return boolean
	 */
	@Override
	public boolean openne(String neIp) throws GapiException {

		return openne(neIp, defaultTimeout);
	}

	/**
	 * <p>Description: [管服端口不支持打开ne，调用即抛出异常]</p>
	 * 
	 * @param neIp
	 *            NE的IP地址
	 * @param timeout
	 *            连接ne的超时时间
	 * @return boolean
	 */
	@Override
	public boolean openne(String neIp, int timeout) throws GapiException {

		return throwUnsupportableException();
	}

	/**
	 * <p>Description: [管服端口不支持数据管理命令，调用即抛出异常]</p>
	 * 
	 * @param cmd
	 *            要发送的停止数据管理的命令
	 * @return boolean
	 */
	@Override
	public boolean sendDataManageCmd(String cmd) throws GapiException {

		return throwUnsupportableException();
	}

	/**
	 * <p>Description: [管服端口不支持数据管理命令，调用即抛出异常]</p>
	 * 
	 * @param cmd
	 *            要发送停止数据的命令
	 * @param timeout
	 *            执行停止数据命令的超时时间
	 * @return boolean
	 */
	@Override
	public boolean sendDataManageCmd(String cmd, int timeout)
			throws GapiException {

		return throwUnsupportableException();
	}

	/**
	 * <p>Description: [指定godu发送命令]</p>
	 * 
	 * @param cmd
	 *            要发送m到GODU上的命令
	 * @return IResult
	 */
	@Override
	public IResult sendGoduCmd(byte[] cmd) throws GapiException {

		// new String(byte[]) decodes with the platform default charset.
		return sendGoduCmd(new String(cmd), defaultTimeout);
	}

	/**
	 * <p>Description: [指定godu发送命令,并设置超时时间]</p>
	 * 
	 * @param cmd
	 *            要发送到GODU上的命令
	 * @param timeout
	 *            执行此命令的超时时间
	 * @return IResult
	 */
	@Override
	public IResult sendGoduCmd(byte[] cmd, int timeout) throws GapiException {

		return sendGoduCmd(new String(cmd), timeout);
	}

	/**
	 * <p>Description: [指定godu发送命令]</p>
	 * 
	 * @param cmd
	 *            要发送m到GODU上的命令
	 * @return IResult
	 */
	@Override
	public IResult sendGoduCmd(String cmd) throws GapiException {

		return sendGoduCmd(cmd, defaultTimeout);
	}

	/**
	 * <p>Description: [指定godu发送命令,并设置超时时间]</p>
	 * 
	 * @param cmd
	 *            要发送到GODU上的命令
	 * @param timeout
	 *            执行此命令的超时时间
	 * @return IResult
	 */
	@Override
	public IResult sendGoduCmd(String cmd, int timeout) throws GapiException {

		// A missing ADMIN_LOGIN_STATUS reads as 0 and is rejected; only 103 allows sending. The
		// empty-command check runs first, so it is reported even before login.
		Integer curStatus = (Integer) session.getAttribute(
				"ADMIN_LOGIN_STATUS", new Integer(0));

		// 命令为空的情况
		if (StringUtil.isEmpty(cmd)) {
			throw new GapiException("Empty command. SendCmd procedure canceled.");
		}

		if (!curStatus.equals(103)) {
			throw new GapiException("STATUS NOT CORRECT EXCEPTION:"
					+ curStatus);
		}

		// Takes the text between the first XML_START and the first XML_END. If either marker is
		// absent or out of order, a GapiException is thrown.
		int xmlStart = cmd.indexOf(Constant.XML_START);
		int xmlEnd = cmd.indexOf(Constant.XML_END);
		if (xmlStart < 0 || xmlEnd < xmlStart + Constant.XML_START.length()) {
			throw new GapiException("Command lacks XML markers. SendCmd procedure canceled.");
		}
		String xmlCmd = cmd.substring(xmlStart + Constant.XML_START.length(), xmlEnd);
		try {
			Document cmdDoc = DocumentHelper.parseText(xmlCmd);
			Element rootEle = cmdDoc.getRootElement();
			// nodeCount counts every child node, text included. A root with one element plus
			// surrounding whitespace counts as more than 1 and does not enter sync mode. Sync mode
			// needs exactly one node not named "subscribe".
			int cmd_cnt = rootEle.nodeCount();
			String cmd_name = rootEle.node(0).getName();
			if (cmd_cnt == 1 && !cmd_name.equals("subscribe")) {
				// Sync mode is switched on here; a later multi-node or subscribe command resets it.
				syncType = true;
				sync_cmd_cnt = cmd_cnt;
				logger.debug("Connection will work in sync mode.");
			} else {
				syncType = false;
				sync_cmd_cnt = 0;
				session.removeAttribute("ADMIN_SYNC_TYPE");
			}
		} catch (DocumentException e) {
			// A parse failure is only logged. The command is still sent, in whatever mode earlier
			// commands left.
			logger.error("error occurs in parsing cmd xml string", e);
		}

		session.setAttribute("GODU_ADMIN_LAST_COMMAND", cmd);
		IoSessionUtil.sessionWrite(session, cmd);

		// In sync mode the session also records the mode and command count, and lockSession is
		// called with the timeout before the result is read. Otherwise the result is read straight
		// away.
		if (syncType) {
			session.setAttribute("ADMIN_SYNC_TYPE", syncType);
			// 同步命令个数以整数0为键存入session
			session.setAttribute(0, new Integer(
					sync_cmd_cnt));
			GapiIosessionUtils.lockSession(session, lock, timeout);
		}

		return GapiIosessionUtils.getResult(session);
	}

	/**
	 * <p>Description: [管服端口不支持发送ne命令，调用即抛出异常]</p>
	 * 
	 * @param cmd
	 *            要发送m到GODU上的命令
	 * @return IResult
	 */
	@Override
	public IResult sendNeCmd(byte[] cmd) throws GapiException {

		throwUnsupportableException();

		return null;
	}

	/**
	 * <p>Description: [管服端口不支持发送ne命令，调用即抛出异常]</p>
	 * 
	 * @param cmd
	 *            要发送m到GODU上的命令
	 * @param timeout
	 *            指定ne命令的超时时间
	 * @return IResult
	 */
	@Override
	public IResult sendNeCmd(byte[] cmd, int timeout) throws GapiException {

		throwUnsupportableException();

		return null;
	}

	/**
	 * <p>Description: [管服端口不支持发送ne命令，调用即抛出异常]</p>
	 * 
	 * @param cmd
	 *            要发送m到GODU上的命令
	 * @return IResult
	 */
	@Override
	public IResult sendNeCmd(String cmd) throws GapiException {

		throwUnsupportableException();

		return null;
	}

	/**
	 * <p>Description: [管服端口不支持发送ne命令，调用即抛出异常]</p>
	 * 
	 * @param cmd
	 *            要发送m到GODU上的命令
	 * @param timeout
	 *            指定ne命令的超时时间
	 * @return IResult
	 */
	@Override
	public IResult sendNeCmd(String cmd, int timeout) throws GapiException {

		throwUnsupportableException();

		return null;
	}

	/**
	 * <p>Description: [管服端口不支持设置同步方式，调用即抛出异常]</p>
	 * 
	 * @param type
	 *            同步方式
	 */
	@Override
	public void setSyncType(int type) throws GapiException {

		throwUnsupportableException();
	}

	/**
	 * <p>Description: [设置执行一个godu命令的超时时间]</p>
	 * 
	 * @param timeout
	 *            godu命令的超时时间
	 */
	@Override
	public void setTimeout(int timeout) throws GapiException {

		defaultTimeout = timeout;
	}

	/**
	 * <p>Description: [管服端口不支持切换ne状态，调用即抛出异常]</p>
	 * 
	 * @return boolean
	 */
	@Override
	public boolean switchStatus() throws GapiException {

		return throwUnsupportableException();
	}

	/**
	 * Always throws. The boolean return type lets unsupported methods write return
	 * throwUnsupportableException().
	 */
	private boolean throwUnsupportableException() throws GapiException {

		throw new GapiException("Unsupported method，" + " only valid on data port!");
	}
}
