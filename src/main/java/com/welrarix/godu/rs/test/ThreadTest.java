/*
 * Runnable that sends one QUERYNEUSERINFO showne request for a fixed element and user, prints the
 * reason carried by the returned NeScript and the elapsed milliseconds.
 */
package com.welrarix.godu.rs.test;

import com.welrarix.godu.rs.client.ClientDataDispatcher;
import com.welrarix.godu.rs.client.ResourceClient;
import com.welrarix.godu.rs.pojo.QueryInfo;
import com.welrarix.godu.rs.resource.NeScript;

public class ThreadTest implements Runnable {

	@Override
	public void run() {
		long start=System.currentTimeMillis();
		String cmd="showne ne=1-1-102-GZHLR1 goduuser=sa";
		ClientDataDispatcher dis = new ClientDataDispatcher(ResourceClient.getServerAddress());
		NeScript neScript;
		try {
			QueryInfo info=dis.sendMessage("QUERYNEUSERINFO "+cmd);
			neScript=(NeScript) info.getObject();
		} finally {
			// Closing in finally releases the dispatcher even when sendMessage or the cast throws.
			dis.close();
		}
		System.out.println("解析失败，返回错误消息:"+neScript.getReason());
		long end=System.currentTimeMillis();
		System.out.println("查询耗时:"+(end-start)+"ms");
	}
}
