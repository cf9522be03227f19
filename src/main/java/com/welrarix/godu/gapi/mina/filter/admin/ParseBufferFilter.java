package com.welrarix.godu.gapi.mina.filter.admin;

import com.welrarix.godu.common.Constant;
import com.welrarix.godu.common.util.IoBufferUtil;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.filter.AGapiFilter;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

/**
 * Filter to parse the received data to a full xml result. Each xmlstring is
 * wrapped between <code>Constant.XML_START</code> and <code>Constant.XML_END</code>.
 */
public class ParseBufferFilter extends AGapiFilter {

	private final GapiLogger logger = LogUtils
			.getLogger(this.getClass().getName());

	@Override
	public void exceptionCaught(NextFilter nextFilter, IoSession session,
			Throwable cause) throws Exception {
		logger.error(cause.getMessage());
		cause.printStackTrace();
	}

	/**
	 * Parse the buffer to a List. The buffer may hold several xml results,
	 * so it is parsed in a loop until nothing is left.<br/>
	 * 
	 * The buffer is taken in as a <code>String</code>. About this buffer, the
	 * following conditions are assumed:
	 * <ul> Xmlstrings are wrapped by <code>XML_START</code> and <code>XML_END</code>.</ul>
	 * <ul> If the rest of the buffer doesn't contain <code>XML_END</code>,
	 * it is held unparsed as the last element of the return list.</ul>
	 * <ul> If the buffer ends exactly with <code>XML_END</code>, the last
	 * element of the return list is <code>null</code>.</ul>
	 * 
	 * @param buff_str buffer in string to be parsed.
	 * @return a <code>List</code> of xmlResult after trimming the prefixes,
	 *         followed by the rest of the buffer not yet trimmed.<br/>
	 * @throws GapiException when <code>XML_END</code> has no <code>XML_START</code> before it.
	 */
	private List<String> parse_buffer(String buff_str) throws GapiException {

		List<String> xml_list = new ArrayList<String>();
		
		logger.debug("String Parsed is: " + xml_list);
		while (buff_str.length() > 0) {
			int endPos = 0;
			int startTrimPos;
			int endTrimPos;
			if (buff_str.indexOf(Constant.XML_END) >= 0) {
				// An end tag with no start tag before it stops parsing with an exception.
				if (buff_str.lastIndexOf(Constant.XML_START, buff_str
						.indexOf(Constant.XML_END)) < 0) {
					throw new GapiException(
							"Invalid Format in Parsing Received XML String!");
				}

				// The last start tag before the first end tag is used. Example: XML_START a
				// XML_START b XML_END yields "b", and "a" is discarded.
				startTrimPos = buff_str.lastIndexOf(Constant.XML_START, buff_str
						.indexOf(Constant.XML_END))
						+ Constant.XML_START.length();
				endTrimPos = buff_str.indexOf(Constant.XML_END);
				
				xml_list.add(buff_str.substring(startTrimPos, endTrimPos));
				endPos = buff_str.indexOf(Constant.XML_END) + Constant.XML_END.length();
			}else{
				/*
				 * No end tag in the rest of the buffer, it might be a part of XML
				 */
				xml_list.add(buff_str);
				break;
			}

			
			// A null last element marks that nothing is left to carry over.
			if(endPos==buff_str.length()){
				xml_list.add(null);
				break;
			}
			buff_str = buff_str.substring(endPos);
		}

		return xml_list;

	}

	@Override
	public void messageReceived(NextFilter nextFilter, IoSession session,
			Object message) throws Exception {
		
		String buff = (String)session.getAttribute("ADMIN_INCOMPLETE_RESULT_BUFFER");
		// duplicate() lets the text be read without moving the position of the received buffer.
		if(buff == null)
			buff = IoBufferUtil.ioBuffer2String(((IoBuffer) message).duplicate());
		else{
			String msg_str = IoBufferUtil.ioBuffer2String(((IoBuffer) message).duplicate()); 
			buff = buff.concat(msg_str);
		}
		
		logger.debug("Message from GODU: " + buff);

		List<String> res_list = parse_buffer(buff);
		// An incomplete tail is stored so that it is prefixed to the next message.
		if(res_list.get(res_list.size()-1)!=null)
			session.setAttribute("ADMIN_INCOMPLETE_RESULT_BUFFER", res_list.get(res_list.size()-1));
		else
			session.removeAttribute("ADMIN_INCOMPLETE_RESULT_BUFFER");
		// The tail is removed before passing on, so the next filter gets only complete xml
		// strings. A list of size one means nothing complete has arrived yet.
		if(res_list.size()>1){
			res_list.remove(res_list.size()-1);
			session.setAttribute("ADMIN_RESULT_BUFFER", res_list);
			nextFilter.messageReceived(session, res_list);
		}
		
	}

	@Override
	public void sessionOpened(NextFilter nextFilter, IoSession session)
			throws Exception {
		logger.setSession(session);
		nextFilter.sessionOpened(session);
	}
}
