/*
 * Holds one record of an int id, a string ne_id, three more strings, an is_default int and a
 * source_id. Each is reached through a getter and a setter that only store and return it.
 */
package com.welrarix.godu.rs.vo;

public class SpecIf {
	int id;
	String ne_id;
	String if_name;
	String if_ip;
	String if_type;
	int is_default;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNe_id() {
		return ne_id;
	}
	public void setNe_id(String neId) {
		ne_id = neId;
	}
	public String getIf_name() {
		return if_name;
	}
	public void setIf_name(String ifName) {
		if_name = ifName;
	}
	public String getIf_ip() {
		return if_ip;
	}
	public void setIf_ip(String ifIp) {
		if_ip = ifIp;
	}
	public String getIf_type() {
		return if_type;
	}
	public void setIf_type(String ifType) {
		if_type = ifType;
	}
	public int getIs_default() {
		return is_default;
	}
	public void setIs_default(int isDefault) {
		is_default = isDefault;
	}

	/**
	 * This field is declared after the other accessors, but its position in the source has no
	 * effect on behavior, and like the other ints it defaults to 0.
	 */
	int source_id;
	public int getSource_id() {
		return source_id;
	}
	public void setSource_id(int sourceId) {
		source_id = sourceId;
	}
}
