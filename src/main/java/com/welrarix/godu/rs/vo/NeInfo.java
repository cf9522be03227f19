package com.welrarix.godu.rs.vo;

import java.io.Serializable;

public class NeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ne_id;
	private int vendor_id;
	private int ne_type_id;
	private int ne_subtype_id;
	private String ne_name;
	private String node_category;
	private String manage_node_id;
	private int source_id;
	private int source_ne_id;
	private String source_ne_name;
	private String ne_version;
	private String region_name;
	private String ne_ip;
	private String acc_name;
	private String acc_pswd;
	private int acc_source;

	public String getNe_id() {
		return ne_id;
	}
	public void setNe_id(String ne_id) {
		this.ne_id = ne_id;
	}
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
	public String getNe_name() {
		return ne_name;
	}
	public void setNe_name(String ne_name) {
		this.ne_name = ne_name;
	}
	public String getNode_category() {
		return node_category;
	}
	public void setNode_category(String node_category) {
		this.node_category = node_category;
	}
	public String getManage_node_id() {
		return manage_node_id;
	}
	public void setManage_node_id(String manage_node_id) {
		this.manage_node_id = manage_node_id;
	}
	public int getSource_id() {
		return source_id;
	}
	public void setSource_id(int source_id) {
		this.source_id = source_id;
	}
	public int getSource_ne_id() {
		return source_ne_id;
	}
	public void setSource_ne_id(int source_ne_id) {
		this.source_ne_id = source_ne_id;
	}
	public String getSource_ne_name() {
		return source_ne_name;
	}
	public void setSource_ne_name(String source_ne_name) {
		this.source_ne_name = source_ne_name;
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
	public String getNe_ip() {
		return ne_ip;
	}
	public void setNe_ip(String ne_ip) {
		this.ne_ip = ne_ip;
	}
	public String getAcc_name() {
		return acc_name;
	}
	public void setAcc_name(String acc_name) {
		this.acc_name = acc_name;
	}
	public String getAcc_pswd() {
		return acc_pswd;
	}
	public void setAcc_pswd(String acc_pswd) {
		this.acc_pswd = acc_pswd;
	}
	public int getAcc_source() {
		return acc_source;
	}
	public void setAcc_source(int acc_source) {
		this.acc_source = acc_source;
	}
}
