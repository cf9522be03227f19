/*
 * When the session attribute "ADMIN_SYNC_TYPE" is true, the first XML string of the received list
 * is stored with GapiIosessionUtils.saveResult. Otherwise the message passes on unchanged.
 */
package com.welrarix.godu.gapi.mina.filter.admin;

import com.welrarix.godu.gapi.mina.filter.AGapiFilter;
import com.welrarix.godu.gapi.util.GapiIosessionUtils;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import java.util.List;

import org.apache.mina.core.session.IoSession;

/**
 * Filter to handle sync data received from SERVER
 */
public class SyncFilter extends AGapiFilter {

	private final GapiLogger logger = 
		LogUtils.getLogger(this.getClass().getName());

	@Override
	public void exceptionCaught(NextFilter nextFilter, IoSession session,
			Throwable cause) throws Exception {
		logger.error(cause.getMessage());
		cause.printStackTrace();
		// Unlike the receive path, errors are logged and also passed on down the chain.
		nextFilter.exceptionCaught(session, cause);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void messageReceived(NextFilter nextFilter, IoSession session,
			Object message) throws Exception {
		
		// A missing attribute defaults to false, so the message is forwarded.
		boolean syncType = (Boolean)session.getAttribute("ADMIN_SYNC_TYPE", false);
		if(syncType){
			// Only element 0 is kept and any later strings in the same list are ignored. An empty
			// list throws IndexOutOfBoundsException.
			String xml_result = ((List<String>)message).get(0);
			logger.debug("Sync Result is: " + xml_result);
			
			GapiIosessionUtils.saveResult(session, xml_result, 
					22, 40);
		}else
			nextFilter.messageReceived(session, message);
		
	}
	
	@Override
	public void sessionOpened(NextFilter nextFilter, IoSession session)
			throws Exception {
		logger.setSession(session);
		nextFilter.sessionOpened(session);
	}
	
	

}
