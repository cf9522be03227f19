package com.welrarix.godu.gapi;

/**
 * <p>Description: [事件监听器]</p>
 *   
 */

public interface IListener {

	/**
	 * <p>Description: [接受消息后自动产生的事件方法]</p>
	 * 
	 * @param message
	 *            接受到的消息体
	 */
	void messageReceived(IResult message);
}
