/*
 * File filter that accepts a file when its absolute path ends with the suffix given to the
 * constructor.
 */
package com.welrarix.godu.common.util;

import java.io.File;
import java.io.FileFilter;

class MyGroovyFilter implements FileFilter{
	String filter;
	public MyGroovyFilter(String filter){
		this.filter=filter;
	}
	@Override
	public boolean accept(File pathname) {
		if(pathname.getAbsolutePath().endsWith(filter)){
			return true;
		}else{
			return false;
		}
	}
	
}
