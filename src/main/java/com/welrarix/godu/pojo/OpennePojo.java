/*
 * Fills six string fields from a command line of key=value tokens, parsed once by the String
 * constructor, or from the setters. After the token pass, a single-quoted ne value overrides the
 * token result, so it may contain spaces.
 */
package com.welrarix.godu.pojo;

public class OpennePojo {
	private String neID;
	private String inf;
	private String user;
	private String pswd;
	private String app;
	private String goduUser;

	public OpennePojo() {

	}

	/**
	 * A null cmd throws NullPointerException at split. Keys it does not recognise are ignored, and
	 * their fields stay null.
	 */
	public OpennePojo(String cmd) {
		init(cmd);
	}

	/**
	 * Reads whitespace-separated key=value tokens with case-insensitive keys. A later repeat of a
	 * key wins.
	 */
	private void init(String cmd) {
		// 按照空白分隔字符串
		String[] parms = cmd.split("\\s+");
		// 按照等号分隔字符串
		for (String part : parms) {
			// Only tokens with exactly one "=" and a non-empty value count, so "pswd=a=b" and
			// "ne=" both leave the field unset.
			String[] temp = part.split("=");
			String key = temp[0];
			if (key.equalsIgnoreCase("ne") && temp.length == 2) {
				this.neID = temp[1];
			}
			if (key.equalsIgnoreCase("inf") && temp.length == 2) {
				this.inf = temp[1];
			}
			if (key.equalsIgnoreCase("user") && temp.length == 2) {
				this.user = temp[1];
			}
			if (key.equalsIgnoreCase("pswd") && temp.length == 2) {
				this.pswd = temp[1];
			}
			if (key.equalsIgnoreCase("app") && temp.length == 2) {
				this.app = temp[1];
			}
			if (key.equalsIgnoreCase("goduUser") && temp.length == 2) {
				this.goduUser = temp[1];
			}
		}

		// 如果NeID有单引号，按照单引号解析网元标识字符串
		if (cmd.contains("'")) {
			// For "ne='a b' user=x", the token pass sets neID to "'a". Splitting on quotes then
			// gives "ne=", "a b" and " user=x", so neID becomes "a b".
			String[] values = cmd.split("'");
			for (int i = 0; i < values.length; i++) {
				String value = values[i];
				// A segment counts only if it ends in ne=, in any case, either at its start or
				// after whitespace, so "xne=" is skipped. The last such quoted value wins.
				if (value.matches("(?is)(.*\\s)?ne=") && (i+1)<values.length) {
					this.neID = values[i + 1];
				}
			}
		}

	}

	public String getNeID() {
		return neID;
	}

	public void setNeID(String neID) {
		this.neID = neID;
	}

	public String getInf() {
		return inf;
	}

	public void setInf(String inf) {
		this.inf = inf;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPswd() {
		return pswd;
	}

	public void setPswd(String pswd) {
		this.pswd = pswd;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getGoduUser() {
		return goduUser;
	}

	public void setGoduUser(String goduUser) {
		this.goduUser = goduUser;
	}

	public static void main(String[] args) {
		// Prints true, since "api_s" is api_ followed by non-space characters.
		String cmd = "api_s";
		System.out.println(cmd.toLowerCase().matches("api_\\S+"));
	}

}
