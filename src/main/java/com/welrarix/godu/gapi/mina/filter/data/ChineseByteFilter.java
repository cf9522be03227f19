/*
 * Keeps two-byte characters whole when they are split across reads. A trailing byte with the high
 * bit set is held in the session under LAST_BYTE and put back in front of the next message.
 * messageReceived copies the incoming bytes, restores any held byte and runs byteArrayFilter. It
 * then forwards a new buffer, so later filters never see the original one.
 */
package com.welrarix.godu.gapi.mina.filter.data;

import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import org.apache.commons.lang.ArrayUtils;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * Solve the problem of Chinese byte data received.
 */
public class ChineseByteFilter extends IoFilterAdapter {
	private final GapiLogger logger = 
		LogUtils.getLogger(this.getClass().getName());
	
    public static final String LAST_BYTE = "LAST_BYTE";
    
    /**
     * 上次保留的半个汉字为负数时,放到本次数据的开头<br />
     * @see org.apache.mina.core.filterchain.IoFilter#messageReceived(org.apache.mina.core.filterchain.IoFilter.NextFilter, org.apache.mina.core.session.IoSession, java.lang.Object)
     */
	@Override
	public void messageReceived(NextFilter nextFilter, IoSession session,
			Object message) throws Exception {
		IoBuffer ioBuffer = (IoBuffer) message;
		// Reads limit() bytes from the current position, so the buffer must sit at position 0;
		// otherwise get throws BufferUnderflowException.
		byte src[] = new byte[ioBuffer.limit()];
		ioBuffer.get(src);
        byte[] pSource = src;
		Object obj = session.getAttribute(LAST_BYTE);
		if (null != obj) {
            byte lastByte = (Byte) obj;
            // The held byte is restored only if it is negative, and it is removed in every case so
            // it is used once.
            if (lastByte < 0)
                pSource = ArrayUtils.add(src, 0, lastByte);
			session.removeAttribute(LAST_BYTE);
		}
		byte[] byteArray = byteArrayFilter(pSource,session);
		IoBuffer newIoBuffer = IoBuffer.wrap(byteArray);
		nextFilter.messageReceived(session, newIoBuffer);
	}

    /**
     * 过滤byte[]中的汉字，判断并处理是否包含半个汉字,
     * 最后半个汉字保存到session的{@code LAST_BYTE}中
     * 
     * @param pSource
     *            需过滤的byte[]
     * @param session
     *            保存最后半个汉字的session
     * @return 过滤之后的byte[]
     */
    public byte[] byteArrayFilter(byte[] pSource, IoSession session) {
        int iLoop = 0;
        int iReadRet = pSource.length;
        // Example: {0x41, -60, -29, -60}. 0x41 steps by one and the pair -60,-29 steps by two. The
        // last -60 has no partner, so it is stored and cut, giving {0x41, -60, -29}; the next
        // message {-70, 0x42} becomes {-60, -70, 0x42}.
        while (iLoop < iReadRet) {
            if (pSource[iLoop] < 0) {
                if ((iLoop + 1) < iReadRet) {
                    if (pSource[iLoop + 1] < 0)
                        iLoop += 2;
                    else {
                        // A high byte followed by a plain byte is dropped. iLoop stays put, so the
                        // byte that shifts into this slot is checked next.
                        pSource = ArrayUtils.remove(pSource, iLoop);
                        iReadRet--;
                    }
                } else {

                    logger.debug("保留最后半个汉字:" + pSource[iLoop]);

                    session.setAttribute(LAST_BYTE, pSource[iLoop]);
                    // ArrayUtils.remove returns a new array, so pSource is reassigned and the
                    // caller's array keeps its length.
                    pSource = ArrayUtils.remove(pSource, iLoop);
                    iReadRet--;
                }
            } else
                iLoop++;
        }
        return pSource;
    }

	/**
	 * @see org.apache.mina.core.filterchain.IoFilter#exceptionCaught(org.apache.mina.core.filterchain.IoFilter.NextFilter, org.apache.mina.core.session.IoSession, java.lang.Throwable)
	 */
	@Override
	public void exceptionCaught(NextFilter nextFilter, IoSession session,
			Throwable cause) throws Exception {
		logger.error(cause.getMessage(), cause);
		throw new GapiException(cause);
	}

    public void sessionOpened(NextFilter nextFilter, IoSession session)
            throws Exception {
        logger.setSession(session);
        nextFilter.sessionOpened(session);
    }
}
