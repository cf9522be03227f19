/*
 * Stores a name string and a value string for a string ne_id, with an id and a source_id, through
 * accessors that keep values unchanged. Nothing here stops two records from sharing a
 * spec_var_name for the same ne_id.
 */
package com.welrarix.godu.rs.vo;

public class SpecVar {
	int id;
	String ne_id;
	String spec_var_name;
	String spec_var_value;
	int source_id;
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
	public String getSpec_var_name() {
		return spec_var_name;
	}
	public void setSpec_var_name(String specVarName) {
		spec_var_name = specVarName;
	}
	public String getSpec_var_value() {
		return spec_var_value;
	}
	public void setSpec_var_value(String specVarValue) {
		spec_var_value = specVarValue;
	}
	public int getSource_id() {
		return source_id;
	}
	public void setSource_id(int sourceId) {
		source_id = sourceId;
	}
}
