/*
 * Contract for steps that fill in or read a log record's placeholder map for a session.
 */
package com.welrarix.godu.common.log.dbprocessor;

import java.util.Map;

import org.apache.mina.core.session.IoSession;

public interface DBDataInterface {
	public void processDataMap(Map<String, String> map , IoSession session);
}
