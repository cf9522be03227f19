/*
 * Handles replies arriving at the socket client. The request message id in the header finds the
 * command that was sent, and the reply bytes are parsed according to that command's first word.
 * The parsed object is stored in CommandSession under the same id. Then every thread waiting on
 * the lock object CommandSession holds for that id is woken.
 */
package com.welrarix.godu.rs.listener;

import com.welrarix.godu.rs.util.CommandSession;
import com.welrarix.godu.rs.util.ContentParser;
import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.beans.GPIPMessageHeader;
import com.welrarix.gutil.socket.exports.listener.BusinessDealContext;
import com.welrarix.gutil.socket.exports.listener.IMessageListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能说明：通信客户端实现IMessageListener接收服务端发过来的信息
 */
public class ClientMessageListener implements IMessageListener {

  private static final Logger logger = LoggerFactory.getLogger(ClientMessageListener.class.getName());

  ContentParser parser = null;
  int count = 1;

  public ClientMessageListener() {
    parser = ContentParser.getInstance();
  }

  @Override
  public void onMessage(BusinessDealContext ctx, GPIPMessage reqMessage) throws Exception {
    String messageId = reqMessage.getMessageHeader().get(GPIPMessageHeader.Request_Message_Id);
    String command = CommandSession.getCommandByMessage(messageId);
    count += 1;
    byte[] content = reqMessage.getMessageContent();
    Object ret = null;
    if (null != content) {
      logger.info("客户端接收到消息 messageID" + reqMessage.getMessageId()
              + "message.length:" + content.length);
      // 处理响应内容
      ret = parseContentByCommand(command, content);
      CommandSession.putContent(messageId, ret);
    }
    // The wake-up runs even when the reply has no content, in which case this call stores nothing
    // for the waiter.
    Object obj = CommandSession.getObj(messageId);
    // 唤醒等待该响应的线程
    synchronized (obj) {
      obj.notifyAll();
    }
  }

  @Override
  public void performance(Logger logger) {

  }

  /**
   * 根据用户设置命令调用对应命令行处理方法获取指令处理对象
   *
   * @param command 指令类名
   * @return 指令结果
   */
  private Object parseContentByCommand(String command, byte[] content) {
    // Only the first word selects the parser: "QUERYUSER admin" gives QUERYUSER and parseUser. A
    // leading space gives an empty first token.
    String[] tokens = command.split("\\s+");
    String commandName = null;
    if (tokens.length > 0)
      commandName = tokens[0];
    Object obj = null;
    if ("QUERYUSER".equalsIgnoreCase(commandName)) {
      obj = parser.parseUser(content);
    } else if ("QUERYNEINFO".equalsIgnoreCase(commandName)) {
      obj = parser.parseNeInfo(content);
    } else if ("QUERYNEUSERINFO".equalsIgnoreCase(commandName) || "REQUERYNEUSERINFO".equalsIgnoreCase(commandName)) {
      obj = parser.parseNeUserInfo(content);
    } else if ("QUERYNELISTINFO".equalsIgnoreCase(commandName)) {
      obj = parser.parseListNeInfo(content);
    } else if ("1,2,3,4".contains(commandName)) {
      obj = new String(content);
    }
    return obj;
  }

  @Override
  public void performance(org.apache.log4j.Logger logger) {

  }
}
