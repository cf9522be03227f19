/*
 * Processes table-change messages one at a time on a single consumer thread. put adds client
 * messages to a shared static queue that holds at most 10000 and blocks when full. run takes
 * messages from it in order. Each message first refreshes data through MessageProcessUtil
 * according to its type: 1 for all tables, 2 for one table, 3 for a record update, 4 for a record
 * delete. DispatchMessageProc then notifies the subscribers. Any exception is logged, and the loop
 * moves on to the next message.
 */
package com.welrarix.godu.rs.server;

import com.welrarix.godu.rs.pojo.ClientMessage;
import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.util.MessageProcessUtil;
import com.welrarix.godu.rs.util.VoConvertUtil;

import java.util.concurrent.ArrayBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageProcessor implements Runnable {
	private static final Logger logger = LoggerFactory
			.getLogger(MessageProcessor.class.getName());
	/**
	 * Static, so the static put and every instance's run share this one queue.
	 */
	private static final ArrayBlockingQueue<ClientToServMessage.ClientMessage> queue = new ArrayBlockingQueue<ClientToServMessage.ClientMessage>(10000);
	private MessageProcessUtil messageUtil;

	@Override
	public void run() {
		// Obtained on the consuming thread before the loop; doProcess relies on it being set.
		messageUtil = MessageProcessUtil.getInstance();
		logger.info("MessageProcessor success!");
		while (true) {
			try {
				ClientToServMessage.ClientMessage msg = queue.take();
				if (msg == null) {
					break;
				}
				logger.info("receive message:" + msg.getMessageType());
				doProcess(msg);
				// 通知订阅了该表的客户端（MESSAGE_DISPATCH），全部更新时通知所有订阅者
				DispatchMessageProc.DispatchMessage(msg.getMessageType() == 1 ? "*" : msg.getTableName());
			} catch (Exception e) {
				// Catching here keeps the thread alive; because refresh and dispatch share this
				// try, a failed refresh also skips the dispatch for that message.
				logger.error("update resource error,connect dateSource failed：", e);
			}
		}
	}

	private void doProcess(ClientToServMessage.ClientMessage msg) {
		int type = msg.getMessageType();
		if (type == 1) {
			logger.info("All table update");
			messageUtil.updatAlltalbe();
		} else if (type == 2) {
			// error only logs a missing table name; processing continues with it.
			error(msg);
			logger.info("table " + msg.getTableName() + " update");
			messageUtil.update(msg.getTableName());
		} else if (type == 3) {
			error(msg);
			logger.info("table " + msg.getTableName() + " record update");
			// Converts the wire message into the ClientMessage value object that the record-level
			// calls take.
			messageUtil.updateRecord(VoConvertUtil.toVo(msg, ClientMessage.class));
		} else if (type == 4) {
			error(msg);
			logger.info("table " + msg.getTableName() + " record delete");
			messageUtil.deleteRecord(VoConvertUtil.toVo(msg, ClientMessage.class));
		} else {
			logger.error("no such type:" + type);
		}
	}

	/**
	 * 加入队列
	 * 
	 * @param msg
	 */
	public static void put(ClientToServMessage.ClientMessage msg) {
		try {
			// Blocks while 10000 messages are queued; on interrupt the message is dropped after
			// printing the trace.
			queue.put(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void error(ClientToServMessage.ClientMessage msg) {
		if (msg.getTableName() == null || "".equals(msg.getTableName())) {
			logger.error("table name is null");
		}
	}

}
