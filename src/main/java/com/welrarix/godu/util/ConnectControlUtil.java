/*
 * Limits device connections per second with a static ring of the last N pass timestamps shared by
 * all callers. allocPassTimes and setConnNumPerSec need the same count before tryPass, because
 * curPos wraps at connNumPerSec - 1 while indexing passTimes.
 */
package com.welrarix.godu.util;

public class ConnectControlUtil {

	// 用来控制设备登陆频率，比如每秒连接多少个设备
	public static int connNumPerSec = 0;
	public static long[] passTimes = null;

	// 上一次登录设备所在的连接信息数组的位置/每次成功连接之后，会自增1的一个数
	public static int curPos = 0;

	/**
	 * @return the connNumPerSec
	 */
	public static int getConnNumPerSec() {
		return connNumPerSec;
	}

	/**
	 * @param connNumPerSec
	 *            the connNumPerSec to set
	 */
	public static void setConnNumPerSec(int connNumPerSec) {
		ConnectControlUtil.connNumPerSec = connNumPerSec;
	}

	public static void allocPassTimes(int connNumPerSec) {
		passTimes = new long[connNumPerSec];
	}

	/**
	 * 获取连接状态的方法，为true则可以连接，为false则不能建立连接
	 * 
	 * @return
	 */
	public static boolean tryPass() {
		// Without an allocated buffer the limit is off and every call passes.
		if (null == passTimes) {
			System.out.println("连接信息缓冲区分配失败");
			return true;
		}

		synchronized (ConnectControlUtil.class) {

			// true表达当前可建立连接，false当前不能建立连接
			boolean pass = false;
			// 获取当前时间，错开连接数段内的并发
			long curTime = System.currentTimeMillis();
			// 将数组内的匹配登录连接的数据内的信息拿出来
			long diffTime = curTime - passTimes[curPos];
			if (diffTime < 1000) {
				pass = false;
			} else {
				// 在通过检查时，更新记录数组内的数据
				pass = true;
				passTimes[curPos] = curTime;

				if (curPos == connNumPerSec - 1) {
					curPos = 0;
				} else {
					curPos++;
				}
			}
			return pass;
		}
	}
}
