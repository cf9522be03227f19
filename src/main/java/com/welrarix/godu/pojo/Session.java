/*
 * Holds the state of one user connection: its channel and the network element channel, login
 * status and credentials, the script and executor, and a per-session logger. Each logging helper
 * returns at once when openNeLog is false and otherwise creates the logger lazily through
 * initLogger, which needs neScript and channel to be set first. Messages can be masked in two
 * ways: hideLog and the StringUtil helpers for log text, and a StringMasker that rewrites the
 * first occurrence of the hide string in the raw channel bytes. setHideString both turns masking
 * on and configures the byte masker.
 */
package com.welrarix.godu.pojo;

import com.welrarix.godu.ne.NeConnectionInfo;
import com.welrarix.godu.ne.NeStatus;
import com.welrarix.godu.ne.ScriptExecutor;
import com.welrarix.godu.rs.resource.INeScript;
import com.welrarix.godu.util.LogUtil;
import com.welrarix.godu.util.SessionLoger;
import com.welrarix.godu.util.SocketUtils;
import com.welrarix.godu.util.StringUtil;

import java.awt.Dimension;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;

public class Session
{
    /**
     * Both channels are volatile so a thread that reads them sees the latest value set by another
     * thread.
     */
    private volatile Channel channel;
    private volatile Channel neChannel;
    private int status;
    private int loginSubStatus;
    private String userName;
    private String passWord;
    /**
     * Starts at 1 and is raised by AddLoginCount.
     */
    private int loginCount = 1;
    private INeScript neScript;
    private boolean echo = true;
    private Dimension dimension;
    private SessionLoger sessionLogger;
    private NeConnectionInfo neConnectionInfo;
    private GoduUser goduUser;
    private ScriptExecutor scriptExecutor;
    private volatile String id;
    private boolean openNeLog = true;
    private volatile boolean hideLog;
    private volatile String hideString;
    /**
     * One masker per session; it masks nothing until setHideString passes a non-empty string.
     */
    private StringMasker masker = new StringMasker();

    public void setUserCmd(String userCmd) {
        this.userCmd = userCmd;
    }
    private String userCmd;

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

	
	/**
	 * Defaults to 0 until setInputMode is called.
	 */
	private int inputMode=0;


    public int getInputMode() {
        return inputMode;
    }

    @Override
    public String toString()
    {
        // Example: id "42" and status 2 give "[id:42][mod:2]", followed by an NEState part only
        // when an executor is set.
        StringBuilder sb = new StringBuilder("[id:" + id + "][mod:" + status
                + "]");
        if (scriptExecutor != null)
        {
            sb.append("[NEState:" + scriptExecutor.getNeStatus() + "]");
        }

        return sb.toString();
    }

    /**
     * neScript and channel must already be set, and the channel's remote address must be an
     * InetSocketAddress, because the logger is keyed on script ID, user name, remote port and
     * remote host.
     */
    public void initLogger()
    {
        if (sessionLogger != null)
        {
            return;
        }
        // The second null check under the lock keeps two threads that log at the same moment from
        // creating two loggers.
        synchronized (this)
        {
            if (sessionLogger == null)
            {
                sessionLogger = LogUtil.getSessionLoger(neScript.getID(), userName,
                        ((InetSocketAddress) channel.getRemoteAddress())
                                .getPort(),
                        ((InetSocketAddress) channel.getRemoteAddress())
                                .getAddress().getHostAddress());
            }
        }
    }

    public void setNeLogoutStatus()
    {
        // Without an executor this does nothing.
        if (scriptExecutor != null)

            scriptExecutor.setNeStatus(NeStatus.LOGOUTING);

    }

    public String hideLog(Object message)
    {
        // A null message becomes an empty string, so the result is never null.
        String text = (message == null) ? "" : String.valueOf(message);
        // Masking needs both the flag and a non-null hideString; with the flag on but no string
        // the text is returned as is.
        if (isHideLog() && hideString != null)
        {
            return StringUtil.hideStr(text, hideString);
        }
        else
        {
            return text;
        }
    }

    public void debugAll(Object message)
    {
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        // The StringUtil check takes priority over the session hide string; only messages it
        // rejects go through hideLog, and the rest are logged as passed in.
        if (StringUtil.isShouldHide(message))
        {
            sessionLogger.debugAll(StringUtil.getHideLogString(message));
        }
        else if (isHideLog())
        {
            sessionLogger.debugAll(hideLog(message));
        }
        else
        {
            sessionLogger.debugAll(message);
        }
    }

    public void infoAll(Object message)
    {
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        if (StringUtil.isShouldHide(message))
        {
            sessionLogger.infoAll(StringUtil.getHideLogString(message));
        }
        else if (isHideLog())
        {
            sessionLogger.infoAll(hideLog(message));
        }
        else
        {
            sessionLogger.infoAll(message);
        }
    }

    public void errorAll(Object message)
    {
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        if (StringUtil.isShouldHide(message))
        {
            sessionLogger.errorAll(StringUtil.getHideLogString(message));
        }
        else if (isHideLog())
        {
            sessionLogger.errorAll(hideLog(message));
        }
        else
        {
            sessionLogger.errorAll(message);
        }
    }

    public void debugUp(Object message)
    {
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        // The Up variants skip the StringUtil check and apply only the session hide string.
        if (isHideLog())
        {
            sessionLogger.debugUp(hideLog(message));
        }
        else
        {
            sessionLogger.debugUp(message);
        }
    }

    public void infoUp(Object message)
    {
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        if (isHideLog())
        {
            sessionLogger.infoUp(hideLog(message));
        }
        else
        {
            sessionLogger.infoUp(message);
        }
    }

    public void errorUp(Object message)
    {
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        if (isHideLog())
        {
            sessionLogger.errorUp(hideLog(message));
        }
        else
        {
            sessionLogger.errorUp(message);
        }
    }

    public void debugDown(Object message)
    {
        // The state report is built and sent before the openNeLog check, so it goes out even when
        // logging is off; neConnectionInfo and goduUser must be set, and each CRLF pair is removed
        // from the text.
        MessageEntrty messageEntrty = new MessageEntrty(neConnectionInfo.getNeId(),goduUser.getUserName(),
                "发送指令",1,message.toString().replace("\r\n", ""), StringUtil.getCurrentDateStr(),getId(), StringUtil.getIp());
        SocketUtils.sendMessageEntrty(GlobalObject.getConfigUtils().getStateReceiveIp(),GlobalObject.getConfigUtils().getStateReceivePort(),messageEntrty);
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        // All Down variants run the message through getHideLogString whatever the hideLog flag
        // says.
        sessionLogger.debugDown(StringUtil.getHideLogString(message));
    }

    public void infoDown(Object message)
    {
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        sessionLogger.infoDown(StringUtil.getHideLogString(message));
    }

    public void infoDownWithoutTimePrefix(Object message)
    {
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        sessionLogger.infoDownWithoutTimePrefix(StringUtil.getHideLogString(message));
    }

    public void errorDown(Object message)
    {
        if (!openNeLog)
        {
            return;
        }
        if (sessionLogger == null)
        {
            initLogger();
        }
        sessionLogger.errorDown(StringUtil.getHideLogString(message));
    }

    public void closeLogger()
    {
        // The reference is kept after closing, so initLogger will not build a new logger and later
        // log calls reach the closed one.
        if (sessionLogger != null)
        {
            sessionLogger.close();
        }
    }

    public GoduUser getGoduUser() {
		return goduUser;
	}

	public void setGoduUser(GoduUser goduUser) {
		this.goduUser = goduUser;
	}

	public Dimension getDimension()
    {
        return dimension;
    }

    public void setDimension(Dimension dimension)
    {
        this.dimension = dimension;
    }

    public boolean isEcho()
    {
        return echo;
    }

    public void setEcho(boolean echo)
    {
        this.echo = echo;
    }

    // 一次会话的指令加入到这里
    private ChannelBuffer inputLine = ChannelBuffers.dynamicBuffer(0);


    /**
     * Returns the live buffer that collects one session's input; it starts as an empty dynamic
     * buffer.
     */
    public ChannelBuffer getInputLine()
    {
        return inputLine;
    }

    public void setInputLine(ChannelBuffer inputLine)
    {
        this.inputLine = inputLine;
    }

    public void setLoginCount(int loginCount)
    {
        this.loginCount = loginCount;
    }

    public int getLoginCount()
    {
        return loginCount;
    }

    /**
     * Adds one to loginCount.
     */
    public void AddLoginCount()
    {
        this.loginCount++;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassWord()
    {
        return passWord;
    }

    public void setPassWord(String passWord)
    {
        this.passWord = passWord;
    }

    public Channel getChannel()
    {
        return channel;
    }

    public void setChannel(Channel channel)
    {
        // The id comes only from the first non-null channel set while id is still null; later
        // channels leave it alone, and setId can replace it. Example: a channel with id 42 gives
        // "42".
        if(id==null&&channel!=null){
            id=channel.getId()+"";
        }
        this.channel = channel;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getLoginSubStatus()
    {
        return loginSubStatus;
    }

    public void setLoginSubStatus(int loginSubStatus)
    {
        this.loginSubStatus = loginSubStatus;
    }

    public INeScript getNeScript()
    {
        return neScript;
    }

    public void setNeScript(INeScript neScript)
    {
        this.neScript = neScript;
    }

    public Channel getNeChannel()
    {
        return neChannel;
    }

    public void setNeChannel(Channel neChannel)
    {
        this.neChannel = neChannel;
    }

    public NeConnectionInfo getNeConnectionInfo()
    {
        return neConnectionInfo;
    }

    public void setNeConnectionInfo(NeConnectionInfo neConnectionInfo)
    {
        this.neConnectionInfo = neConnectionInfo;
    }

    public void setScriptExecutor(ScriptExecutor scriptExecutor)
    {
        this.scriptExecutor = scriptExecutor;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public boolean isOpenNeLog()
    {
        return openNeLog;
    }

    public void setOpenNeLog(boolean openNeLog)
    {
        this.openNeLog = openNeLog;
    }

    public boolean isHideLog()
    {
        return hideLog;
    }

    public void setHideLog(boolean hideLog)
    {
        this.hideLog = hideLog;
    }

    public String getHideString()
    {
        return hideString;
    }

    public void setHideString(String hideString)
    {
        // The flag is set even for a null or empty string, but the masker ignores such strings and
        // keeps its previous state.
        setHideLog(true);
        this.hideString = hideString;
        masker.setMaskStr(hideString);
    }

    public ChannelBuffer mask(ChannelBuffer msg){
        // The result may be the same buffer that was passed in, or a new one holding masked or
        // released bytes, possibly without the tail still held for a partial match.
        return masker.mask(msg);
    }

    /**
     * Streaming mask for one pattern: it replaces the first occurrence of maskStr in the byte
     * stream with asterisks, even when the match spans several buffers, by holding partly matched
     * bytes in buf until the next call. After one hit, or once more than 64 bytes have passed with
     * no partial match held, buffers are returned unchanged.
     */
    private static class StringMasker
    {
        private volatile String maskStr;
        /**
         * Bytes of maskStr in the platform default charset.
         */
        private volatile byte[] matchee;//待匹配的串
        /**
         * Count of matchee bytes already matched, carried across calls while a partial match is
         * held in buf.
         */
        private volatile int point = 0;//当前所在匹配位置
        /**
         * Index in the current combined buffer where a new first byte of matchee appeared during a
         * partial match, used to restart the scan there; 0 means none was seen.
         */
        private volatile int nextIndex = 0;//下一次进入匹配的位置
        /**
         * Starts true so that mask returns input unchanged until setMaskStr is called.
         */
        private volatile boolean isComplete = true;
        /**
         * Holds the bytes of a partial match at the end of a buffer until the next call completes
         * or breaks it.
         */
        private ChannelBuffer buf = ChannelBuffers.dynamicBuffer(0);
        private volatile long bytesNum = 0;

        private void setMaskStr(String maskStr)
        {
            // Null or empty strings are ignored, so an earlier mask string, if any, stays active.
            if(maskStr == null || "".equals(maskStr))
            {
                return;
            }
            this.isComplete = false;
            this.maskStr = maskStr;
            this.matchee = maskStr.getBytes(Charset.defaultCharset());
            this.point = 0;
            this.nextIndex = 0;
            this.bytesNum = 0;
            this.buf.clear();
        }

        private ChannelBuffer mask(ChannelBuffer msg)
        {
            // bytesNum adds up across calls and is checked before the current buffer is added, so
            // a buffer that starts at byte 64 is still scanned in full. A partial match held in buf
            // is finished first, so its bytes are neither lost nor shown unmasked.
            if(this.isComplete || (this.bytesNum > 64 && !buf.readable()))
            {
                return msg;
            }
            // The count is raised before scanning, so it covers the whole of the current buffer.
            bytesNum = bytesNum + msg.readableBytes();
            ChannelBuffer cb = msg;
            boolean isEnterMatched = false;
            int bufferedBytes = buf.readableBytes();
            if(bufferedBytes > 0)//buf中有缓存字节
            {
                // Buffered bytes are put in front of msg, and the scan starts after them because
                // point already counts them as matched.
                isEnterMatched = true;
                cb = ChannelBuffers.dynamicBuffer(0);
                cb.writeBytes(buf);
                cb.writeBytes(msg);
                buf.clear();
            }
            if(isComplete)
            {
                return cb;
            }
            ChannelBuffer rst = ChannelBuffers.dynamicBuffer(0);
            int length = cb.readableBytes();
            // Index of the last byte already copied to rst; bytes after it are still pending.
            int haveReached = -1;//记录已经到达过哪里
            for(int i = bufferedBytes; i < length; i++)
            {
                if(isComplete)//命中屏蔽串
                {
                    rst.writeBytes(cb.slice(i, cb.writerIndex() - i));
                    return rst;
                }
                byte x = cb.getByte(i);
                // Remembers where a fresh match could start, so a later mismatch can rescan from
                // there instead of losing it.
                if(point != 0 && matchee[0] == x && nextIndex == 0)
                {
                    nextIndex = i;
                }
                if(matchee[point] == x)//命中
                {
                    if(point == matchee.length - 1)//命中屏蔽串
                    {
                        isComplete = true;
                        buf.clear();
                        //屏蔽
                        rst.writeBytes(maskStr.replaceAll(".","*").getBytes());
                        if(i < length - 1)
                        {
                            // The bytes after the hit are copied without being scanned, and
                            // isComplete stops all later scanning.
                            rst.writeBytes(cb.slice(i + 1, length - (i + 1)));
                        }
                        return rst;
                    }
                    else
                    {
                        point ++;
                        isEnterMatched = true;
                    }
                    if(i == length - 1)//命中不完整，匹配到最后一个字节
                    {
                        // Example with matchee "abc": "xab" returns "x" and holds "ab"; the next
                        // call with "cy" joins them into "abcy", matches "c" at index 2 and
                        // returns "***y".
                        buf.writeBytes(cb.slice(haveReached + 1, length - (haveReached + 1)));
                        if(nextIndex != 0)
                        {
                            // Rebases nextIndex so it points into buf, which starts at haveReached
                            // + 1.
                            nextIndex = nextIndex - (haveReached + 1);
                        }
                        return rst;
                    }
                }
                else//未命中
                {
                    if(isEnterMatched)//刚刚进入过匹配（说明之前命中过）//重置点
                    {
                        isEnterMatched = false;
                        if(nextIndex != 0)
                        {
                            // Example with matchee "ab" and input "aab": the second 'a' sets
                            // nextIndex to 1 and then breaks the match, so only "a" is written, i
                            // goes back to 0, the scan resumes at index 1, and the result is
                            // "a**".
                            rst.writeBytes(cb.slice(haveReached + 1, nextIndex - (haveReached + 1)));
                            haveReached = nextIndex - 1;
                            i = nextIndex - 1;
                        }
                        else
                        {
                            // With no restart point the whole failed stretch, including the
                            // mismatching byte, is copied out unmasked.
                            rst.writeBytes(cb.slice(haveReached + 1, i - haveReached));
                            haveReached = i;
                        }
                        nextIndex = 0;
                        point = 0;
                    }
                    else
                    {
                        // A plain byte outside any match is copied and haveReached moves forward
                        // with it.
                        rst.writeByte(x);
                        haveReached ++;
                    }
                }
            }
            // The whole buffer was scanned and nothing is held in buf.
            return rst;
        }
    }

    public ScriptExecutor getScriptExecutor() {
        return scriptExecutor;
    }

    public String getUserCmd() {
        return userCmd;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Stays "json" unless setFormat is called.
     */
    private String format="json";

}
