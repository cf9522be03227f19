/*
 * Starts the resource server. main first hands a MessageProcessor to a single-thread executor.
 * init then reads configuration, starts the NIO socket server wired to ServerMessageListener and
 * ServerEventListener, and opens the UDP subscription socket in OrderServerMessageListner's static
 * field. It also starts that listener and an OrderServiceProcessor thread, loads the provider map,
 * and can optionally sync resource names with the 4A service. A socket-server failure throws
 * IllegalStateException out of init, while a UDP startup failure is only logged.
 */
package com.welrarix.godu.rs.server;

import com.welrarix.godu.rs.listener.OrderServerMessageListner;
import com.welrarix.godu.rs.listener.ServerEventListener;
import com.welrarix.godu.rs.listener.ServerMessageListener;
import com.welrarix.godu.rs.persistence.ResourceProvider;
import com.welrarix.godu.rs.persistence.ResourceProviderFactory;
import com.welrarix.godu.rs.util.Ehcache4AUtil;
import com.welrarix.godu.rs.util.GODUMessageType;
import com.welrarix.godu.rs.util.ResourceConfigUtil;
import com.welrarix.godu.rs.util.ScheduleJob;
import com.welrarix.godu.rs.util.TimerThread;
import com.welrarix.godu.rs.webService.DynamicInvoker;
import com.welrarix.godu.rs.webService.Info4AUtil;
import com.welrarix.gutil.socket.ScketFactoryImpl;
import com.welrarix.gutil.socket.exports.ISocketFactory;
import com.welrarix.gutil.socket.exports.ISocketServer;
import com.welrarix.gutil.socket.exports.beans.MemoryPoolExecutorConfig;
import com.welrarix.gutil.socket.exports.beans.SocketAddressInfo;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceServer {
	// socket abstract factory interface
	private ISocketFactory socketFactory;

	// socket server interface
	private ISocketServer socketServer;

	private ResourceProvider rp = null;

	private String ip = null;

	/**
	 * Used when resource.server.port is empty or absent.
	 */
	private int port = 8899;
	
	/**
	 * Interpreted in hours when the 4A TimerThread is scheduled.
	 */
	private int delayTime = 5;// 多长时间后初始化资源名称
	
	private String Open4A = "false";

	private static final Logger logger = LoggerFactory
			.getLogger(ResourceServer.class.getName());

	/**
	 * <p>
	 * 资源服务器初始化方法
	 *
	 */
	public void init() {

		// delayTime has no fallback: a missing or non-numeric property makes parseInt throw, and
		// init fails before any server starts.
		this.delayTime = Integer.parseInt(ResourceConfigUtil.getInstance().getProValue("delayTime"));
		this.Open4A = ResourceConfigUtil.getInstance().getProValue("4A.open");
		String ip = ResourceConfigUtil.getInstance().getProValue("resource.server.ip");
		String value = ResourceConfigUtil.getInstance().getProValue("resource.server.port");
		// Empty values leave ip null; createServer then uses the local host address and the UDP
		// socket binds to the wildcard address.
		if (ip != null && !"".equals(ip)) {
			this.ip = ip;
		}
		if (value != null && !"".equals(value)) {
			this.port = Integer.parseInt(value);
		} 

		// create an abstract factory
		socketFactory = new ScketFactoryImpl();

		// create a nio server
		createServer();
		// createServer throws on failure, so the UDP service and the resource map start only after
		// the NIO server is up.
		startOrderService();
		
		rp = ResourceProviderFactory.getResourceProvider();
		rp.initMap();
		
		/**
		 * 开启4A功能
		 */
		if(Open4A.equalsIgnoreCase("true"))
		{
			// The 4A call is timed and its reply passed to updateServiceName; a failure is printed
			// and init still schedules TimerThread every delayTime hours.
			String xml = Info4AUtil.getServiceNameInfo(Ehcache4AUtil.resid,"");
			logger.debug("初始化资源名称,给4a发送请求:" + xml);
			long start = System.currentTimeMillis();
			DynamicInvoker invoker = new DynamicInvoker();
			try {
				String rexml = String.valueOf(invoker.invokeServiceName(xml));
				long end = System.currentTimeMillis();
				logger.debug("初始化资源名称，4a返回消息：" + rexml);
				logger.info("===========从4a同步资源名称耗时：["+(end - start)+"]ms==========");
				Info4AUtil.updateServiceName(rexml);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//定时任务
			// 创建一个线程类
			TimerThread th = new TimerThread();
			// 将线程类添加到调度中
			ScheduleJob.addScheduleJob(th, delayTime, TimeUnit.HOURS);
		}
		
	}

	/**
	 * A single thread hosts MessageProcessor's endless loop; the executor is never shut down, and
	 * its non-daemon thread keeps the JVM running.
	 */
	private static final ExecutorService es = Executors.newSingleThreadExecutor();

	private void createServer() {
		// configuration for socket server listen address
		InetAddress addr = null;
		SocketAddressInfo socketServerAddress = null;

		// configuration for memory pool executor
		MemoryPoolExecutorConfig memoryPoolExecutorConfig = null;

		try {
			if (ip != null) {
				socketServerAddress = new SocketAddressInfo(ip, port, "password");
				logger.info("ip:[" + ip + "]");
			}
			else{				
				// Without a configured ip, the server listens on the address the local host name
				// resolves to.
				addr = InetAddress.getLocalHost();
				String ip = addr.getHostAddress().toString();
				logger.info("ip:[" + ip + "]");
				socketServerAddress = new SocketAddressInfo(ip, port, "password");
			}

			memoryPoolExecutorConfig = new MemoryPoolExecutorConfig();
			// Core pool of 3000; the per-channel and total message limits are both 1000000 bytes,
			// a decimal megabyte.
			memoryPoolExecutorConfig.setCorePoolSize(3000);

			// max message size 1M
			memoryPoolExecutorConfig.setMaxMessageSizePerChannel(1000000L);
			// max message total size 1M
			memoryPoolExecutorConfig.setMaxTotalMessageSize(1000000L);

			// create nio server based on the above configuration
			socketServer = socketFactory.createSocketServer(
					socketServerAddress, memoryPoolExecutorConfig);

			socketServer.setMessageListener(new ServerMessageListener());
			socketServer.setEventListener(new ServerEventListener());

			socketServer.init();

			socketFactory.addMessageType(GODUMessageType.messageType100);
			socketFactory.addMessageType(GODUMessageType.messageType110);
			
			// nio server start successfully
			logger.info("服务器启动成功,port:" + port);

		} catch (Exception e) {
			logger.error("服务器启动失败,port:" + port, e);
			// Rethrowing stops init, so startOrderService and initMap never run after a failed
			// start.
			throw new IllegalStateException("socket server start failed, port:" + port, e);
		}
	}

	/**
	 * 启动订阅服务：在resource.order.port（UDP）接收注册/注销，存入MESSAGE_DISPATCH
	 */
	private void startOrderService() {
		// resource.order.port has no default; a missing value throws NumberFormatException, which
		// the catch below does not handle.
		int orderPort = Integer.parseInt(ResourceConfigUtil.getInstance().getProValue("resource.order.port"));
		try {
			// The socket is stored in the static field before the listener thread starts, so that
			// thread finds it set; a null address binds all local interfaces.
			OrderServerMessageListner.orderServiceSocket = new DatagramSocket(orderPort,
					ip == null ? null : InetAddress.getByName(ip));
			new Thread(new OrderServiceProcessor(), "OrderServiceProcessor").start();
			new Thread(new OrderServerMessageListner(), "OrderServerMessageListner").start();
			logger.info("订阅服务启动成功,udp port:" + orderPort);
		} catch (IOException e) {
			logger.error("订阅服务启动失败,udp port:" + orderPort, e);
		}
	}

	/**
	 * @param args
	 * @throws SocketException
	 */
	public static void main(String[] args) throws SocketException {
		// Submitted before init so client messages already have a consumer; MessageProcessor
		// obtains MessageProcessUtil itself on the executor thread.
		es.submit(new MessageProcessor());
		ResourceServer server = new ResourceServer();
		server.init();
	}
}
