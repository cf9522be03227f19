/*
 * Maintains a TCP connection to a network element and presents it to the rest of the program as a
 * Netty Channel, so user input can be written to it like any other channel. The constructor
 * connects, sends the first login request and starts a Worker on the shared pool. The Worker reads
 * framed replies and drives the login sequence through the ScriptExecutor status. That sequence
 * is: reply to the first login ack with the NE login request; on the NE login ack, start the
 * heartbeat and switch the session to data mode; in LOGOUTING, close once the auto script reports
 * success. Every outgoing message, whether from the user, the login steps or the heartbeat, passes
 * through the synchronized sendMessage, which builds the frame header and appends a request id.
 */
package com.welrarix.godu.ne.handler.corba;

import com.welrarix.godu.command.Constant;
import com.welrarix.godu.common.Constants;
import com.welrarix.godu.ne.NeConnectionInfo;
import com.welrarix.godu.ne.NeStatus;
import com.welrarix.godu.ne.ScriptExecutor;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.util.GODULogger;
import com.welrarix.godu.util.GODULoggerFactory;
import com.welrarix.godu.util.PrintStackTrace;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.socket.SocketChannelConfig;

public class CorbaChannel implements Channel
{
    private final GODULogger logger;
    /**
     * Cached pool shared by every instance; each constructor submits one long-running Worker to
     * it, so one thread is held per open connection.
     */
    private static ExecutorService es = Executors.newCachedThreadPool();
    
    /**
     * Single scheduler thread shared by all instances, so heartbeats of every connection run one
     * after another on it.
     */
    private static final ScheduledExecutorService sheduleES = Executors
        .newSingleThreadScheduledExecutor();
    
    private Session session = null;
    private Object attachment;
    
    private DataInputStream in = null;
    private DataOutputStream out = null;
    private ScriptExecutor scriptExecutor = null;
    private Socket socket = null;
    private Future<?> heartbeatFuture;
    
    /**
     * Static counter, so request ids are unique across all channels rather than per connection,
     * starting at 1.
     */
    private static AtomicInteger nextReqId = new AtomicInteger(1);
    /**
     * Holds user keystrokes from ChannelBuffer writes until a CR or LF arrives; it persists across
     * write calls and is cleared after each send.
     */
    private ChannelBuffer buf = ChannelBuffers.dynamicBuffer(0);
    
    private String hostName;
    private int port;
    
    private String loginNe;
    
    public CorbaChannel(String hostName, int port, String loginPre,
        String loginNe, Session session) throws Exception
    {
        this.hostName = hostName;
        this.port = port;
        this.loginNe = loginNe;
        this.session = session;
        this.attachment = session;
        session.setNeChannel(this);
        scriptExecutor = new ScriptExecutor(session);
        logger = GODULoggerFactory.getLogger(CorbaChannel.class, session);
        scriptExecutor.setNeStatus(NeStatus.LOGINING);
        logger.info("connecting ne succeed,session id="
            + (session.getNeConnectionInfo() == null ? "" : session
                .getNeConnectionInfo().getSessionId()) + ",NE="
            + session.getNeScript().getID());
        
        try
        {
            // The timeout of 0 makes reads block indefinitely, so the Worker waits for the next
            // frame with no time limit; no-delay pushes each small frame out at once.
            socket = new Socket(hostName, port);
            socket.setSoTimeout(0);
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(false);
            in = new DataInputStream(new BufferedInputStream(socket
                .getInputStream()));
            out = new DataOutputStream(socket.getOutputStream());
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        
        // Sent before the Worker starts; the server's reply waits in the socket until the Worker's
        // first readShort picks it up.
        sendMessage("reqLoginMsg;" + loginPre);
        logger.info("sendMessage reqLoginMsg success");
        es.execute(new Worker(this, in, session, scriptExecutor, logger));
        
        // if the connection success,then store Channel to GlobalObject
        GlobalObject.insertSession(this);
    }
    
    /**
     * 发送消息给服务器
     * 
     * @param message 消息内容
     */
    public synchronized void sendMessage(String message)
    {
        ByteArrayOutputStream byteOutStream = null;
        DataOutputStream oos = null;
        if (null == message || message.equals(""))
            return;
        try
        {
            // The first matching keyword wins, so order matters: a message containing both
            // "reqCollectMsg" and "closeConn" is sent with the collect type. Any other text is
            // logged and dropped without writing anything.
            int type = -1;
            if (message.contains("reqLoginMsg"))
            {
                type = Constants.reqLoginMsg;
            }
            else if (message.contains("reqLoginNeMsg"))
            {
                type = Constants.reqLoginNeMsg;
            }
            else if (message.contains("reqCollectMsg"))
            {
                type = Constants.reqCollectMsg;
            }
            else if (message.contains("reqRealTimeAlarm"))
            {
                type = Constants.reqRealTimeAlarm;
            }
            else if (message.contains("realTimeAlarm"))
            {
                type = Constants.realTimeAlarm;
            }
            else if (message.contains("cancelRealtime"))
            {
                type = Constants.cancelRealtime;
            }
            else if (message.contains("closeConn"))
            {
                type = Constants.closeConn;
            }
            else if (message.contains("reqHeartBeat"))
            {
                type = 11;
            }
            else
            {
                logger.error("message type is not support");
                return;
            }
            
            // The header is 11 bytes: a 2-byte start sign, a 1-byte type, a 4-byte id taken from
            // the current time in seconds, and a 4-byte body length. The Worker reads the same
            // layout back.
            byteOutStream = new ByteArrayOutputStream(11);
            oos = new DataOutputStream(byteOutStream);
            int StartSign = -1;
            oos.writeShort(StartSign);// 2Byte的开始标志
            oos.writeByte(type);// MsgType 1Byte(操作消息类型)
            oos.writeInt((int)(System.currentTimeMillis() / 1000));// MsgId
            
            // Messages without their own id get the next counter value appended, and the length
            // field counts the appended text. For example "reqHeartBeat;" with counter 5 is sent
            // as "reqHeartBeat;reqId=5;", whose length field is 21.
            if (!message.contains("reqId="))
            {
                int req_id = nextReqId.getAndIncrement();
                oos
                    .writeInt((message + "reqId=" + req_id + ";")
                        .getBytes("UTF-8").length);
                // Header and body go out in two writes; synchronization on this method keeps
                // frames from different threads from interleaving between them.
                out.write(byteOutStream.toByteArray());
                out.write((message + "reqId=" + req_id + ";")
                    .getBytes("UTF-8"));
            }
            else
            {
                oos.writeInt(message.getBytes("UTF-8").length);
                out.write(byteOutStream.toByteArray());
                out.write(message.getBytes("UTF-8"));
            }
            
            out.flush();
        }
        catch (Exception e)
        {
            // Write failures are only printed; the caller is not told, and a broken socket is
            // noticed by the Worker's read loop instead.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (byteOutStream != null)
                    byteOutStream.close();
                if (oos != null)
                    oos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * many thread may enter this method,then synchronized it.
     * @param message
     * @return ChannelFuture
     */
    public synchronized ChannelFuture write(Object message)
    {
        // Both branches return null, so callers cannot wait on a future for completion.
        if (message == null)
            return null;
        String cmd = null;
        boolean isSend = false;
        // A buffer is consumed byte by byte. CR and LF are dropped and only mark the line as
        // complete, and every other byte, including bytes after the newline in the same call, is
        // appended to buf. For example "ab" followed by "c\r\nd" sends "abcd" on the second call.
        if (message instanceof ChannelBuffer)
        {
            ChannelBuffer cb = ((ChannelBuffer)message);
            byte temp = 0;
            // 判断用户用户输入了端结符，并且提交到本地缓存中
            while (cb.readable())
            {
                temp = cb.readByte();
                if (temp == '\n' || temp == '\r')
                {
                    isSend = true;
                }
                else
                {
                    buf.writeByte(temp);
                }
            }
            // 有数据并用户已经回车，则发送数据
            if ((buf.readableBytes() > 0 && isSend))
            {
                // 统计上行流量
                session.getNeConnectionInfo().addSendNum(buf.readableBytes());
                
                sendMessage(buf.toString(Charset.forName("utf-8")));
                session.debugDown(buf.toString(Charset.forName("utf-8")));
                buf.clear();
            }
        }
        else if (message instanceof String)
        {
            // 统计上行流量
            cmd = (String)message;
            // Strings are sent at once with line breaks removed. The byte count uses the platform
            // default charset, while sendMessage encodes UTF-8, so non-ASCII counts can differ
            // from the bytes sent.
            cmd = cmd.replaceAll("\n", "");
            cmd = cmd.replaceAll("\r", "");
            session.getNeConnectionInfo().addSendNum(cmd.getBytes().length);
            sendMessage(cmd);
            // During login the string is sent but not recorded as downlink debug output.
            if (scriptExecutor.getNeStatus() == NeStatus.LOGIN_SUCCEED)
            {
                session.debugDown(cmd);
            }
        }
        
        return null;
    }
    
    public ChannelFuture closeImmediately()
    {
        // 停止心跳任务
        try
        {
            // Cancelling without interruption lets a heartbeat already inside sendMessage finish
            // its frame.
            if (heartbeatFuture != null && !heartbeatFuture.isCancelled())
                heartbeatFuture.cancel(false);
        }
        catch (Throwable t)
        {
            logger.warn("stop schedule have a problem:"
                + PrintStackTrace.getStackTrace(t));
        }
        
        logger.info("NE closeImmediately,session id="
            + (session.getNeConnectionInfo() == null ? "" : session
                .getNeConnectionInfo().getSessionId()) + ",NE="
            + session.getNeScript().getID());
        
        // The user-side channel is fetched before the mapping is removed below, so it can still be
        // closed afterwards.
        Channel ch = GlobalObject.getChannel(this);
        try
        {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        }
        catch (IOException e)
        {
            session.errorAll(PrintStackTrace.getStackTrace(e));
        }
        finally
        {
            // Runs even if closing the streams failed, so the mapping is removed and the socket
            // closed in any case.
            GlobalObject.removeBothChannel(this);
            if (socket != null)
            {
                try
                {
                    socket.close();
                    // Clearing the field makes getId return null and the is*() checks return
                    // false, and it ends the Worker loop, which tests for null.
                    socket = null;
                }
                catch (Throwable t)
                {
                    logger.error("corbaCh close have a problem, session id="
                        + (session.getNeConnectionInfo() == null ? "" : session
                            .getNeConnectionInfo().getSessionId())
                        + ",NE="
                        + session.getNeScript().getID()
                        + PrintStackTrace.getStackTrace(t));
                }
            }
        }
        try
        {
            if (ch != null && ch.isConnected())
            {
                ch.close();
            }
        }
        finally
        {
            // Wakes any thread waiting on the session monitor, after both channels have been
            // closed.
            synchronized (CorbaChannel.this.session)
            {
                CorbaChannel.this.session.notifyAll();
                logger.info("NE closeImmediately, notifyAll, session id="
                    + (session.getNeConnectionInfo() == null ? "" : session
                        .getNeConnectionInfo().getSessionId()) + ",NE="
                    + session.getNeScript().getID());
            }
        }
        // Puts the session back into command mode once the NE connection is gone.
        this.session.setStatus(Constants.ACCEPTOR_STATUS_COMMAND);
        this.session.closeLogger();
        return null;
    }
    
    public ChannelFuture close()
    {
        // Delegates fully, so close and closeImmediately behave the same.
        closeImmediately();
        return null;
    }
    
    /**
     * Scheduled after the NE login succeeds, 10 seconds after login and then 60 seconds after each
     * run ends. Each run sends a heartbeat frame through the synchronized sendMessage.
     */
    public class HeartBertMonitor implements Runnable
    {
        DataOutputStream out = null;
        
        public HeartBertMonitor(DataOutputStream out)
        {
            this.out = out;
        }
        
        public void run()
        {
            // Reads the outer socket field, which closeImmediately sets to null once cancel has
            // been requested.
            if (out != null && !socket.isClosed())
            {
                sendMessage("reqHeartBeat;");
            }
        }
    }
    
    /**
     * 具体的工作线程,负责从服务器上获取数据,然后将抓取到的数据通过channel推送给用户
     */
    private class Worker implements Runnable
    {
        private final GODULogger logger;
        private final CorbaChannel neChannel;
        private final DataInputStream in;
        private final Session session;
        
        private ScriptExecutor scriptExecutor;
        
        private Worker(CorbaChannel neChannel, DataInputStream in,
            Session session, ScriptExecutor scriptExecutor, GODULogger logger)
        {
            this.neChannel = neChannel;
            this.in = in;
            this.session = session;
            this.logger = logger;
            this.scriptExecutor = scriptExecutor;
        }
        
        public void run()
        {
            
            byte[] b = null;
            ChannelBuffer chBuf = ChannelBuffers.dynamicBuffer();
            // Loops until the socket is closed or cleared. closeImmediately does both, whether
            // called from here on an error or logout, or from another thread.
            while (socket != null && !socket.isClosed())
            {
                try
                {
                    short StartSign = in.readShort();
                    // A wrong start sign is only logged; the remaining header fields are still
                    // read, so parsing continues from the current position.
                    if (StartSign != -1)
                    {
                        logger.error("读取到不符合规范的头数据");
                    }
                    // MsgType
                    int msgType = in.readByte();
                    // MsgId
                    in.readInt();
                    // Body length
                    int bodylength = in.readInt();
                    
                    // A negative length or end of stream throws, which leads to the catch below
                    // and closes the channel.
                    b = readBody(bodylength);
                    String body = new String(b, "utf-8");
                    
                    System.out.println("*********************" + body);
                    
                    // chBuf holds only this frame's body and is what the status branches below
                    // pass on or log.
                    chBuf.writeBytes(b, 0, bodylength);
                    
                    // 服务端回复reqLoginMsg后，客户端在回复reqLoginNeMsg
                    if (msgType == Constants.ackLoginMsg && body.contains("result=succ;"))
                    {
                        sendMessage("reqLoginNeMsg;" + loginNe);
                        logger.info("sendMessage reqLoginNeMsg success");
                    }
                    
                    if (scriptExecutor.getNeStatus() == NeStatus.LOGIN_SUCCEED)
                    {
                        // Frames reach the user only after login has fully succeeded; earlier
                        // frames are just logged.
                        scriptExecutor.write2User(neChannel, chBuf, true);
                        session.getNeConnectionInfo().addReceiveNum(
                            chBuf.readableBytes());
                        
                        // 记录调试信息
                        session.debugUp(body);
                    }
                    else if (scriptExecutor.getNeStatus() == NeStatus.LOGINING)
                    {
                        logger
                            .info("logining NE,session id="
                                + (session.getNeConnectionInfo() == null ? ""
                                    : session.getNeConnectionInfo()
                                        .getSessionId()) + ",NE="
                                + session.getNeScript().getID()
                                + ",receive data=[" + chBuf.toString(Constant.CHAR_SET)
                                + "]");
                        
                        session.getNeConnectionInfo().setConnState("logining");
                        
                        // The second login step. Only a successful ack of the NE login, received
                        // while LOGINING, completes the login. It starts the heartbeat, sets
                        // LOGIN_SUCCEED so later frames go to the user, and switches the session
                        // into data mode.
                        if (msgType == Constants.ackLoginNeMsg && body.contains("result=succ;"))
                        {
                            // 登录网元成功后,保持一个心跳
                            heartbeatFuture = sheduleES.scheduleWithFixedDelay(
                                new HeartBertMonitor(out), 10, 60,
                                TimeUnit.SECONDS);
                            logger
                                .info("login succeed NE,session id="
                                    + (session.getNeConnectionInfo() == null ? ""
                                        : session.getNeConnectionInfo()
                                            .getSessionId()) + ",NE="
                                    + session.getNeScript().getID());
                            scriptExecutor.setNeStatus(NeStatus.LOGIN_SUCCEED);
                            scriptExecutor.send2User(neChannel,
                                "\r\n[GODU: NE LOGIN SUCCEED!]\r\n");
                            session.getNeConnectionInfo().setConnState(
                                "login succeed");
                            switchTime();
                            
                            session.getGoduUser().setNeId(
                                session.getNeScript().getID());
                            session.setStatus(Constants.ACCEPTOR_STATUS_DATA);
                                                            
                            // Removes the idle handler from the user's pipeline, if present, once
                            // the NE session is established.
                            Channel userCh = GlobalObject.getChannel(neChannel);
                            if (userCh != null
                                && userCh.getPipeline().get("idleHandler") != null)
                            {
                                userCh.getPipeline().remove("idleHandler");
                            }
                        }
                    }
                    else if (scriptExecutor.getNeStatus() == NeStatus.LOGOUTING)
                    {
                        logger
                            .info("logouting NE,session id="
                                + (session.getNeConnectionInfo() == null ? ""
                                    : session.getNeConnectionInfo()
                                        .getSessionId()) + ",NE="
                                + session.getNeScript().getID()
                                + ",receive data=[" + chBuf.toString(Constant.CHAR_SET)
                                + "]");
                        session.getNeConnectionInfo()
                            .setConnState("logouting");
                        
                        // While logging out, each frame is given to the auto script. When it
                        // reports success the status becomes LOGOUT_SUCCEED, the user is told and
                        // the channel is closed, which also ends this loop.
                        if (scriptExecutor.executeAutoScript(neChannel, chBuf))
                        {
                            logger
                                .info("logout succeed NE,session id="
                                    + (session.getNeConnectionInfo() == null ? ""
                                        : session.getNeConnectionInfo()
                                            .getSessionId()) + ",NE="
                                    + session.getNeScript().getID());
                            scriptExecutor.setNeStatus(NeStatus.LOGOUT_SUCCEED);
                            session.getNeConnectionInfo().setConnState(
                                "logout succeed");
                            switchTime();
                            scriptExecutor
                                .write2UserLogoutSecceedInfo(neChannel);
                            
                            neChannel.closeImmediately();
                        }
                    }
                    // A new buffer for every frame, so each frame is handled on its own: the one
                    // handed to the user channel is written later, by Netty's I/O thread.
                    chBuf = ChannelBuffers.dynamicBuffer();
                    
                }
                catch (Exception e)
                {
                    // Copied to a local because closeImmediately can null the field from another
                    // thread. When the socket is already closed the exception is ignored, because
                    // it is the expected result of that close.
                    Socket s = socket;
                    if (s != null && !s.isClosed())
                    {
                        logger.error(e.getMessage());
                        // Any read or parse error closes the channel unless it is already closed.
                        // Closing the socket then makes the loop condition false, which ends the loop.
                        closeImmediately();
                    }
                }
                
            }
        }
        
        /**
         * Reads exactly length bytes, looping because a single read may return fewer. It copies
         * through an 8192-byte chunk, so the initial allocation does not grow with the length
         * claimed in the header. A length of 0 returns an empty array without reading.
         */
        private byte[] readBody(int length)
            throws IOException
        {
            if (length < 0)
            {
                throw new IOException("invalid body length: " + length);
            }
            ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(
                Math.min(length, 8192));
            byte[] chunk = new byte[8192];
            int remaining = length;
            while (remaining > 0)
            {
                int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
                if (n < 0)
                {
                    throw new EOFException();
                }
                bodyStream.write(chunk, 0, n);
                remaining -= n;
            }
            return bodyStream.toByteArray();
        }
        
        /**
         * Records when the connection last changed state; called on login and logout success, and
         * does nothing without a session or connection info.
         */
        private void switchTime()
        {
            if (session != null)
            {
                NeConnectionInfo neConnInfo = session.getNeConnectionInfo();
                if (neConnInfo != null)
                    neConnInfo.setSwitchStateTime(System.currentTimeMillis());
            }
        }
    }
    
    /**
     * 返回此 Channel 的 ID，取自底层 socket 的 hashCode；socket 不存在时返回 null。
     */
    public Integer getId()
    {
        // Uses the socket's hash code, so the id changes to null after close.
        if (socket != null)
            return socket.hashCode();
        else
            return null;
    }
    
    /**
     * No factory or pipeline exists for this channel; both getters return null.
     */
    public ChannelFactory getFactory()
    {
        return null;
    }
    
    /**
     * 返回此 Channel 的 parent。
     */
    public Channel getParent()
    {
        return null;
    }
    
    public ChannelPipeline getPipeline()
    {
        return null;
    }
    
    /**
     * socket 已连接时返回 true
     */
    public boolean isOpen()
    {
        // Socket.isConnected stays true after a socket is closed, so these three checks turn false
        // only once closeImmediately has cleared the field.
        if (socket != null)
            return socket.isConnected();
        else
            return false;
    }
    
    /**
     * socket 已连接时返回 true
     */
    public boolean isBound()
    {
        if (socket != null)
            return socket.isConnected();
        else
            return false;
    }
    
    /**
     * socket 已连接时返回 true
     */
    public boolean isConnected()
    {
        if (socket != null)
            return socket.isConnected();
        else
            return false;
    }
    
    /**
     * 返回用户会话所用 channel 的本地地址。
     */
    @Override
    public SocketAddress getLocalAddress()
    {
        // Returns the user channel's local address, not this socket's, and assumes the session has
        // a channel with an InetSocketAddress.
        InetSocketAddress add = (InetSocketAddress)this.session.getChannel()
            .getLocalAddress();
        return add;
    }
    
    /**
     * 返回此 Channel 连接到的网元地址。
     */
    @Override
    public SocketAddress getRemoteAddress()
    {
        // Builds a new address on each call from the host and port given to the constructor; the
        // InetSocketAddress constructor tries to resolve the host name.
        InetSocketAddress neAddre = new InetSocketAddress(hostName, port);
        return neAddre;
    }
    
    /**
     * Only the one-argument write sends anything; this variant, bind, connect, disconnect, unbind
     * and the close future all return null without acting.
     */
    public ChannelFuture write(Object message, SocketAddress remoteAddress)
    {
        return null;
    }
    
    public ChannelFuture bind(SocketAddress localAddress)
    {
        return null;
    }
    
    public ChannelFuture connect(SocketAddress remoteAddress)
    {
        return null;
    }
    
    public ChannelFuture disconnect()
    {
        return null;
    }
    
    public ChannelFuture unbind()
    {
        return null;
    }
    
    public ChannelFuture getCloseFuture()
    {
        return null;
    }
    
    /**
     * Reports no interest ops and not readable or writable, so callers cannot use these flags to
     * throttle traffic.
     */
    public int getInterestOps()
    {
        return 0;
    }
    
    public boolean isReadable()
    {
        return false;
    }
    
    public boolean isWritable()
    {
        return false;
    }
    
    public ChannelFuture setInterestOps(int interestOps)
    {
        return null;
    }
    
    /**
     * Returns null without changing anything, whatever value is passed.
     */
    public ChannelFuture setReadable(boolean readable)
    {
        return null;
    }
    
    /**
     * 返回该channel关联的object；当你需要状态数据与该channel关联起来时，该方式比较有用。
     */
    public Object getAttachment()
    {
        // Set to the session in the constructor until setAttachment replaces it.
        return attachment;
    }
    
    /**
     * 关联任意object与该channel；当你需要状态数据与该channel关联起来时，该方式比较有用。
     */
    public void setAttachment(Object attachment)
    {
        this.attachment = attachment;
    }
    
    /**
     * 比较两个channel：相同返回0，否则按对象标识排序
     */
    @Override
    public int compareTo(Channel o)
    {
        // Only the same instance compares as 0. Other channels are ordered by identity hash code,
        // so both orders give opposite signs.
        if (o == this)
            return 0;
        
        // Two distinct channels whose identity hash codes happen to be equal also compare as 0.
        return Integer.compare(System.identityHashCode(this), System.identityHashCode(o));
    }
    
    @Override
    public SocketChannelConfig getConfig()
    {
        
        // No socket configuration is exposed; the options are fixed in the constructor.
        return null;
    }
}
