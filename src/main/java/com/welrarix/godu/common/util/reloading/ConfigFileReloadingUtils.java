/*
 * Keeps one shared composite configuration built from properties or XML files that reload
 * themselves when changed on disk, and logs their changes through GoduFileChangeListener.
 * addListenedFile appends a file to the composite, and getList reads a key across the files added
 * so far. The instance is created eagerly in a static block and the composite is static, so every
 * caller sees the same set of files.
 */
package com.welrarix.godu.common.util.reloading;

import com.welrarix.godu.util.StringUtil;

import java.util.List;

import org.apache.commons.configuration.AbstractConfiguration;
import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.event.EventSource;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigFileReloadingUtils {
	private Logger log = LoggerFactory.getLogger(ConfigFileReloadingUtils.class);
	private static ConfigFileReloadingUtils instance;
	private static boolean isListenerAdded =false;
	private static CompositeConfiguration config = new CompositeConfiguration();
	
	static{
		instance=new ConfigFileReloadingUtils();
	}
	
	public static ConfigFileReloadingUtils getInstance(){
		return instance;
	}
	
	public synchronized void addListenedFile(String filePath){
		AbstractConfiguration configuration=null;
		try {
			// Only names ending in "properties" or "xml", ignoring case, get a configuration; any
			// other name leaves it null, so the cast below throws, the catch logs it and nothing
			// is added.
			if(filePath.toLowerCase().endsWith("properties")){
				configuration = new PropertiesConfiguration(filePath);				
				
			}
			if(filePath.toLowerCase().endsWith("xml")){
				configuration = new XMLConfiguration(filePath);				
				
			}
			
	        ((FileConfiguration)configuration).setReloadingStrategy(new FileChangedReloadingStrategy()); 
	        // FileChangedReloadingStrategy checks the file's modification time when a property is
	        // read, so a changed file is reloaded lazily on a later getList rather than by a
	        // background thread.
	        config.addConfiguration(configuration);
	        ((EventSource)configuration).addConfigurationListener(new GoduFileChangeListener());
			log.info("listener has added");
		}catch(Exception e){
			log.error("",e);
		}

	}
	public List<String> getList(String key){
		@SuppressWarnings("unchecked")
		List<String> results= (List) config.getList(key);
		return results;
		
	}
	
    public static void main(String[] args) throws Exception
    {
    	// Demonstrates reloading: the same keys are read three times with 20-second pauses, so
    	// edits made to the files in between show up in the output.
    	ConfigFileReloadingUtils conf = ConfigFileReloadingUtils.getInstance();
    	conf.addListenedFile("d:\\test.properties");
    	conf.addListenedFile("d:\\test1.properties");
        System.out.println(StringUtil.getCurrentTime()+conf.getList("colors.pie"));  
        System.out.println(StringUtil.getCurrentTime()+conf.getList("colors.pie1"));  
        Thread.sleep(20000);  
        System.out.println(StringUtil.getCurrentTime()+conf.getList("colors.pie"));  
        System.out.println(StringUtil.getCurrentTime()+conf.getList("colors.pie1"));  
        Thread.sleep(20000);  
        System.out.println(StringUtil.getCurrentTime()+conf.getList("colors.pie"));  
        System.out.println(StringUtil.getCurrentTime()+conf.getList("colors.pie1")); 
    }

}
