/*
 * Builds a GODULogger for the session, backed by the slf4j logger of the given class.
 */
package com.welrarix.godu.util;

import com.welrarix.godu.pojo.Session;

import org.slf4j.LoggerFactory;

public class GODULoggerFactory {
	public static GODULogger getLogger(Class<?> clazz,Session session) {
         return new GODULogger(LoggerFactory.getLogger(clazz),session);
     }
}
