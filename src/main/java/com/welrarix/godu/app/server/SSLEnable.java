/*
 * Holds SSL settings: an enable flag, a keystore path, an opbyterm flag that starts true, and a
 * mode string that starts as one-way. isTowWay reports whether the mode is two-way, ignoring case.
 */
package com.welrarix.godu.app.server;

public class SSLEnable {

    public static final String  MODE_ONEWAY = "oneway";
    public static final String  MODE_TWOWAY = "twoway";

    private boolean enable;
    private boolean opbyterm = true;
    private String jksPath;
    private String mode     = MODE_ONEWAY;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getJksPath() {
        return jksPath;
    }

    public void setJksPath(String jksPath) {
        this.jksPath = jksPath;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isTowWay() {
        // Mode must not be null here, because setMode(null) would make this call throw
        // NullPointerException.
        return mode.equalsIgnoreCase(MODE_TWOWAY);
    }

    public boolean isOpbyterm() {
        return opbyterm;
    }

    public void setOpbyterm(boolean opbyterm) {
        this.opbyterm = opbyterm;
    }

}
