/*
 * Boots the server. It loads resource-name data, optionally synced from the 4A service, and builds
 * the Spring context from goducfg.xml. It then binds the telnet and manager servers and starts two
 * optional background tasks. Both tasks walk GlobalObject's session map, where each channel
 * carries a Session attachment. One reports per-session connection snapshots to a configured
 * receiver; the other closes NE sessions whose state-switch time has gone past a timeout.
 */
package com.welrarix.godu.app.main;

import com.welrarix.godu.app.server.ManagerServer;
import com.welrarix.godu.app.server.TelnetServiceServer;
import com.welrarix.godu.common.ConfigUtils;
import com.welrarix.godu.eoms.SSOServiceClient;
import com.welrarix.godu.ne.NeConnectionInfo;
import com.welrarix.godu.ne.NeFacade;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.MonitorEntrty;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.rs.persistence.ResourceProvider;
import com.welrarix.godu.rs.persistence.ResourceProviderImpl;
import com.welrarix.godu.rs.util.Ehcache4AUtil;
import com.welrarix.godu.rs.util.ResourceConfigUtil;
import com.welrarix.godu.rs.util.ScheduleJob;
import com.welrarix.godu.rs.util.TimerThread;
import com.welrarix.godu.rs.webService.DynamicInvoker;
import com.welrarix.godu.rs.webService.Info4AUtil;
import com.welrarix.godu.util.SocketUtils;
import com.welrarix.godu.util.StringUtil;
import com.welrarix.godu.util.ZKUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class AppManager {

	private static final Logger log = LoggerFactory.getLogger(AppManager.class);

	private ApplicationContext context;
	private ConfigUtils configUtils;

	/**
	 * Order matters: both scheduled tasks read configUtils, which initContext assigns. initContext
	 * exits the JVM if either port cannot be bound, so in that case the tasks never start.
	 */
	public void init() {
		
		this.initResource();
		this.initContext();
		this.initStateReport();
		this.initSessionMonitor();
	}

	private void initContext() {

		context = new FileSystemXmlApplicationContext("classpath:goducfg.xml");

		configUtils = (ConfigUtils) context.getBean("configUtils");

		TelnetServiceServer service = (TelnetServiceServer) context
				.getBean("telnetServer");

		ManagerServer manager = (ManagerServer) context.getBean("managerServer");
		
		SSOServiceClient.init(configUtils.getAppId(), configUtils.getAppName(),
				configUtils.getAppDesc(), configUtils.getAppHost(),
				configUtils.getAppPort(), configUtils.getWsdlUrl());
		
		String connectLimit = ResourceConfigUtil.getInstance().getProValue("Ne.connect.limit");
		
		// Only the exact string "true" enables ZooKeeper; this check is case-sensitive, unlike
		// 4A.open.
		if("true".equals(connectLimit)){
			ZKUtil.initConfig(configUtils.getZkHost(), configUtils.getZkConTimeout());	
		}		
		
		// GlobalObject is filled only after a successful bind. A failed telnet bind ends the
		// process with status 1 before the manager port is tried.
		if (service.bind()) {
			log.info("binding port:" + service.getPort() + " SUCCESSFUL!");
			GlobalObject.setAppIp(service.getAppIp());
			GlobalObject.setAppPort(service.getAppPort());
			GlobalObject.setMonitorSever(Boolean.valueOf(service.getIsMonitorSever()));
			GlobalObject.setConfigUtils(configUtils);
			
		} else {
			log.info("binding port:" + service.getPort() + " ERROR!EXISTING");
			System.exit(1);
		}
		
		if (manager.bind()) {
			log.info("binding port:" + manager.getPort() + " SUCCESSFUL!");
		} else {
			log.info("binding port:" + manager.getPort() + " ERROR!EXISTING");
			System.exit(1);
		}
	}

	private void initStateReport() {

		// The first report runs 10 seconds after scheduling. Each later one starts
		// getStateSendTime seconds after the previous run ends.
		if (configUtils != null && configUtils.isSendState()) {
			ScheduledExecutorService scheduExec = Executors
					.newScheduledThreadPool(1);
			scheduExec.scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {
					Map<String, Channel> sessionChannels = GlobalObject
							.getSessionMap();
					Set<MonitorEntrty> monitorList = new HashSet<MonitorEntrty>();
					Set<Session> sessions = new HashSet<Session>();
					// Sessions are gathered into a set first, so a Session object attached to
					// several channels yields one snapshot. Sessions without an NE connection are
					// skipped.
					for (Entry<String, Channel> en : sessionChannels.entrySet()) {
						Channel ch = en.getValue();
						Session session = (Session) ch.getAttachment();
						if (session.getNeConnectionInfo() != null) {
							sessions.add(session);
						}
					}
					for (Session session : sessions) {
						MonitorEntrty monitor = new MonitorEntrty(session
								.getNeConnectionInfo().getNeId(), session
								.getNeConnectionInfo().getUserName(), session
								.getNeConnectionInfo().getSwitchStateTime(),
								StringUtil.getIp(), session
										.getNeConnectionInfo().getConnState(),
								session.getNeConnectionInfo().getReceiveNum(),
								session.getNeConnectionInfo().getSendNum(),
								session.getNeConnectionInfo().getSessionId(),session.getGoduUser().getTerminalType());
						monitorList.add(monitor);
					}

					// An empty set sends nothing, so the receiver hears from this node only while
					// an NE connection exists.
					if (monitorList.size() > 0) {
						SocketUtils.sendMessageEntrty(configUtils
								.getStateReceiveIp(), configUtils
								.getStateReceivePort(), monitorList);
					}
				}
			}, 10, configUtils.getStateSendTime(), TimeUnit.SECONDS);
		}
	}

	private void initResource() {
		// delayTime is the refresh period, in hours, for the 4A timer below. A missing or
		// non-numeric value throws NumberFormatException and aborts startup before the context is
		// built.
		int delayTime = Integer.parseInt(ResourceConfigUtil.getInstance().getProValue(
				"delayTime"));
		String Open4A = ResourceConfigUtil.getInstance().getProValue("4A.open");
		ResourceProvider resourceProviderImpl = ResourceProviderImpl
				.getInstance();
		resourceProviderImpl.initMap(); // 初始化map
		// The match is case-insensitive, so "TRUE" also enables the sync and the periodic refresh.
		if (Open4A.equalsIgnoreCase("true")) {
			String xml = Info4AUtil.getServiceNameInfo(Ehcache4AUtil.resid, ""); // 初始化资源名称请求
			log.debug("初始化资源名称,向4a发送请求:" + xml);
			long start = System.currentTimeMillis();
			DynamicInvoker invoker = new DynamicInvoker();
			// A failed initial sync is only printed; startup continues and the refresh timer is
			// still scheduled.
			try {
				String rexml = String.valueOf(invoker.invokeServiceName(xml)); // 调用接口,返回String值
				long end = System.currentTimeMillis();
				log.debug("初始化资源名称，4a返回消息：" + rexml);
				log.info("===========从4a同步资源名称耗时：[" + (end - start)
						+ "]ms==========");
				Info4AUtil.updateServiceName(rexml);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TimerThread th = new TimerThread(); // 定时4a更新资源名称map任务
			ScheduleJob.addScheduleJob(th, delayTime, TimeUnit.HOURS); //新建定时器,时间间隔为delayTime(小时)
		}
	}

	private void initSessionMonitor() {
		if (configUtils.isMonitorSession()) {
			// The timeout is configured in seconds and converted to milliseconds for comparison
			// with epoch time, so 30 becomes 30000.
			final long timeout = configUtils.getTimeOut() * 1000;
			final int interval = configUtils.getMonitorTime();
			ScheduledExecutorService scheduExec = Executors
					.newScheduledThreadPool(1);
			scheduExec.scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {
					Map<String, Channel> sessionChannels = GlobalObject
							.getSessionMap();
					Set<Session> sessions = new HashSet<Session>();
					for (Entry<String, Channel> en : sessionChannels.entrySet()) {
						Channel ch = en.getValue();
						Session session = (Session) ch.getAttachment();
						if (session.getNeConnectionInfo() != null) {
							sessions.add(session);
						}
					}
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The try wraps the whole loop, so one unparseable switch time stops the
					// checks for the rest of that run.
					try {
						for (Session session : sessions) {
							NeConnectionInfo info = session.getNeConnectionInfo();
							if (info != null && (info.getConnState() == "logining"
									|| info.getConnState() == "login timeout"
									|| info.getConnState() == "logouting"
									|| info.getConnState() == "logout timeout")) {
								long now = System.currentTimeMillis();
								long time = sdf.parse(info.getSwitchStateTime()).getTime();
								// Example: with a timeout of 30000 ms, a session that switched 45
								// seconds ago gives 45000 > 30000 and is closed. One that switched
								// 20 seconds ago waits for a later run.
								if (now - time > timeout) {
									NeFacade.closeNe(session);
									log.info(
											"SessionMonitorTimeout,neId:"
											+ info.getNeId()+",state:" + info.getConnState());
								}
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}, 10, interval, TimeUnit.SECONDS);
		}
	}

}
