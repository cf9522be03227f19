/*
 * A resource adapter kind that exposes one notification call; implementations log through the
 * shared logger constant.
 */
package com.welrarix.godu.common.adapter.resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface I4A extends IResourceAdapter {
    Logger logger = LoggerFactory.getLogger(I4A.class);
    boolean noticeGodu(String user, int count, String reason, String time);
}
