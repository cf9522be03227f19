/*
 * Saves three in-memory maps (the ResourceStoreFactory channel map and the static platform and
 * parameter maps) into one Java-serialized file and restores them later. backup puts the three
 * maps into a HashMap under the name constants and passes it to save. recovery gets the map back
 * through read and pushes each non-empty entry into GlobalUtil. backup and both recovery methods
 * share the class lock, so a save and a restore never overlap, but read and save take no lock.
 */
package com.welrarix.godu.common.util.sysback;

import com.welrarix.godu.common.util.GlobalUtil;
import com.welrarix.godu.common.util.TimeUtil;
import com.welrarix.godu.framework.pojo.G_ParamMap;
import com.welrarix.godu.framework.pojo.G_PlatFormMap;
import com.welrarix.godu.importdata.ResourceStoreFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class FileBackupUtils {

	private static final Logger log = LoggerFactory
			.getLogger(FileBackupUtils.class);

	/**
	 * Keys of the saved map: backup and recovery must use the same strings, or the restored
	 * entries come back null and are skipped.
	 */
	private static final String paraMap = "PARAMAP";
	private static final String pfMap = "PLATFORMMAP";
	private static final String resourceMap = "RESOURCEMAP";

	public static synchronized void backup() {

		TimeUtil.deleteOverDueFiles();
		Map<String, Object> map = new HashMap<String, Object>();

		map.put(resourceMap, ResourceStoreFactory.getChanelmapMap());
		map.put(pfMap, G_PlatFormMap.pfmap);
		map.put(paraMap, G_ParamMap.paramap);

		log.info("begin backup data");
		// Every value in the map must be Serializable, or save logs the error and returns false, a
		// result this method ignores.
		save(map, TimeUtil.getfilename(new Date()));
		log.info("data backup complete");
	}

	@SuppressWarnings("unchecked")
	public static synchronized void recovery(int days) {

		// days is an offset from now: 0 names the file for the current date, and -1 names the file
		// for one day earlier.
		Date dateday = DateUtils.addDays(new Date(), days);
		String filename = TimeUtil.getfilename(dateday);

		log.info("begin to recovery data from file " + filename);
		File file = new File(filename);
		Map<String, Object> map = (Map<String, Object>) FileBackupUtils
				.read(file);
		// null covers a missing, unreadable or corrupt file, and in each case read has already
		// tried to delete it.
		if (map == null) {
			log.info("no data recovered from file " + filename);
			return;
		}

		Map<String, Map<String, List<List<String>>>> srcMap = (Map<String, Map<String, List<List<String>>>>) map
				.get(resourceMap);
		// CollectionUtils.isEmpty is also true for null, so an absent or empty entry leaves the
		// current global map as it is instead of clearing it.
		if (!CollectionUtils.isEmpty(srcMap)) {
			GlobalUtil.setChanelmapMap(srcMap);
		}

		@SuppressWarnings("rawtypes")
		Map platform = (Map) map.get(pfMap);
		if (!CollectionUtils.isEmpty(platform)) {
			GlobalUtil.setPlatFormMap(platform);
		}

		@SuppressWarnings("rawtypes")
		Map pmap = (Map) map.get(paraMap);
		if (!CollectionUtils.isEmpty(pmap)) {
			GlobalUtil.setParaMap(pmap);
		}

		log.info("recovery data complete!");
	}

	public static synchronized void recovery() {
		recovery(0);
	}

	public static Object read(File file) {
		ObjectInputStream in = null;
		FileInputStream fis = null;

		Object object = null;
		try {
			fis = new FileInputStream(file);

			in = new ObjectInputStream(fis);

			if (in != null) {
				object = in.readObject();
			}
		} catch (Exception iex) {
			log.error("从持久化文件[" + file.getAbsolutePath()
					+ "]中读取缓存时发生异常，原因：" + iex.getMessage());
			file.delete();

			return null;
		} finally {
			try {
				if (in != null)
					in.close();
				if (fis != null)
					fis.close();
			} catch (Exception ex1) {
			}
		}
		// The file is deleted after a successful read as well, so each saved file can be recovered
		// only once.
		file.delete();
		return object;
	}

	public static boolean save(Object obj, String filename) {
		File file = new File(filename);
		// Any existing file of the same name is removed first, so save always overwrites it.
		if (file.exists())
			file.delete();
		file = new File(filename);

		ObjectOutputStream out = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			out = new ObjectOutputStream(fos);

			out.writeObject(obj);
		} catch (Exception e) {
			log.error("持久化缓存到文件[" + filename + "]时发生异常，原因：" + e.getMessage());
			// Errors on close are swallowed below, so true is returned once writeObject succeeds,
			// even if closing fails.
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
				if (fos != null)
					fos.close();
			} catch (Exception ex1) {
			}
		}
		return true;
	}

}
