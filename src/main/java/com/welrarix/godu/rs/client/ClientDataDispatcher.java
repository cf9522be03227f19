/*
 * Sends a text command to the resource server as a type-100 GPIPMessage and blocks the calling
 * thread until a reply arrives or 10 seconds pass, returning the outcome as a QueryInfo. Replies
 * come back through CommandSession, which is shared with the message listener. sendMessage stores
 * the command and this dispatcher under the message ID and waits on its own monitor. It then reads
 * the content stored for that ID and clears the entries. The constructor opens the connection
 * through ResourceClient, and close releases it.
 */
package com.welrarix.godu.rs.client;

import com.welrarix.godu.rs.pojo.QueryInfo;
import com.welrarix.godu.rs.server.ResourceServer;
import com.welrarix.godu.rs.util.CommandSession;
import com.welrarix.godu.rs.util.GODUMessageType;
import com.welrarix.gutil.socket.data.MessageTypeFactory;
import com.welrarix.gutil.socket.exports.ISocketClient;
import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.google.protobuf.Message;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientDataDispatcher {

    private ISocketClient socketClient;

    private static final Logger logger =
            LoggerFactory.getLogger(ResourceServer.class.getName());

    /**
     * A failed connect is only logged: socketClient stays null, and every later sendMessage
     * returns a failure QueryInfo instead of throwing.
     */
    public ClientDataDispatcher(String address) {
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

    public QueryInfo sendMessage(String command) {

        Object content = null;
        QueryInfo info = new QueryInfo();
        GPIPMessage message = null;
        try {
            long start = System.currentTimeMillis();
            message = createMessage(command);
            long end1 = System.currentTimeMillis();

            // This early return happens before anything is stored in CommandSession, so there is
            // nothing to clear.
            if (null == socketClient) {
                info.setSuccess(false);
                info.setErrorInfo("create connection failed!");
                return info;
            }

            CommandSession
                    .putSession(message.getMessageId(), new String(message.getMessageContent()));
            CommandSession.putObj(message.getMessageId(), this);
            long end2;
            long start1 = System.currentTimeMillis();
            // wait requires this object's monitor. It returns on notify or after 10000 ms.
            // The session is stored and the monitor held before sending, so the reply (handled
            // on the client's I/O thread) finds its command and cannot notify before the wait.
            synchronized (this) {
                socketClient.send(message);
                end2 = System.currentTimeMillis();
                this.wait(10000);
            }
            long end3 = System.currentTimeMillis();
            // The timeout is judged from elapsed time, not from the result of wait. A wait that
            // ran the full 10000 ms sets the error text, but any content already stored for the ID
            // is still returned below.
            if (end3 - start1 >= (10 * 1000)) {
                //query time out
                info.setErrorInfo("query time out!" + message.getMessageId());
            }
            content = CommandSession.getContent(message.getMessageId());
            // With no content the result is marked failed; setObject still runs and stores null.
            if (null == content) {
                info.setSuccess(false);
            }

            info.setObject(content);
            CommandSession.clearMap(message.getMessageId());
            // The log splits the total time into building the message (start to end1), sending it
            // (end1 to end2) and waiting for the reply (end2 to end3).
            logger.info("消息ID" + message.getMessageId() + "发送消息" + command + "总共耗时："+(end3 -start) +"创建消息耗时："+(end1 - start)+"传输消息："+(end2 - end1)+"响应时间："+ (end3 -end2));
        } catch (Exception e) {
            info.setSuccess(false);
            // Prefers the cause's message, so a wrapped exception reports the underlying error; an
            // InterruptedException from wait also lands here.
            info.setErrorInfo(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
            logger.error("发送消息异常：", e);
            // message is null only when createMessage itself threw, and in that case no session
            // was stored.
            if (null != message) {
                CommandSession.clearMap(message.getMessageId());
            }
        }

        return info;
    }

    /**
     * Nulling the field makes a second close a no-op, and later sendMessage calls fail with the
     * connection error.
     */
    public void close() {
        if (null != socketClient) {
            socketClient.close();
            socketClient = null;
        }
    }

    public GPIPMessage createMessage(String command2) {
        GPIPMessage message = new GPIPMessage();
        MessageTypeFactory messageTypeFactory = new MessageTypeFactory();
        messageTypeFactory.addMessageType(GODUMessageType.messageType100);
        message.setMessageType(GODUMessageType.messageType100.getMessageTypeCode());
        message.getMessageHeader();
        // getBytes encodes the command with the platform default charset.
        message.setMessageContent(command2.getBytes());
        return message;
    }

    /**
     * Sends the command given as arguments (default "queryUser username=demo_user") to the server
     * named by resource.server.ip/port and prints the parsed answer.
     */
    public static void main(String[] args) {
        ClientDataDispatcher dis = new ClientDataDispatcher(ResourceClient.getServerAddress());
        QueryInfo  queryInfo = dis.sendMessage(args.length > 0 ? String.join(" ", args) : "queryUser username=demo_user");
        Object obj = queryInfo.getObject();
        System.out.println("success=" + queryInfo.isSuccess() + " errorInfo=" + queryInfo.getErrorInfo());
        // A null result or a protobuf Message prints through its own toString; any other object is
        // dumped field by field through reflection.
        System.out.println(obj == null || obj instanceof Message ? obj
                : ToStringBuilder.reflectionToString(obj, ToStringStyle.MULTI_LINE_STYLE));
        dis.close();

    }

}
