/*
 * Carries the same converted command-mode structures as NeInfo plus an application IP and port,
 * all as plain values with no conversion. The map and list fields have exactly the shapes that
 * NeInfo's getters return, so those results can be passed straight into these setters.
 */
package com.welrarix.godu.pojo;

import java.util.List;
import java.util.Map;

public class NeInfoApi {

    private List<Map<String, String>> midCmdScript;
    private Map<String, Map<String, String>> cmdModeInfoMap;
    /**
     * Same nesting as NeInfo: cmd_mod_id, then end_type, then the list of include and exclude
     * string maps.
     */
    private Map<String, Map<String, List<Map<String, String>>>> cmdEndFlagMap;
    private Map<String, String> cmdModeSwitchMap;
    private String charsetEncoding;
    private String vendorId;
    private String neTypeId;
    private String cmdModeAlias;
    /**
     * The IP and port are both kept as strings; nothing here parses or checks them.
     */
    private String appIp;
    private String appPort;

    public List<Map<String, String>> getMidCmdScript() {
        return midCmdScript;
    }

    /**
     * Setters store the given reference as is, so the caller and this object share the same list
     * or map.
     */
    public void setMidCmdScript(List<Map<String, String>> midCmdScript) {
        this.midCmdScript = midCmdScript;
    }

    public Map<String, Map<String, String>> getCmdModeInfoMap() {
        return cmdModeInfoMap;
    }

    public void setCmdModeInfoMap(Map<String, Map<String, String>> cmdModeInfoMap) {
        this.cmdModeInfoMap = cmdModeInfoMap;
    }

    public Map<String, Map<String, List<Map<String, String>>>> getCmdEndFlagMap() {
        return cmdEndFlagMap;
    }

    public void setCmdEndFlagMap(Map<String, Map<String, List<Map<String, String>>>> cmdEndFlagMap) {
        this.cmdEndFlagMap = cmdEndFlagMap;
    }

    public Map<String, String> getCmdModeSwitchMap() {
        return cmdModeSwitchMap;
    }

    public void setCmdModeSwitchMap(Map<String, String> cmdModeSwitchMap) {
        this.cmdModeSwitchMap = cmdModeSwitchMap;
    }

    public String getCharsetEncoding() {
        return charsetEncoding;
    }

    public void setCharsetEncoding(String charsetEncoding) {
        this.charsetEncoding = charsetEncoding;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getNeTypeId() {
        return neTypeId;
    }

    public void setNeTypeId(String neTypeId) {
        this.neTypeId = neTypeId;
    }

    public String getCmdModeAlias() {
        return cmdModeAlias;
    }

    public void setCmdModeAlias(String cmdModeAlias) {
        this.cmdModeAlias = cmdModeAlias;
    }

	public String getAppIp() {
		return appIp;
	}

	public void setAppIp(String appIp) {
		this.appIp = appIp;
	}

	public String getAppPort() {
		return appPort;
	}

	public void setAppPort(String appPort) {
		this.appPort = appPort;
	}
    
    
}
