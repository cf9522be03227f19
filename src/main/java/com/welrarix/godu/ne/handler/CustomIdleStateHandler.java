/*
 * Idle-timeout handler whose timeouts are counted in whole seconds on one timer shared by every
 * instance.
 */
package com.welrarix.godu.ne.handler;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timer;

public class CustomIdleStateHandler extends IdleStateHandler{
	
	/**
	 * Static, so every instance shares one timer thread; its one-second tick sets the timeout
	 * precision.
	 */
	private static final Timer timer = new HashedWheelTimer(Executors.defaultThreadFactory(),1,TimeUnit.SECONDS);
	
	
	public CustomIdleStateHandler(int readerIdleTimeSeconds,
			int writerIdleTimeSeconds, int allIdleTimeSeconds) {
		super(timer, readerIdleTimeSeconds, writerIdleTimeSeconds,
				allIdleTimeSeconds, TimeUnit.SECONDS);
	}
	
	/**
	 * Watches only combined read/write idleness, because 0 turns off the reader and writer checks.
	 */
	public CustomIdleStateHandler(int allIdleTimeSeconds){
		this(0, 0, allIdleTimeSeconds);
	}

}
