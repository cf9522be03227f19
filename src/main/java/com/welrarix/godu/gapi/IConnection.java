package com.welrarix.godu.gapi;

import com.welrarix.godu.gapi.exception.GapiException;

/**
 * <p>Description: [连接接口类，规定了连接的行为接口]</p>
 */

public interface IConnection {

	/**
	 * <p>Description: [添加一个事件监听器，这个方法仅在管服端口中有用]</p>
	 * 
	 * @param listener
	 *            监听器对象
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	void addListener(IListener listener) throws GapiException;

	/**
	 * <p>Description: [关闭该次连接]</p>
	 * 
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	void close() throws GapiException;

	/**
	 * <p>Description: [连接GODU服务器]</p>
	 * 
	 * @param imsi
	 *            GODU登录用户名
	 * @param pwd
	 *            登录密码
	 * @param goduIp
	 *            GODU IP地址
	 * @param goduPort
	 *            GODU端口地址
	 * @param timeout
	 *            连接超时时间，单位是秒
	 * @return boolean 连接成功，返回true,连接失败，返回false
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	boolean getConnection(String imsi, String pwd, String goduIp, int goduPort,
			int timeout) throws GapiException;

	/**
	 * <p>Description: [返回当前连接的状态]</p>
	 * 
	 * @return Constants 连接状态描述的整数
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	int getStatus() throws GapiException;

	/**
	 * <p>Description: [打开一个NE]</p>
	 * 
	 * @param neAddr
	 *            NE的IP地址
	 * @return boolean 成功打开NE返回true,失败返回false
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	boolean openne(String neAddr) throws GapiException;

	/**
	 * <p>Description: [在规定的时间内打开一个NE]</p>
	 * 
	 * @param neAddr
	 *            NE的IP地址
	 * @param timeout
	 *            连接NE的最大时间限制,单位是秒
	 * @return boolean 成功打开NE返回true,失败返回false
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	boolean openne(String neAddr, int timeout) throws GapiException;

	/**
	 * <p>Description: [终止数据管理命令，例如: stopdata]</p>
	 * 
	 * @param cmd
	 *            终止命令
	 * @return boolean 终止命令成功，返回true,否则返回false
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	boolean sendDataManageCmd(String cmd) throws GapiException;

	/**
	 * <p>Description: [在规定的时间内,停止数据管理命令]</p>
	 * 
	 * @param cmd
	 *            终止命令
	 * @param timeout
	 *            执行的最大时间限制,单位是秒
	 * @return boolean 终止命令成功，返回true,否则返回false
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	boolean sendDataManageCmd(String cmd, int timeout) throws GapiException;

	/**
	 * <p>Description: [向GODU发送命令]</p>
	 * 
	 * @param cmd
	 *            命令
	 * @return IResult 返回结果类
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	IResult sendGoduCmd(byte[] cmd) throws GapiException;

	/**
	 * <p>Description: [向GODU发送命令]</p>
	 * 
	 * @param cmd
	 *            命令
	 * @param timeout
	 *            执行的最大时间限制,单位是秒
	 * @return IResult 返回结果类
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	IResult sendGoduCmd(byte[] cmd, int timeout) throws GapiException;

	/**
	 * <p>Description: [向GODU发送命令]</p>
	 * 
	 * @param cmd
	 *            命令
	 * @return IResult 返回结果类
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	IResult sendGoduCmd(String cmd) throws GapiException;

	/**
	 * <p>Description: [向GODU发送命令]</p>
	 * 
	 * @param cmd
	 *            命令
	 * @param timeout
	 *            执行的最大时间限制,单位是秒
	 * @return IResult 返回结果类
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	IResult sendGoduCmd(String cmd, int timeout) throws GapiException;

	/**
	 * <p>Description: [在NE连接中发送命令]</p>
	 * 
	 * @param cmd
	 *            命令
	 * @return IResult 返回结果类
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	IResult sendNeCmd(byte[] cmd) throws GapiException;

	/**
	 * <p>Description: [在规定的时间内，在NE连接中发送命令]</p>
	 * 
	 * @param cmd
	 *            命令
	 * @param timeout
	 *            执行的最大时间限制,单位是秒
	 * @return IResult 返回结果类
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	IResult sendNeCmd(byte[] cmd, int timeout) throws GapiException;

	/**
	 * <p>Description: [在NE连接中发送命令]</p>
	 * 
	 * @param cmd
	 *            命令
	 * @return IResult 返回结果类
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	IResult sendNeCmd(String cmd) throws GapiException;

	/**
	 * <p>Description: [在规定的时间内，在NE连接中发送命令]</p>
	 * 
	 * @param cmd
	 *            命令
	 * @param timeout
	 *            执行的最大时间限制,单位是秒
	 * @return IResult 返回结果类
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	IResult sendNeCmd(String cmd, int timeout) throws GapiException;

	/**
	 * <p>Description: [设置同步方式]</p>
	 * 
	 * @param type
	 *            同步类型
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	void setSyncType(int type) throws GapiException;

	/**
	 * <p>Description: [设置最大响应超时时间]</p>
	 * 
	 * @param seconds
	 *            超时时间,以秒为单位
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	void setTimeout(int seconds) throws GapiException;

	/**
	 * <p>Description: [进入ne命令模式，或退出ne命令模式，在数据端口下有用]</p>
	 * 
	 * @return boolean 进入或退出命令成功返回，否则返回false
	 * @throws GapiException
	 *             出现内部错误的异常情况
	 */
	boolean switchStatus() throws GapiException;

}
