/*
 * Lazily builds and caches one adapter per resource kind. On the first call, each getter reads a
 * bean name from the dev properties, loads a Spring context from adapter.xml on the classpath, and
 * keeps the bean in a static field. Later calls return the cached object without touching Spring.
 */
package com.welrarix.godu.common.adapter;

import com.welrarix.godu.common.adapter.resource.IDataBase;
import com.welrarix.godu.common.adapter.resource.IDataChange;
import com.welrarix.godu.common.adapter.resource.ILdap;
import com.welrarix.godu.i18n.MessageUtils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class AdapterAccess {

	/**
	 * Public and mutable: if other code assigns a non-null value here first, getDataBase returns
	 * it and never loads the context.
	 */
	public static IDataBase dataBase =null;
	public static IDataChange dbChange =null;
	public static ILdap ldap =null;



	public static synchronized IDataBase getDataBase(){
        if(dataBase==null){
            String str = MessageUtils.getDevProperties("db.object", "dataBase");
            // Each getter builds its own context, so first calls to all three getters load
            // adapter.xml three separate times.
            ApplicationContext factory = new FileSystemXmlApplicationContext("classpath:adapter.xml");
            dataBase = (IDataBase) factory.getBean(str);
        }
        return dataBase;
    }

    public static synchronized IDataChange getDataChange(){
        if(dbChange==null){
            String str = MessageUtils.getDevProperties("db.change.object", "dataChange");
            ApplicationContext factory = new FileSystemXmlApplicationContext("classpath:adapter.xml");
            dbChange = (IDataChange) factory.getBean(str);
        }
        return dbChange;
    }

    public static synchronized ILdap getLDAP(){
		if(ldap==null){
			String str = MessageUtils.getDevProperties("ldap.object", "ldap");
			ApplicationContext factory = new FileSystemXmlApplicationContext("classpath:adapter.xml");
			ldap = (ILdap) factory.getBean(str);
		}
		return ldap;
	}


}
