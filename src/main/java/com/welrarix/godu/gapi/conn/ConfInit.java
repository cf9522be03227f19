/*
 * Loads the device properties file from the classpath into GoduConfig.devPro, then initializes the
 * openne list, in that order.
 */
package com.welrarix.godu.gapi.conn;

import com.welrarix.godu.common.GoduConfig;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.util.GapiIosessionUtils;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

/**
 * <p>Description: [系统配置文件的初始化]</p>
 */

public class ConfInit {

	private static final GapiLogger logger = LogUtils.getLogger(ConfInit.class
			.getName());

	/**
	 * <p>Description: [对系统配置文件的初始化]</p>
	 * 
	 * @throws GapiException
	 *             出现内部错误的异常
	 */
	public static void init() throws GapiException {

		try {

			GoduConfig.devPro = GoduConfig.getFileProperties("com/welrarix/godu/resource/devConf.properties");

			GapiIosessionUtils.initOpenneList();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("init exception: ", e);
			// Any failure is logged and rethrown wrapped in GapiException, which the static block
			// in Constants catches.
			throw new GapiException(e);
		}
	}

}
