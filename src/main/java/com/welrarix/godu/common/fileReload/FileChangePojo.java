/*
 * Wraps one watched file and caches its parsed content; setFilePath must run first, because it
 * derives the type from the extension and loads the content. Properties files become a Properties
 * object, XML goes through XMLHelper, and anything else is held as an open input stream.
 * getFileContent and hasChanged compare the file's modification time with the stored one and
 * reload when it differs.
 */
package com.welrarix.godu.common.fileReload;

import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.common.util.XMLHelper;
import com.welrarix.godu.i18n.MessageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;

public class FileChangePojo {

	
	/** 日志输出器 */
	private static final Logger logger = Logger.getLogger(FileChangePojo.class);
	
	private String filePath;
	private Object fileContent;
	private long lastChangeTime;// 上次修改时间
	private String docType;
	private File file;
	
	/**
	 * @return the docType
	 */
	public String getDocType() {
		return docType;
	}

	/**
	 * @return the file
	 */
	public File getFile() {
		return file;
	}

	//默认间隔为3分钟
	public Object getFileContent(){
		
	      long modifyTime = new File(filePath).lastModified();
	      // Reloads only when the file is newer than the stored time by more than the configured
	      // minutes. With the default of 3 that is 180000 ms, so edits within three minutes of the
	      // stored time are not picked up here.
	      if((modifyTime - lastChangeTime)>(NumberUtils.toInt(MessageUtils.getDevProperties("file.checkInterval", "3")) * 1000 * 60)){
	    	  setFileContent();
	    	  setLastChangeTime(modifyTime);
	        }

		return fileContent;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getLastChangeTime() {
		return lastChangeTime;
	}

	/**
	 * 返回 文件是否发生了改变
	 * @return
	 */
	public boolean hasChanged(){
		
		File f = new File(filePath);

		// Unlike getFileContent, any difference in modification time triggers a reload, with no
		// interval.
		if(f.exists()&&f.isFile()&&(f.lastModified() != lastChangeTime)){
			setFileContent();
			setLastChangeTime(f.lastModified());
			return true;
		}
		else{
			return false;
		}
	}

	public boolean isValidateFile(){
		file = new File(filePath);
		if(file.exists()&&file.isFile()){
			setFileContent();
			setLastChangeTime(file.lastModified());
			return true;
		}
		else{
			return false;
		}
	}

	
	
	public void setDocType(){
		
		String fileName = file.getName();
		int index = fileName.lastIndexOf(".");
		docType=fileName;
		// lastIndexOf never exceeds length-1, so this branch always runs: 'a.properties' gives
		// 'properties', and 'readme' (index -1) gives the whole name.
		if(index < fileName.length()){
			docType = fileName.substring(index+1);
		}
	}

	/**
	 * @param file the file to set
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * Load errors are only logged and fileContent keeps its previous value; the caller then
	 * records the new modification time regardless.
	 */
	public void setFileContent() {
		try {
			setFileObject(docType);
		} catch (Exception e) {
			logger.error(e);
		}
	}	
	
	private void setFileObject(String docType) throws Exception{

		InputStream in = null;

		in = new BufferedInputStream(new FileInputStream(file));

		if (StringUtil.isEmpty(docType)) {
			this.fileContent = in;
			return;
		}

		if (docType.equalsIgnoreCase("properties")) {
			Properties p = new Properties();
			try {
				p.load(in);
			} finally {
				in.close();
			}
			this.fileContent = p;
			return;
		}
		if (docType.equalsIgnoreCase("xml")) {
			in.close();
			this.fileContent = XMLHelper.readPluginXml(filePath);
			return;
		}
		this.fileContent = in;

	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;

		this.file = new File(filePath);

		// docType is set from the file name before isValidateFile loads the content.
		setDocType();
		isValidateFile();
	}

	public void setLastChangeTime(long lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	

}
