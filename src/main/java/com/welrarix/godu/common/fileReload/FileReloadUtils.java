package com.welrarix.godu.common.fileReload;

import com.welrarix.godu.common.fileReload.inter.AbstractFileWatcherThread;
import com.welrarix.godu.common.fileReload.inter.IFileListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * <p>Title: 文件热加载工具类</p>
 * 该工具类用于监控文件变更,可以通过addFileWatcher注册文件监控
 */
public class FileReloadUtils {
	private static final Logger logger = Logger.getLogger(FileReloadUtils.class);

	private static Map<String, FileChangePojo> fileMap = new ConcurrentHashMap<String, FileChangePojo>();

	private static Map<String, AbstractFileWatcherThread> threadMap = new ConcurrentHashMap<String, AbstractFileWatcherThread>();

	/**
	 * 增加对filename文件的监控
	 * @param filename 文件名
	 * @param listener
	 * @param sleepingTime
	 */
	public static void addFileWatcher(String filename, IFileListener listener, int sleepingTime) {
		// Each filename gets a single watcher thread; later registrations get their own onRegister call and add their listener.
		AbstractFileWatcherThread t = threadMap.get(filename);
		if (t == null || !t.isAlive()) { // 原来没有注册这个文件的监控(或其监控已因文件删除而结束)，则进行注册
			FileChangePojo pojo = new FileChangePojo();
			pojo.setFilePath(filename);
			// A missing file yields null content, so no thread starts and the listener is not
			// added.
			if (pojo.getFileContent() != null) { // 文件存在
				listener.onRegister(pojo); // 事先回调一次
				t = new AbstractFileWatcherThread(sleepingTime, pojo);
				threadMap.put(filename, t);
				t.start();
			}
		} else { // 已有监控线程，也为新监听器事先回调一次
			FileChangePojo pojo = new FileChangePojo();
			pojo.setFilePath(filename);
			listener.onRegister(pojo);
		}
		// 增加监听器
		if (t != null) {
			t.addListener(listener);
		}
	}

	/**
	 * 获取对象
	 * @param fileName
	 * @return
	 */
	public static Object getFileObject(String fileName){
		// Only files whose content loaded are cached; a missing file is tried again on every call.
		if(!fileMap.containsKey(fileName)){
			FileChangePojo pojo = new FileChangePojo();
			pojo.setFilePath(fileName);
			if(pojo.getFileContent()!=null){
				fileMap.put(fileName, pojo);
			}
		}
		FileChangePojo pojo = fileMap.get(fileName);
		if (pojo == null) {
			return null;
		}
		// Each read may reload the file under the checkInterval rule in FileChangePojo.
		return pojo.getFileContent();
	}
	
}
