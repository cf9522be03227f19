/*
 * A serializable bean with twelve fields, each with a getter and a setter that only read or write
 * that field.
 */
package com.welrarix.godu.rs.vo;

import java.io.Serializable;

public class ConModMatch implements Serializable {
	/**
	 * The UID is fixed so that compatibility of serialized forms does not depend on the default
	 * UID the JVM would compute from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The int fields start at 0 and the String fields at null; if VoConvertUtil.toVo fills this
	 * bean, a field missing from the message keeps that default, and toProto always sends the ints
	 * but skips null Strings.
	 */
	private int id;
	private int vendor_id;
	private int ne_type_id;
	private int ne_subtype_id;
	private String manage_node_id;
	private String ne_version;
	private String region_name;
	private String if_type;
	private String ne_name;
	private int match_priority;
	private int con_mod_id;
	private int con_mod_priority;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * The underscore names still match camel-case protobuf fields: VoConvertUtil strips "get" and
	 * the underscores, so getVendor_id normalizes to "vendorid", which equals both "vendor_id" and
	 * "vendorId" once they are normalized the same way.
	 */
	public int getVendor_id() {
		return vendor_id;
	}
	public void setVendor_id(int vendor_id) {
		this.vendor_id = vendor_id;
	}
	public int getNe_type_id() {
		return ne_type_id;
	}
	public void setNe_type_id(int ne_type_id) {
		this.ne_type_id = ne_type_id;
	}
	public int getNe_subtype_id() {
		return ne_subtype_id;
	}
	public void setNe_subtype_id(int ne_subtype_id) {
		this.ne_subtype_id = ne_subtype_id;
	}
	public String getManage_node_id() {
		return manage_node_id;
	}
	public void setManage_node_id(String manage_node_id) {
		this.manage_node_id = manage_node_id;
	}
	public String getNe_version() {
		return ne_version;
	}
	public void setNe_version(String ne_version) {
		this.ne_version = ne_version;
	}
	public String getRegion_name() {
		return region_name;
	}
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
	public String getIf_type() {
		return if_type;
	}
	public void setIf_type(String if_type) {
		this.if_type = if_type;
	}
	public String getNe_name() {
		return ne_name;
	}
	public void setNe_name(String ne_name) {
		this.ne_name = ne_name;
	}
	public int getMatch_priority() {
		return match_priority;
	}
	public void setMatch_priority(int match_priority) {
		this.match_priority = match_priority;
	}
	public int getCon_mod_id() {
		return con_mod_id;
	}
	public void setCon_mod_id(int con_mod_id) {
		this.con_mod_id = con_mod_id;
	}
	public int getCon_mod_priority() {
		return con_mod_priority;
	}
	public void setCon_mod_priority(int con_mod_priority) {
		this.con_mod_priority = con_mod_priority;
	}
}
