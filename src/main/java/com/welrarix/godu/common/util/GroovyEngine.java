/*
 * Loads Groovy scripts from a configuration directory and calls methods on an instance of one
 * cached script. getInstance lazily creates a single shared engine, and its constructor builds the
 * GroovyScriptEngine and loads CmdEnd straight away. The cached object, its script name and its
 * load time are shared state guarded by the instance lock. invokeMethod replaces them when a
 * different script is named or the cache is older than a minute, then calls the method on the
 * object.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.common.SysEvnVar;

import groovy.lang.GroovyObject;
import groovy.util.GroovyScriptEngine;

import java.io.File;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * groovy脚本引擎
 */
public class GroovyEngine {

	private static Log log = LogFactory.getLog(GroovyEngine.class);

	/**
	 * Built lazily by getScriptEngine; it stays null while the directory cannot be read, so each
	 * later call tries again.
	 */
	private GroovyScriptEngine scriptEngine = null;

	/**
	 * 脚本重新加载间隔时间(单位毫秒)
	 */
	private final long Update_Time_INTRVL = 1000 * 60;
	/**
	 * 脚本最后加载时间
	 */
	private long lastUpdatedTime = 0L;
	/**
	 * Only one script instance is cached, so calls that alternate between two script names reload
	 * on every call.
	 */
	private GroovyObject groovyObject = null;
	/**
	 * 已加载脚本的名称
	 */
	private String groovyScriptName = null;

	private String GroovyHome = null;

	/**
	 * Set once by getInstance and reused by every later call.
	 */
	public static GroovyEngine groovyEngine = null;

	public GroovyEngine() {
		this(SysEvnVar.DIR_GODU_CONF);
	}

	public GroovyEngine(String GroovyHome) {
		this.GroovyHome = GroovyHome;
		getScriptEngine();
		init("CmdEnd"); // 初始化CmdEnd脚本
	}

	public synchronized static GroovyEngine getInstance() {
		return getInstance(null);
	}

	/**
	 * GroovyHome only matters on the first call; later calls return the existing engine whatever
	 * they pass.
	 */
	public synchronized static GroovyEngine getInstance(String GroovyHome) {
		if (groovyEngine == null)
			if (GroovyHome == null)
				groovyEngine = new GroovyEngine();
			else
				groovyEngine = new GroovyEngine(GroovyHome);
		return groovyEngine;

	}

	/**
	 * 初始化对象
	 * 
	 * @param scriptName
	 */
	public synchronized void init(String scriptName) {
		try {
			Class groovyClass = loadScriptByName(scriptName);
			// Any failure here is logged and leaves the previous object, name and time in place.
			groovyObject = (GroovyObject) groovyClass.newInstance();
			groovyScriptName = scriptName;
			lastUpdatedTime = System.currentTimeMillis();
		} catch (Exception e) {
			log.error("初始化groovy文件" + scriptName + "失败", e);
		}
	}

	/**
	 * @说明： 执行groovy脚本
	 * @return
	 * @throws Exception
	 */
	public Object invokeMethod(String scriptName, String methodName,
			Object args) throws Exception {
		// 判断是否重新加载脚本
		GroovyObject current;
		synchronized (this) {
			if ((System.currentTimeMillis() - lastUpdatedTime) > Update_Time_INTRVL
					|| !scriptName.equals(groovyScriptName)) { // 从文件系统加载
				// A script is reloaded at most once per 1000 * 60 = 60000 ms. A call inside that
				// window runs the object already cached, unless it names another script.
				Class groovyClass = loadScriptByName(scriptName);
				groovyObject = (GroovyObject) groovyClass.newInstance();
				groovyScriptName = scriptName;
				lastUpdatedTime = System.currentTimeMillis();
			}
			// The reference is taken under the lock, so the script method runs outside it and a
			// concurrent reload cannot swap the object mid-call.
			current = groovyObject;
		}
		// 执行脚本方法
		return current.invokeMethod(methodName, args);
	}

	/**
	 * 加载脚本
	 * 
	 * @param scriptName
	 * @return
	 * @throws Exception
	 */
	public Class loadScriptByName(String scriptName) throws Exception {
		// the engine takes the script's file name, so "CmdEnd" is loaded as "CmdEnd.groovy"
		if (!scriptName.endsWith(".groovy"))
			scriptName = scriptName + ".groovy";
		return this.getScriptEngine().loadScriptByName(scriptName);
	}

	/**
	 * 初始化加载脚本
	 * 
	 * @return
	 */
	public GroovyScriptEngine getScriptEngine() {
		// The search paths are the absolute paths of the .groovy files found in GroovyHome,
		// collected once at first use.
		if (scriptEngine == null)
			try {
				File[] files = GroovyFile.listFile(new File(GroovyHome),
						".groovy");
				if (files == null)
					throw new IOException("无法读取目录: " + GroovyHome);
				String[] paths = new String[files.length];
				for (int i = 0; i < files.length; i++) {
					paths[i] = files[i].getAbsolutePath();// 使用绝对路径
				}
				// 加载该目录下的Groovy文件
				scriptEngine = new GroovyScriptEngine(paths);

			} catch (IOException e) {
				log.error("初始化加载脚本错误:", e);
			}
		return scriptEngine;
	}
}
