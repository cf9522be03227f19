/*
 * Factory that returns a new, initialized GapiLogger for the given class name on every call, with
 * no caching.
 */
package com.welrarix.godu.gapi.util;

public class LogUtils {
    public LogUtils() {
        super();
    }

    public synchronized static GapiLogger getLogger(String className) {
        GapiLogger logger = null;
        logger = new GapiLogger();
        logger.init(className);
        return logger;
    }
}
