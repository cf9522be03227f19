/*
 * Handles messages from socket clients by message type. Type 100 carries a text command whose
 * first word picks a CommandUtil query, and the result bytes become the reply. Type 110 carries a
 * ZipClientMessage whose entries are queued to MessageProcessor before the reply "receive" is set.
 * Other types are only logged.
 */
package com.welrarix.godu.rs.listener;

import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.server.MessageProcessor;
import com.welrarix.godu.rs.util.CommandUtil;
import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.listener.BusinessDealContext;
import com.welrarix.gutil.socket.exports.listener.IMessageListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能说明：服务端实现IMessageListener接收客户端发过来的信息，根据内容的不同选择相应处理
 */
public class ServerMessageListener implements IMessageListener {
 
	private static final Logger logger = LoggerFactory.getLogger(ServerMessageListener.class.getName());
	
	private CommandUtil commandUtil = CommandUtil.getInstance();

	@Override
	public void onMessage(BusinessDealContext ctx, GPIPMessage reqMessage) throws Exception {
		// 处理消息接收
		logger.info("服务端接收到到消息  ,messageID:" +reqMessage.getMessageId());
		String messType = reqMessage.getMessageType();
		byte[] messageContent = reqMessage.getMessageContent();
		// Type strings are compared exactly; a type 100 message with fewer than two words, such as
		// "QUERYUSER" alone, sets no reply content.
		if (messType.equals("100")) {
			String content = new String(messageContent);
			// 分割指令为指令动作和参数
			String[] contents = content.split("\\s+");
			if (contents.length >= 2) {
				String command = contents[0];
				long start = System.currentTimeMillis();
				// parseString drops the command word, so "QUERYNEINFO ne1 ne2" calls queryNeInfo
				// with "ne1 ne2 ".
				byte[] obj = invokeMethod(command, parseString(contents));
				long end = System.currentTimeMillis();
				logger.info("服务端查询资源结束 ,messageID:"+reqMessage.getMessageId() + ",查询耗时:[" + (end - start) + "ms],查询到的对象长度为 :" + (obj == null ? 0 : obj.length));
				// An unknown command yields null, and that null is set as the reply content.
				ctx.setCustomMessageContent(obj);
			}
		} else if (messType.equals("110")) {
			ClientToServMessage.ZipClientMessage clientList = ClientToServMessage.ZipClientMessage.parseFrom(messageContent);
			if(clientList == null){
				return;
			}
			// Every contained ClientMessage is queued before the reply is set, so "receive" means
			// the entries are queued, not that they are processed.
			for(ClientToServMessage.ClientMessage client : clientList.getClientMessageList()){
				MessageProcessor.put(client);
			}
			String result = "receive";
			ctx.setCustomMessageContent(result.getBytes());
		} else {
			logger.error("消息类型不可解析,messageType:"+messType);
		}
	}

	/**
	 * 根据用户设置命令调用对应命令行处理方法获取指令处理对象
	 * 
	 * @param command
	 *            指令类名
	 * @return 指令结果
	 */
	private byte[] invokeMethod(String command, String args) {
		byte[] obj = null;
		if ("QUERYNEINFO".equalsIgnoreCase(command)) {
			obj = commandUtil.queryNeInfo(args);
		} else if ("QUERYUSER".equalsIgnoreCase(command)) {
			obj = commandUtil.queryUser(args);
		} else if ("QUERYNEUSERINFO".equalsIgnoreCase(command)) {
			obj = commandUtil.queryNeUserInfo(args);
		} else if("REQUERYNEUSERINFO".equalsIgnoreCase(command)){
			obj = commandUtil.reQueryNeUserInfo(args);
		} else if("QUERYNELISTINFO".equalsIgnoreCase(command)){
			obj = commandUtil.queryNeListInfo(args);
		}
		return obj;
	}

	/**
	 * 拼接字符串为命令参数
	 * 
	 * @param args
	 *            用户输入命令
	 * @return 参数
	 */
	private String parseString(String[] args) {
		String separator = " ";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < args.length; i++) {
			// Each token after the first gets a trailing space, so a non-empty result always ends
			// with one space.
			if (i > 0) {
				sb.append(args[i] + separator);
			}
		}
		return sb.toString();
	}

	@Override
	public void performance(org.apache.log4j.Logger logger) {
		
	}
}
