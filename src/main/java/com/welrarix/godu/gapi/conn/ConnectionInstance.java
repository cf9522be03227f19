/*
 * Spaces out connection attempts: getLock runs under one static monitor and stamps
 * Constants.lastConnect.
 */
package com.welrarix.godu.gapi.conn;

import com.welrarix.godu.common.util.ThreadUtil;
import com.welrarix.godu.gapi.Constants;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

/**
 * <p>Description: [和GODU创建连接的时间要隔200ms，这样相隔的太短就不行]</p>
  */

public class ConnectionInstance {

	private static final GapiLogger logger = LogUtils
			.getLogger(ConnectionInstance.class.getName());
	private static Object obj = new Object();

	/**
	 * <p>Description: [获得锁]</p>
	 */
	public static void getLock() {

		synchronized (obj) {
			//防止瞬间发起多个连接；
			if ((System.currentTimeMillis() - Constants.lastConnect) < 200) {
				// Sleeps a full 200 ms while holding the monitor, so other callers wait behind it.
				// If the last attempt was 50 ms ago, the gap becomes about 250 ms.
				ThreadUtil.sleep(200);				
			}
			Constants.lastConnect = System.currentTimeMillis();
		}

	}

}
