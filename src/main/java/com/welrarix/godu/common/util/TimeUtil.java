/*
 * Date formatting and cleanup of the daily dump backups. getfilename builds a backup path named
 * yyyyMMdd.dump and creates the backup directory if needed. deleteOverDueFiles builds the paths
 * for the last N days and deletes every other file in that directory. The other methods format
 * dates, test whether a log folder name is an earlier date, and convert times to a GMT+8 string.
 * Each call creates its own SimpleDateFormat, so formatters are never shared between threads.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.common.log.SessionLog;
import com.welrarix.godu.i18n.MessageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 时间工具
 */

public class TimeUtil {
	private static Logger log = LoggerFactory.getLogger(TimeUtil.class);

	public static int num = 0;

	/**
	 * Synchronized so each log line gets its own number from num, which counts up from 0.
	 */
	public synchronized static void getTime(Class cls, IoSession session, String event) {
		SessionLog.info(session,
				cls.getName() + "事件:" + event + ",当前关闭流水号:" + (num++));
	}

	public static String getfilename(Date time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Creates the directory so the caller can write to the returned path, DIR_GODU_CONF +
		// "backup/" + yyyyMMdd + ".dump".
		File file = new File(com.welrarix.godu.common.SysEvnVar.DIR_GODU_CONF.concat("backup"));

		if (!file.exists()) {
			file.mkdirs();
		}
		return com.welrarix.godu.common.SysEvnVar.DIR_GODU_CONF.concat("backup").concat("/").concat(sdf.format(time))
				.concat(".dump");
	}
	/**
	 * 获取日志文件夹名
	 * 
	 * @param time
	 * @return
	 */
	public static String getPrjLoggerDirectoryName(Date time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(time);
	}

	/**
	 * 获取文件夹日期，判断是否过期日志
	 * 
	 * @param fileName
	 * @param date
	 * @return
	 */
	public static boolean isOverduePrjLogger(String fileName, Date date) {
		Date d;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		// A name that does not parse as yyyyMMdd returns false, so it is never counted as overdue.
		try {
			// 不合法文件忽略
			d = sdf.parse(fileName);
		} catch (Exception e) {

			return false;
		}

		return d.getTime() < date.getTime();
	}

	// 删除规定天数以外的dump文件
	public static void deleteOverDueFiles() {
		// With the default of 3, files for today and the two days before are kept (i = 0, 1, 2). A
		// value of 0 keeps nothing, and a non-numeric value skips the cleanup.
		String file_number = MessageUtils.getDevProperties("backup.filenum", "3");

		if (NumberUtils.isNumber(file_number)) {
			int number = NumberUtils.toInt(file_number);
			List<String> list = new ArrayList<String>();

			for (int i = 0; i < number; i++) {
				list.add(TimeUtil.getfilename(DateUtils.addDays(new Date(), - i)));
			}

			File file = new File(com.welrarix.godu.common.SysEvnVar.DIR_GODU_CONF.concat("backup"));

			File[] files = file.listFiles();

			removeFile(files, list);
		}
	}

	private static void removeFile(File[] files, List<String> list) {
		for (File f : files) {
			if (isIncludeFile(f, list)) {
				continue;
			} else {
				if (f.exists()) {
					log.debug("deleting overdue file :" + f + ";");
					f.delete();
				}
			}
		}
	}

	private static boolean isIncludeFile(File f, List<String> list) {
		boolean flg = false;

		// Only names are compared, so a kept path matches a file of the same name in any
		// directory.
		for (String filname : list) {
			File n = new File(filname);

			if (f.getName().equals(n.getName())) {
				flg = true;

				return flg;
			}
		}

		return flg;
	}

	/**
	 * 获取年月
	 * 
	 * @param time
	 * @return
	 */
	public static String getMonth(Date time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		return sdf.format(time);
	}

	/**
	 * 获取年月日
	 * 
	 * @param time
	 * @return
	 */
	public static String getDay(Date time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(time);
	}

	/**
	 * 获取北京时间
	 * 
	 * @param current
	 *            当前时间
	 * @return 北京时间
	 */
	public static String getPekingTime(Date current) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,S");
		TimeZone tz = TimeZone.getTimeZone("GMT+8");
		sf.setTimeZone(tz);
		return sf.format(current);
	}

	/**
	 * 获取北京时间
	 * 
	 * @param date
	 *            本地时区的时间字符串
	 * @return 北京时间
	 */
	public static String getPekingTimeStr(String date) {
		try {
			// Parses the string in the zone from system.localeTimezone (default GMT+8) and formats
			// it again in GMT+8. On any failure the input is returned unchanged.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,S");
			sf.setTimeZone(TimeZone.getTimeZone(MessageUtils.getLdapProperties("system.localeTimezone","GMT+8")));
			Date d = sf.parse(date);
			return getPekingTime(d);
		} catch (Exception e) {
			log.error("", e);
			return date;
		}
	}
}
