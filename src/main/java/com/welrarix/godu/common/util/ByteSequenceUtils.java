/*
 * Strips the echo of a pending NE command out of the bytes a terminal session receives.
 * receiveNeMesWithAuth appends each incoming chunk to the session's neMsg list, capped by
 * checkListSize. retractEchoBack then searches that list for the command text held in neCommand.
 * isContainSequence, hasSubList, isPartOfCmd and the end-marker checks tell a full match from a
 * command only partly arrived. getIoBufferFilterCmd ties these together: it passes chunks through
 * until the echo is found, then returns the buffered bytes without the command and clears the
 * list.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.framework.cmdAuth.ConnectorCommandUtils;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ByteSequenceUtils
{
    /**
     * Result codes shared by receiveNeMesWithAuth, retractEchoBack and getIoBufferFilterCmd: -1
     * means no echo was removed, 1 means only a prefix of the command has arrived, and 0 means the
     * echo was found and cut out. The private search helpers use a different scale: -1 for
     * partial, -2 for no match, and zero or more for a match position.
     */
    private static int NOT_FOUND = -1;
    private static int PART_FOUND = 1;
    private static int FOUND = 0;
    private static final Logger log = LoggerFactory
            .getLogger(ByteSequenceUtils.class);
    /**
     * Cached cap and call counter. Both are static, so every session shares them, and the cap is
     * re-read on the first call and after the counter passes 500000.
     */
    private static int listSize = 0;
    private static int checkCount = 0;

    // 在集合中添加
    public static List<Byte> addTolist(String text, List<Byte> list)
    {
        // Appends the bytes of text in the platform default charset and returns the same list;
        // null or empty text leaves it unchanged.
        if (StringUtils.isEmpty(text)) return list;
        byte[] bytes = text.getBytes();
        for (int j = 0; j < bytes.length; j++)
        {
            list.add(bytes[j]);
        }
        return list;
    }

    // 确保集合大小
    private static void checkListSize(List<Byte> msg)
    {
        int bufsize = 600;
        // Called before every byte is added, so the list never grows past bufsize: once it reaches
        // the cap the oldest byte is dropped. With the default 600, a longer reply keeps only its
        // last 600 bytes. A non-numeric neMsg.size leaves the cap at 600.
        if (checkCount == 0 || checkCount > 500000)
        {
            String msgBufferSize = MessageUtils.getDevProperties("neMsg.size",
                    "600");
            if (NumberUtils.isNumber(msgBufferSize))
            {
                bufsize = NumberUtils
                        .toInt(msgBufferSize);
            }
            listSize = bufsize;
            checkCount = 1;
        }
        else
        {
            bufsize = listSize;
            checkCount++;
        }
        if (msg.size() == bufsize) msg.remove(0);
    }

    private static boolean containsGoduend(List<Byte> neMsg, Integer index,
            String endString)
    {
        // True when either input is empty. Otherwise the bytes from index to the end of neMsg are
        // checked only if there are no more of them than endString has characters, and the result
        // is whether endString ends with them. Example: tail ">" with endString "OK>" gives true;
        // a tail longer than endString gives false.
        if (StringUtil.isEmpty(neMsg) || StringUtil.isEmpty(endString))
            return true;

        if (neMsg.size() - index <= endString.length())
        {
            byte[] msgTmp = new byte[neMsg.size() - index];
            for (int i = 0; i < neMsg.size() - index; i++)
            {
                msgTmp[i] = (Byte) neMsg.get(i + index);
            }
            if (endString.endsWith(new String(msgTmp))) return true;
        }
        return false;
    }


    public static IoBuffer getIoBufferFilterCmd(IoSession session, IoBuffer iob)
    {
        AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
                .getSessionAttribute(session);
        // Buffers this chunk and looks for the echo. receiveNeMesWithAuth reads from its own
        // duplicate, so on -1 or 1 the caller gets the chunk unchanged.
        int i = receiveNeMesWithAuth(session, iob);
        // Read after receiveNeMesWithAuth, which makes the list on the first read of a reply.
        List<Byte> list = asa.getNeMsg();
        if (i == NOT_FOUND || i == PART_FOUND) { return iob.duplicate(); }
        IoBuffer result = IoBuffer.allocate(128).setAutoExpand(true);
        // On a match the new buffer holds everything accumulated, with the command bytes already
        // removed. Example: accumulated "show\r\nOK" with command "show" yields "\r\nOK". Clearing
        // neMsg afterwards makes the next reply start a fresh list.
        if (i == FOUND)
        {
            if (StringUtil.isNotEmpty(list))
            {
                for (Byte b : list)
                {
                    result.put(b.byteValue());
                }
            }
            result.flip();
            asa.setNeMsg(null);
            return result;
        }
        else
        {
            result.flip();
            return result;
        }
    }

    // 返回命令起始位置；-1 表示只收到命令的一部分，-2 表示不匹配
    private static int hasSubList(Integer index, List<Byte> cmdByte,
            List<Byte> neMsg)
    {
        // If the command would run past the end of the buffer, only a partial match at the tail is
        // possible, and isPartOfCmd chooses between -1 (wait for more bytes) and -2.
        if (neMsg.size() < index + cmdByte.size())
        {
            if (isPartOfCmd(index, cmdByte, neMsg))
                return NOT_FOUND;
            else
                return -2;
        }

        // Full-length case: every command byte must equal the buffer byte at the same offset,
        // otherwise -2. On success the start index is returned.
        for (int i = 0; i < cmdByte.size(); i++)
        {
            if (neMsg.size() <= index + i) return -2;
            if (neMsg.size() > index + i)
            {
                if (neMsg.get(index + i) != cmdByte.get(i)) return -2;
            }
        }
        return index;
    }

    private static boolean isBOCOGODUCMDEND(List<Byte> neMsg, Integer index)
    {
        // True if any end marker in RegUtils.ackback matches the tail from index, in the sense of
        // containsGoduend.
        String[] goduend = RegUtils.ackback;
        for (String endStr : goduend)
        {
            if (containsGoduend(neMsg, index, endStr)) return true;
        }
        return false;
    }

    public static int isContainSequence(List<Byte> neMsg, List<Byte> cmdByte)
    {
        if (CollectionUtils.isEmpty(neMsg) || CollectionUtils.isEmpty(cmdByte))
            return -2;

        int result = -2;
        // Every position holding the command's first byte is a candidate, tested in order. The
        // first full match wins; -1 survives only if no full match follows. Example: buffer "xls"
        // with command "ls" gives candidate 1 and result 1. Buffer "abl" gives candidate 2, which
        // is too short, so the result is -1 if isPartOfCmd agrees.
        List<Integer> indexList = new ArrayList();
        for (int i = 0; i < neMsg.size(); i++)
        {
            if (neMsg.get(i) == cmdByte.get(0)) indexList.add(Integer.valueOf(i));
        }


        for (Integer index : indexList)
        {
            int i = hasSubList(index, cmdByte, neMsg);
            if (i > -1) return i;
            if (i == -1) { result = i;
            }
        }
        return result;
    }

    private static boolean isPartOfCmd(Integer index, List<Byte> cmdByte,
            List<Byte> neMsg)
    {
        // Compares the bytes from index to the buffer end with the start of the command. The
        // caller ensures there are fewer of them than command bytes, so cmdByte.get(i) stays in
        // range. A tail that matches but also fits an end marker counts as -2 rather than partial.
        for (int i = 0; i < neMsg.size(); i++)
            if (i + index < neMsg.size())
                if (neMsg.get(index + i) != cmdByte.get(i)) {
                    return false;
                }

        if (isBOCOGODUCMDEND(neMsg, index)) return false;

        return true;
    }

    public static int receiveNeMesWithAuth(IoSession session, Object request)
    {
        AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
                .getSessionAttribute(session);
        // Bytes are collected only when the session is in NE command state and its echo is already
        // marked. Otherwise, or with no pending command, the result is NOT_FOUND and the buffer is
        // untouched.
        if (ConnectorCommandUtils.isNeCommandStatus(session)
                && FilterUtils.isAlreadyEchoBack(session))
        {
            List<Byte> msg = asa.getNeMsg();
            if (StringUtils.isEmpty(asa.getNeCommand())) return NOT_FOUND;

            if (msg == null)
            {
                msg = new ArrayList();
            }
            // Reading a duplicate leaves the caller's buffer position unchanged. Each byte passes
            // through checkListSize before it is added.
            IoBuffer iob = ((IoBuffer) request).duplicate();
            while (iob.hasRemaining())
            {
                byte b = iob.get();
                checkListSize(msg);
                msg.add(b);
            }
            // Storing the list back matters on the first chunk, when it was just created.
            asa.setNeMsg(msg);
            return retractEchoBack(session);
        }
        return NOT_FOUND;
    }

    public static int retractEchoBack(IoSession session)
    {
        AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute
                .getSessionAttribute(session);
        String cmd = asa.getNeCommand();
        if (StringUtils.isEmpty(cmd)) return NOT_FOUND;

        List<Byte> neMsg = asa.getNeMsg();
        List<Byte> cmdByte = new ArrayList();
        cmdByte = addTolist(cmd, cmdByte);

        // Reading is suspended for the duration of the search.
        session.suspendRead();
        int index = isContainSequence(neMsg, cmdByte);
        session.resumeRead();

        if (index > -1)
        {
            // Removing at the same index cmdByte.size() times deletes the whole command, because
            // each removal shifts the following bytes left. The pending command is then cleared,
            // so later chunks get NOT_FOUND and pass through, and writing and reading are resumed.
            for (int i = 0; i < cmdByte.size(); i++)
            {
                neMsg.remove(index);
            }
            asa.setNeCommand(null);
            asa.setNeMsg(neMsg);
            session.resumeWrite();
            session.resumeRead();
            return FOUND;
        }
        // -1 from the search means only the start of the command sits at the buffer end, reported
        // as PART_FOUND so buffering continues. Anything else (-2) becomes NOT_FOUND.
        if (index == -1)
        {
            return PART_FOUND;
        }
        return NOT_FOUND;
    }
}
