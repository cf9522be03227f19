/*
 * Sends a batch of client messages, packed as a protobuf ZipClientMessage, to the resource server
 * as a type-110 GPIPMessage and waits up to 10 seconds for the reply. It uses the same
 * CommandSession handshake as the single-command dispatcher, with two differences. The session
 * records the batch's message count instead of the command text. An exception during the send or
 * the wait clears the session entries before it reaches the outer handler.
 */
package com.welrarix.godu.rs.client;

import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.QueryInfo;
import com.welrarix.godu.rs.util.CommandSession;
import com.welrarix.godu.rs.util.GODUMessageType;
import com.welrarix.gutil.socket.data.MessageTypeFactory;
import com.welrarix.gutil.socket.exports.ISocketClient;
import com.welrarix.gutil.socket.exports.beans.GPIPMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientMessageDispatcher {

    private ISocketClient socketClient;

    private static final Logger logger =
            LoggerFactory.getLogger(ClientMessageDispatcher.class.getName());

    /**
     * A connection failure is logged and leaves socketClient null, which sendMessage then reports
     * as a failure result.
     */
    public ClientMessageDispatcher(String address) {
        long start = System.currentTimeMillis();
        try {
            //初始化，建立连接
            socketClient = ResourceClient.getInstance().createClient(address);
        } catch (Exception e) {
            logger.error("创建连接失败", e);
        }
        long end = System.currentTimeMillis();
        logger.info("连接资源服务器用时：" + (end - start));
    }

    public QueryInfo sendMessage(ClientToServMessage.ZipClientMessage commandList) {

        Object content = null;
        QueryInfo info = new QueryInfo();
        try {
            long start = System.currentTimeMillis();
            GPIPMessage message = createMessage(commandList);
            long end1 = System.currentTimeMillis();

            if (null == socketClient) {
                info.setSuccess(false);
                info.setErrorInfo("create connection failed!");
                return info;
            }

            // The stored session value is the batch size as decimal text, for example "3" for
            // three messages.
            CommandSession
                    .putSession(message.getMessageId(), new String(commandList.getClientMessageCount()+""));
            CommandSession.putObj(message.getMessageId(), this);
            long end2;
            long start1 = System.currentTimeMillis();
            // Blocks for up to 10000 ms while holding this object's monitor.
            // The session is stored and the monitor held before sending, so the reply (handled
            // on the client's I/O thread) finds its command and cannot notify before the wait.
            synchronized (this) {
                try {
                    socketClient.send(message);
                    end2 = System.currentTimeMillis();
                    this.wait(10000);
                } catch (Exception e) {
                    CommandSession.clearMap(message.getMessageId());
                    throw e;
                }
            }
            long end3 = System.currentTimeMillis();
            // Elapsed time decides the timeout: a full 10000 ms wait sets the message, yet content
            // stored in the meantime is still returned. Unlike the text dispatcher, this error
            // text carries no message ID.
            if (end3 - start1 >= (10 * 1000)) {
                //query time out
                info.setErrorInfo("query time out!");
            }
            content = CommandSession.getContent(message.getMessageId());
            // Missing content marks the result failed, and null is still set as the object.
            if (null == content) {
                info.setSuccess(false);
            }

            info.setObject(content);
            // Entries for this ID are cleared on reply and timeout. An exception thrown while
            // sending or waiting clears them before it propagates.
            CommandSession.clearMap(message.getMessageId());
            logger.info("发送消息 list"+commandList.getClientMessageCount() +"总共耗时："+(end3 -start) +"创建消息耗时："+(end1 - start)+"传输消息："+(end2 - end1)+"响应时间："+ (end3 -end2));
        } catch (Exception e) {
            info.setSuccess(false);
            info.setErrorInfo(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
            logger.error("发送消息异常：", e);
        }

        return info;
    }

    /**
     * A second close is a no-op; afterwards sendMessage fails with the connection error.
     */
    public void close() {
        if (null != socketClient) {
            socketClient.close();
            socketClient = null;
        }
    }

    public GPIPMessage createMessage(ClientToServMessage.ZipClientMessage command) {
        GPIPMessage message = new GPIPMessage();
        MessageTypeFactory messageTypeFactory = new MessageTypeFactory();
        messageTypeFactory.addMessageType(GODUMessageType.messageType110);
        message.setMessageType(GODUMessageType.messageType110.getMessageTypeCode());
        message.getMessageHeader();
        // The content is the protobuf wire encoding of the whole batch.
        message.setMessageContent(command.toByteArray());
        return message;
    }



}
