/*
 * Hands out GODU connections through one lazily created shared factory. getInstance builds it on
 * the first call. getConnection turns a port-type constant into a new data, monitor or admin
 * connection object on each call, and logs and throws GapiException for any other value.
 */
package com.welrarix.godu.gapi;

import com.welrarix.godu.gapi.conn.GoduAdminConnection;
import com.welrarix.godu.gapi.conn.GoduDataConnection;
import com.welrarix.godu.gapi.conn.GoduMonitorConnection;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

/**
 * <p>Description: [创建GAPI连接的工厂类,使用单例模式]</p>
 */

public class ConnFactory {

	private final GapiLogger logger = LogUtils.getLogger(ConnFactory.class
			.getName());

	private static ConnFactory factory;

	/**
	 * <p>Description: [获取实例对象]</p>
	 * 
	 * @return ConnFactory
	 */
	public static synchronized ConnFactory getInstance() {

		// The method is synchronized, so the null check and the creation happen together and
		// concurrent first callers still share one instance.
		if (factory == null) {

			factory = new ConnFactory();
		}

		return factory;
	}

	/**
	 * <p>Description: [产生一个连接对象，连接类型有GODU数据端口、监控端口和管服端口]</p>
	 * 
	 * @param portType
	 *            连接类型
	 * @return IConnection 连接对象
	 * @throws GapiException
	 *             连接出现错误的异常情况
	 */
	public IConnection getConnection(int portType) throws GapiException {

		switch (portType) {
			case Constants.PORT_CONNECT_GODU_DATA :
				return new GoduDataConnection();
			case Constants.PORT_CONNECT_GODU_MONITOR :
				return new GoduMonitorConnection();
			case Constants.PORT_CONNECT_GODU_ADMIN :
				return new GoduAdminConnection();
		}

		// Reached only when no case matched, for example portType 23.
		GapiException e = new GapiException("Invalid Port Type: " + portType);
		logger.error("getConnection Exception: ", e);
		throw e;
	}
}
