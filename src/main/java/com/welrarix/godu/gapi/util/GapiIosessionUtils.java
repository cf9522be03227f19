/*
 * Static helpers that pass command replies between threads through session attributes. A caller
 * sends a request and blocks in lockSession, which stores a lock object under GODU_DATA_LOCK and
 * waits on it. The reply side calls saveResult or saveSyncResult, which stores a GoduReturnResult
 * under GODU_RESULT_STR and the status under GODU_CONN_STATUS, then notifies the lock. The caller
 * then reads the reply through getResult, getSyncResult or getAsyncResult, which all read the same
 * attribute. Every session method acts only while the session is connected and not closing.
 * Failures are printed, logged and rethrown as GapiException.
 */
package com.welrarix.godu.gapi.util;

import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.common.util.ThreadUtil;
import com.welrarix.godu.gapi.IResult;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.result.GoduReturnResult;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.mina.core.session.IoSession;

/**
 * 工具类
 * 
 */
public class GapiIosessionUtils {

	/** 日志 */
    private static final GapiLogger logger =
            LogUtils.getLogger(GapiIosessionUtils.class.getName());

	/** 登录 */
	private static List<String> openneList = new ArrayList<String>();
	private static List<String> openneFail = new ArrayList<String>();

	/** session关键字 */
	public static final String GODU_RESULT_STR = "GODU_RESULT";

	public static final String GODU_NE_BUFFER = "GODU_NE_BUFFER";

	/**
	 * 获取异步回调的结果
	 * 
	 * @param session
	 *            session
	 * @return IResult 结果
	 * @throws GapiException
	 */
	public static IResult getAsyncResult(IoSession session)
			throws GapiException {
		try {
		    // A null return therefore means either that no reply was stored or that the session is
		    // closed or closing.
		    if(session.isConnected() && !session.isClosing())
            {
    			// Nothing here removes the attribute after reading, so an older reply stays
    			// visible until the next save replaces it.
    			return ((IResult) session.getAttribute(GODU_RESULT_STR, null));
            }
		    else
		    {
                return null;
            }
		}
		catch (Exception e) {
		    e.printStackTrace();
		    logger.error("getAsyncResult exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * 传送数据给网管例行测试的方法
	 * 
	 * @return String
	 * @throws GapiException
	 */
	public static String getDatatoManagerChar() throws GapiException {
		try {
			// The property is read as a decimal character code with default 11, and the method
			// returns a hex escape of it.
			String mes =
					MessageUtils.getDevProperties("noswitch.string", "11");
			final String CHAR_11 = "0B";
			String convert = CHAR_11;
			// Only a one-character hex result replaces the default 0B, padded to two digits; a
			// non-numeric value or 11 keeps 0B.
			if (!mes.equalsIgnoreCase("11") && NumberUtils.isNumber(mes)) {
				int n = NumberUtils.toInt(mes);
				String tmp = StringUtil.dec2Hex(n);
				if (StringUtil.isNotEmpty(tmp) && tmp.length() == 1) {
					convert = "0" + tmp;
				}
			}
			// The backslash is literal, so the default result is the four characters \x0B, the
			// form Java regex reads as that single character.
			convert = "\\x" + convert;
			return convert;
		}
		catch (Exception e) {
			e.printStackTrace();
			logger.error("getDatatoManagerChar exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * @return the datatoManagerChars
	 */
	public static String getDatatoManagerChars() throws GapiException {
		try {
			String mes =
					MessageUtils.getDevProperties("noswitch.string", "11");
			// A non-numeric property falls back to code 11, giving the same default as
			// getDatatoManagerChar.
			if (!NumberUtils.isNumber(mes)) {
				mes = "11";
			}
			final int length = 1;
			byte[] b = new byte[length];
			// toInt gives 0 when parsing fails, so "1.5" passes isNumber but yields byte 0; the
			// cast keeps only the low 8 bits, e.g. 300 becomes 44.
			b[0] = (byte) NumberUtils.toInt(mes);
			// Decoded with the platform default charset into a one-character string.
			return new String(b);
		}
		catch (Exception e) {
		    e.printStackTrace();
            logger.error("getDatatoManagerChars exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * @param session
	 * @return
	 * @throws GapiException
	 */
	public static IResult getResult(IoSession session) throws GapiException {
		// Same behaviour as getSyncResult and getAsyncResult.
		try {
		    if(session.isConnected() && !session.isClosing())
            {
    			Object attribute =
    					session.getAttribute(GODU_RESULT_STR, null);
    			return (IResult) attribute;
            }
		    else
		    {
                return null;
            }
		}
		catch (Exception e) {
		    e.printStackTrace();
            logger.error("getResult exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * 获取同步回调的结果
	 * 
	 * @param session
	 * @return IResult 结果
	 * @throws GapiException
	 */
	public static IResult getSyncResult(IoSession session)
			throws GapiException {
		try {
		    if(session.isConnected() && !session.isClosing())
            {
    			return ((IResult) session.getAttribute(GODU_RESULT_STR, null));
            }
		    else
		    {
                return null;
            }
		}
		catch (Exception e) {
		    e.printStackTrace();
            logger.error("getSyncResult exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * 初始化openne list
	 * 
	 * @throws GapiException
	 *             异常
	 */
	public static synchronized void initOpenneList() throws GapiException {
		// Builds four entries, two message keys each in Chinese and US English, in key-major
		// order; nothing clears the list, so a second call appends duplicates.
		try {
			Locale[] locs =
					{ Locale.SIMPLIFIED_CHINESE, Locale.US };
			// 登录成功标志tips
			String[] openneSuccess =
					{ "cmd.openneScriptSucceeded", "cmd.openneSetEndSucc" };
			for (String mes : openneSuccess) {
				for (Locale loc : locs) {
					openneList.add(
							MessageUtils.getApplicationProperties(mes, loc));
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			logger.error("initOpenneList exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * check
	 * 
	 * @param session
	 *            session
	 * @param result
	 *            result
	 * @return boolean
	 * @throws GapiException
	 *             异常
	 */
	public static synchronized boolean isOpenneSuccess(IoSession session,
			String result) throws GapiException {
		try {
			// Lazy fill on first use; both methods are static synchronized, so they share the
			// class lock and the list is not filled twice concurrently.
			if (StringUtil.isEmpty(openneList)) {
				initOpenneList();
			}
			for (String mes : openneList) {
				// Returns true at the first success message found in the reply text.
				if (RegUtils.isContain(result, mes)) {
					return true;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			logger.error("isOpenneSuccess exception: ", e);
			throw new GapiException(e);
		}
		return false;
	}

	/**
	 * 发送大数据的消息过程中 ，锁住session
	 * 
	 * @param session
	 * @param lock
	 * @throws GapiException
	 */
	public static void lockSession(IoSession session, Object lock,
			int timeout) throws GapiException {
		try {
		    if(session.isConnected() && !session.isClosing())
            {
    			// If the session is not connected, the method returns at once without waiting.
    			long beforeLockTime = System.currentTimeMillis();
    			// session初始化需要锁
    			session.setAttribute("GODU_DATA_LOCK", lock);
    			// MINA idle time is in seconds, so timeout 30 sets a 30 s idle time while the wait
    			// below gets 31000 ms.
    			session.getConfig().setBothIdleTime(timeout);
    			/*
    			 * 此处等待时间，必须比系统的超时时间更长，不然容易单边超时
    			 */
    			ThreadUtil.waitIt(lock, timeout * 1000 + 1000);
    			long afterLockTime = System.currentTimeMillis();
    			logger.debug("lockTime=" + (afterLockTime - beforeLockTime)
    					+ "ms");
            }
		}
		catch (Exception e) {
		    e.printStackTrace();
            logger.error("lockSession exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * 保存异步回调的结果
	 * 
	 * @param session
	 *            session
	 * @throws GapiException
	 *             异常
	 */
	public static void saveAsyncResult(IoSession session, String mes,
			int status, int cmdstatus) throws GapiException {
		// Stores the reply exactly as saveSyncResult does but does not notify, so a thread waiting
		// in lockSession is not woken by it.
		try {
		    if(session.isConnected() && !session.isClosing())
            {
    			GoduReturnResult result = new GoduReturnResult();
    			result.setStatus(status);
    			// A null mes throws here, and that exception is rethrown as GapiException.
    			result.setArrays(mes.getBytes());
    			result.setCmdStatus(cmdstatus);
    			session.setAttribute(
    					"GODU_CONN_STATUS",
    					status);
    			session.setAttribute(GODU_RESULT_STR, result);
            }
		}
		catch (Exception e) {
		    e.printStackTrace();
            logger.error("saveAsyncResult exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * 
	 * 数据写入到session
	 * 
	 * @param session
	 * @param mes
	 * @param cmdstatus
	 * 
	 * @throws GapiException
	 */
	public static void saveResult(IoSession session, String mes, int status,
			int cmdstatus) throws GapiException {
		// Same behaviour as saveSyncResult.
		try {
		    if(session.isConnected() && !session.isClosing())
            {
    			GoduReturnResult result = new GoduReturnResult();
    			result.setStatus(status);
    			result.setArrays(mes.getBytes());
    			result.setCmdStatus(cmdstatus);
    			session.setAttribute(
    					"GODU_CONN_STATUS",
    					status);
    			session.setAttribute(GODU_RESULT_STR, result);
    			// Notify only after both attributes are set, so the woken caller reads the new
    			// reply rather than the previous one.
    			unlockSession(session);
            }
		}
		catch (Exception e) {
		    e.printStackTrace();
            logger.error("saveResult exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * 保存同步回调的结果
	 * 
	 * @param session
	 *            session
	 * @throws GapiException
	 *             异常
	 */
	public static void saveSyncResult(IoSession session, String mes,
			int status, int cmdstatus) throws GapiException {
		try {
		    if(session.isConnected() && !session.isClosing())
            {
    			GoduReturnResult result = new GoduReturnResult();
    			result.setStatus(status);
    			result.setArrays(mes.getBytes());
    			result.setCmdStatus(cmdstatus);
    			session.setAttribute(
    					"GODU_CONN_STATUS",
    					status);
    			session.setAttribute(GODU_RESULT_STR, result);
    			// Same ordering as saveResult: store the reply first, then wake the waiter.
    			unlockSession(session);
            }
		}
		catch (Exception e) {
		    e.printStackTrace();
            logger.error("saveSyncResult exception: ", e);
			throw new GapiException(e);
		}
	}

	/**
	 * 取消数据锁
	 * 
	 * @param session
	 *            session
	 * @throws GapiException
	 *             异常
	 */
	public static void unlockSession(IoSession session)
			throws GapiException {
		try {
		    if(session.isConnected() && !session.isClosing())
            {
    			// Reads the object that lockSession stored.
    			Object status =
    					session
    							.getAttribute("GODU_DATA_LOCK");
    			ThreadUtil.notifyIt(status);
            }
		}
		catch (Exception e) {
		    e.printStackTrace();
            logger.error("unlockSession exception: ", e);
			throw new GapiException(e);
		}
	}
}
