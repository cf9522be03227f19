/*
 * Holds one password-prompt pattern and where it applies. A location of "prefix" marks a prefix
 * pattern.
 */
package com.welrarix.godu.common.log.pwd;

import com.welrarix.godu.util.StringUtil;

public class ExpectPassword {
	public static final String PREFIX_LOCATION="prefix";
	private String expect;
	private String location;
	public String getExpect() {
		return expect;
	}
	public void setExpect(String expect) {
		this.expect = expect;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	/**
	 * Returns false for a null or empty location. Otherwise the location is compared to
	 * PREFIX_LOCATION ignoring case, so "Prefix" and "PREFIX" both count.
	 */
	public boolean isPrefixExpect(){
		if(StringUtil.isNotEmpty(this.location) && this.location.equalsIgnoreCase(PREFIX_LOCATION)) return true;
		return false;
	}

	@Override
	public String toString() {
		return "ExpectPassword [expect=" + expect + ", location=" + location + "]";
	}
	
	
}
