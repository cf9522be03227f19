package com.welrarix.godu.gapi.mina.filter;

import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;

/**
 *  Gapi的过滤器类接口<br/>
 */
public abstract class AGapiFilter extends IoFilterAdapter {
	
	private final GapiLogger logger = LogUtils.getLogger(AGapiFilter.class.getName());
	
	/**
	 * 获得当前session的状态
	 * @param session 需要查询的session
	 * @return 一个状态码
	 * @throws Exception
	 */
	public int getSessionStatus(IoSession session) throws Exception {
		// A session without a status attribute reads as 0, so filters that check for a nonzero
		// status let it pass by.
		return (Integer)session.getAttribute("GODU_CONN_STATUS", new Integer(0));
	}
	
	/**
	 * 检验需要判定的状态码是否为当前session的过滤器过滤状态码
	 * @param session 需要查询的session
	 * @param currentStatus 需要判定的状态码
	 * @return true if equal
	 * @throws Exception
	 */
	public boolean isCurrentFilter(IoSession session, int currentStatus) throws Exception{
		return currentStatus == getSessionStatus(session);
	}
	
	/**
	 * 检验需要判定的状态码数组中是否包括当前session的过滤器过滤状态码
	 * @param session 需要查询的session
	 * @param currentStatus 需要判定的状态码数组
	 * @return true if in the array
	 * @throws Exception
	 */
	public boolean isCurrentFilter(IoSession session, Integer[] currentStatus) throws Exception{
		// Returns true on the first match; an empty array always gives false.
		for(Integer i : currentStatus)
			if(isCurrentFilter(session, i)) return true;
		return false;	
	}
}
