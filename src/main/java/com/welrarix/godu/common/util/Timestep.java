package com.welrarix.godu.common.util;

//计时器
public class Timestep {
	long start = System.currentTimeMillis();

	/**
	 * This returns milliseconds since construction or since the previous step, then restarts the
	 * count.
	 */
	public long step() {
		long step = System.currentTimeMillis() - start;
		start = System.currentTimeMillis();
		return step;
	}
}
