/*
 * Holds one vendor's password-detection settings: prompt patterns, plus byte sequences that end a
 * submitted line or count as control characters. The two string setters parse colon-separated
 * groups of comma-separated decimal byte values. They append each non-empty group to the existing
 * list, so calling a setter twice adds sequences rather than replacing them.
 */
package com.welrarix.godu.common.log.pwd;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class PassCombination{
	private String name;
	private String vendorid;
	private String type;
	private String vendorname;
	private List<ExpectPassword> expect = new ArrayList<ExpectPassword>();
	/**
	 * Each inner list is one byte sequence. A buffered input ends when its tail matches any of
	 * them.
	 */
	private List<List<Byte>> submit = new ArrayList<List<Byte>>();
	private List<List<Byte>> ctlChar = new ArrayList<List<Byte>>();
	public List<List<Byte>> getCtlChar() {
		return ctlChar;
	}
	public void setCtlChar(List<List<Byte>> ctlChar) {
		this.ctlChar = ctlChar;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVendorid() {
		return vendorid;
	}
	public void setVendorid(String vendorid) {
		this.vendorid = vendorid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVendorname() {
		return vendorname;
	}
	public void setVendorname(String vendorname) {
		this.vendorname = vendorname;
	}
	public List<ExpectPassword> getExpect() {
		return expect;
	}
	public void setExpect(List<ExpectPassword> expect) {
		this.expect = expect;
	}
	public List<List<Byte>> getSubmit() {
		return submit;
	}
	public void setSubmit(List<List<Byte>> submit) {
		this.submit = submit;
	}
	
	public void setSubmitString(String submit2){
		if(StringUtils.isBlank(submit2)) return ;
		// For "13:10" the groups are [13] and [10], two separate sequences. For "13,10" there is a
		// single group, [13,10].
		String[] tmp = submit2.split("\\:");
		if(tmp != null)
		for (String s : tmp) {
			List<Byte> list = getSubByte(s);
			// A group with no numeric entry, such as "abc", yields an empty list and is dropped.
			if(CollectionUtils.isNotEmpty(list)){
				submit.add(list);
			}
		}
	}
	
	public void setCtrlString(String ctrl){
		if(StringUtils.isBlank(ctrl)) return ;
		String[] tmp = ctrl.split("\\:");
		if(tmp != null)
		for (String s : tmp) {
			List<Byte> list = getSubByte(s);
			if(CollectionUtils.isNotEmpty(list)){
				ctlChar.add(list);
			}
		}
	}
	
	private List<Byte> getSubByte(String s){
		List<Byte> list = new ArrayList<Byte>();
		if(StringUtils.isBlank(s)) return list;
		String[] tmp = s.split("\\,");
		if(tmp != null)
		for (String s1 : tmp) {
			// Entries with a sign, space or letter are skipped. The byte cast keeps the low eight
			// bits, so 200 becomes -56.
			if(StringUtils.isNumeric(s1)){
				list.add((byte)NumberUtils.toInt(s1));
			}
		}
		return list;
	}
}
