/*
 * Takes the list of XML strings handed down the chain, wraps each one in a GoduAsyncResult and
 * gives it to every listener stored in the session under "GODU_ADMIN_LISTENER"; nothing is passed
 * on to the next filter. Errors are logged and rethrown as GapiException.
 */
package com.welrarix.godu.gapi.mina.filter.admin;

import com.welrarix.godu.gapi.IListener;
import com.welrarix.godu.gapi.IResult;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.filter.AGapiFilter;
import com.welrarix.godu.gapi.result.GoduAsyncResult;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;

/**
 * Filter to handle async data received from SERVER
 */
public class AsyncFilter extends AGapiFilter{
	
	private final GapiLogger logger = 
		LogUtils.getLogger(this.getClass().getName());
	
	@Override
	public void exceptionCaught(NextFilter nextFilter, IoSession session, Throwable cause)
			throws Exception {
		logger.error(cause.getMessage(), cause);
		
		// Rethrowing means the next filter's exceptionCaught is never reached from here.
		throw new GapiException(cause);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void messageReceived(NextFilter nextFilter, IoSession session,
			Object message) throws Exception {
		
		// Any other message type fails here with ClassCastException.
		List<String> xml_result = (List<String>)message;
		logger.debug(xml_result.toString());
		List<IListener> lsrList = (List<IListener>)session.getAttribute(
				"GODU_ADMIN_LISTENER", new ArrayList<IListener>());
		
		// With no listeners registered the batch is dropped, since it is not forwarded either.
		if(lsrList == null || lsrList.size() < 1) return;
		
		
		for(int i=0; i<xml_result.size(); i++){
			// Strings go out in list order, each encoded with the platform default charset, and
			// every listener gets the same result object.
			IResult result = new GoduAsyncResult(xml_result.get(i).getBytes(), 46);
			for (IListener listner : lsrList) {
				listner.messageReceived(result);
			}
		}
		
	}

	@Override
	public void sessionOpened(NextFilter nextFilter, IoSession session)
			throws Exception {
		logger.setSession(session);		
		nextFilter.sessionOpened(session);
	}
	
	
}
