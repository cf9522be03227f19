/*
 * Static helpers that install, replace and remove named filters in a MINA session's filter chain,
 * where each filter is identified by its name. Some filters are built by reflection from a class
 * name resolved through ClassLoaderUtils, and the command-auth class name is read from device
 * properties with a built-in default. The echo-back filter is constructed directly and placed
 * after the filter named threadPool. loadSpecialCmdFilter does not touch the given session's own
 * chain; it works on the connector-side sessions subscribed to it.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.adapter.filter.EchoBackFilter;
import com.welrarix.godu.adapter.filter.LoginEndFlagFilter;
import com.welrarix.godu.common.log.SessionLog;
import com.welrarix.godu.framework.cmdAuth.CmdAuthProcessor;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.framework.pojo.L_subSessionMap;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.filterchain.IoFilterChain;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterUtils {
	private static Logger log = LoggerFactory.getLogger(FilterUtils.class);

	/**
	 * 向服务中添加滤波器
	 * 
	 * @param sess
	 * @param filter
	 * @param filterName
	 * @param before
	 */
	public static void addFilter(IoSession sess, IoFilter filter,
			String filterName, final String before) {
		IoFilterChain ch = sess.getFilterChain();
		// Removing first turns this into a replace, because the chain rejects a second filter
		// under a name it already holds.
		if (ch.contains(filterName))
			ch.remove(filterName);
		// A blank anchor, or one not in the chain, falls through to addLast, so the filter is
		// still installed, only at the tail.
		if (StringUtils.isNotBlank(before)) {
			if (ch.contains(before)) {
				ch.addBefore(before, filterName, filter);
				return;
			}
		}
		ch.addLast(filterName, filter);
	}

	/**
	 * 根据过滤器类名，加载并配置过滤器
	 * 
	 * @param session
	 * @param filterClassName
	 * @param callClazz
	 * @param filterName
	 */
	public static void loadFilter(IoSession session, String filterClassName,
			Class callClazz, String filterName) {
		try {
			if (StringUtils.isNotEmpty(filterClassName)) {
				// The class is resolved relative to callClazz, and newInstance needs a public
				// no-arg constructor; any failure, such as a missing class, is only logged by the
				// catch below and leaves the chain as it was.
				Class<?> cl = ClassLoaderUtils.loadClass(filterClassName,
						callClazz);
				Object obj = cl.newInstance();
				// An instance that is not an IoFilter is dropped without any log entry.
				if (obj instanceof IoFilter) {
					if (obj != null) {
						IoFilter filter = (IoFilter) obj;
						if (isServiceContainFilter(filterName, session)) {
							session.getFilterChain().remove(filterName);
						}
						session.getFilterChain().addLast(filterName, filter);
						SessionLog.info(session, "add filter " + filterName
								+ "; Class =" + filterClassName);
					}
				}
			}
		} catch (Exception e) {
			SessionLog.error(session, session + "add filter failure cause:"
					+ e.getMessage());
		}
	}

	public static void removeFilter(IoSession session, String filterName) {
		if (session.getFilterChain().contains(filterName)) {
			try {
				session.getFilterChain().remove(filterName);
			} catch (Exception e) {
				log.error("", e);
			}
		}
	}

	/**
	 * 若通道配置了命令认证，则加载命令认证过滤器
	 * 
	 * @param session
	 */
	public static void setupCommandAuthFilter(IoSession session) {
		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
				.getSessionAttribute(session);
		// The filter is added only when command auth is configured for this session; its class
		// comes from cmd.cmdauth.class, falling back to InstruAuthFilter, and it is registered as
		// CMD_AUTH_FILTER.
		if (CmdAuthProcessor.isConfAuth(session)) {
			log.info(session + "connecting NE:" + asa.getChannelid()
					+ " with authFilter");

			FilterUtils.loadFilter(session, MessageUtils.getDevProperties(
					"cmd.cmdauth.class",
					"com.welrarix.godu.adapter.filter.InstruAuthFilter"),
					FilterUtils.class, "CMD_AUTH_FILTER");
		} else {
			log.info("connecting NE:" + asa.getChannelid()
					+ " without authFIlter");
		}

	}

	/**
	 * 判断会话中是否已经存在指定的过滤器
	 * 
	 * @param name
	 * @param session
	 * @return
	 */
	public static boolean isServiceContainFilter(String name, IoSession session) {
		return session.getFilterChain().contains(name);
	}

	/**
	 * 判断会话中的过滤器链表中是否存在需要的过滤器
	 * 
	 * @param clazz
	 * @param session
	 * @return
	 */
	public static boolean isServiceContainFilterByClass(
			Class<? extends IoFilterAdapter> clazz, IoSession session) {
		return session.getFilterChain().contains(clazz);
	}

	/***
	 * 是否已经存在回显过滤器
	 */
	public static boolean isAlreadyEchoBack(IoSession session) {
		return isServiceContainFilter("ECHO_BACK_FILTER", session)
				|| isServiceContainFilter("HUAWEI_BUFFER_FILTER", session);
	}

	/***
	 * 添加回显过滤器
	 */
	public static void addEchoFilter(IoSession session) {
		// Holding the session lock keeps this remove-then-add from interleaving with another
		// caller doing the same, which could otherwise add ECHO_BACK_FILTER twice.
		synchronized (session) {
			FilterUtils.removeFilter(session, "ECHO_BACK_FILTER");
			log.debug(session + " adding EchoBackFilter");

			// The chain must already contain a filter named threadPool, otherwise addAfter throws.
			session.getFilterChain().addAfter("threadPool",
					"ECHO_BACK_FILTER", new EchoBackFilter());
		}
	}

	/***
	 * 加载特殊指令滤波器
	 */
	public static void loadSpecialCmdFilter(IoSession sess, String filterClass,
			Class<LoginEndFlagFilter> class1, String specialCommandFilter) {

		// Only the sessions subscribed to sess are changed, and only those opened by a connector.
		List<IoSession> list = L_subSessionMap
				.getConnectedSubscribeSessionList(sess);
		if (CollectionUtils.isNotEmpty(list)) {
			for (IoSession session : list) {
				if (session.getService() instanceof IoConnector) {
					if (isServiceContainFilter(specialCommandFilter, session)) {
						session.getFilterChain().remove(specialCommandFilter);
					}

					Object obj = null;
					try {
						// Each session gets a fresh instance; if loading fails, obj stays null and
						// the loop moves on to the next subscribed session.
						obj = ClassLoaderUtils
								.loadClass(filterClass, class1).newInstance();
					} catch (Exception e) {
						log.error(e.toString());
					}

					if (obj != null) {
						if (obj instanceof IoFilter) {
							IoFilter filter = (IoFilter) obj;
							if (isServiceContainFilter(specialCommandFilter,
									sess)) {
								return;
							}
							// addFirst places the filter ahead of every other filter in that
							// session's chain.
							session.getFilterChain().addFirst(
									specialCommandFilter, filter);
						}
						// The method returns after the first session whose instance was created,
						// so at most one subscribed session is changed per call.
						return;
					}

				}
			}
		}
	}
}
