/*
 * Logs the property set, add, clear and reload events raised by the configurations that
 * ConfigFileReloadingUtils registers it on.
 */
package com.welrarix.godu.common.util.reloading;

import org.apache.commons.configuration.AbstractConfiguration;
import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.event.ConfigurationEvent;
import org.apache.commons.configuration.event.ConfigurationListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoduFileChangeListener implements ConfigurationListener {
	
	private static Logger log = LoggerFactory
			.getLogger(GoduFileChangeListener.class);
	
	public void configurationChanged(ConfigurationEvent event)
	{
		// The library fires each of these events twice, before and after the update, so every
		// change is logged twice and the isBeforeUpdate line below prints true and then false.
		if(event.getType()==AbstractConfiguration.EVENT_SET_PROPERTY)
		{
			log.info(event.getPropertyName()+"has changed to "+event.getPropertyValue());
		}
		if(event.getType()==AbstractConfiguration.EVENT_ADD_PROPERTY)
		{
			log.info(event.getPropertyName()+"has added to "+event.getPropertyValue());		
		}
		if(event.getType()==AbstractConfiguration.EVENT_CLEAR_PROPERTY)
		{
			log.info(event.getPropertyName()+"has changed to "+event.getPropertyValue());		
		}
		if(event.getType()==AbstractFileConfiguration.EVENT_RELOAD)
		{
			log.info(event.getPropertyName()+"has reloaded to "+event.getPropertyValue());		
		}
		// Printed for every event received, including types not matched above.
		System.out.println(event.isBeforeUpdate());
		
	}
	

}
