/*
 * Parses an open-NE command line of key=value tokens into fields such as NE id, interface,
 * credentials, application, reset flag, and session id and name, with plain getters and setters.
 */
package com.welrarix.godu.rs.pojo;

public class OpennePojo {
	
	private String neID;
	private String inf;
	private String user;
	private String pswd;
	private String app;
	private String goduUser;
	private boolean reset;//是否重新加载资源
	private int sid;
	private String sname;
	
	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public OpennePojo(){
		
	}
	
	public OpennePojo(String cmd){
		init(cmd);
	}
	
	/**
	 * Keys match case-insensitively and unknown keys are ignored. A missing or empty value becomes
	 * null, and a later duplicate overwrites an earlier one. For example, "ne=N1 user=admin
	 * reset=true sid=7" sets neID N1, user admin, reset true and sid 7.
	 */
	private void init(String cmd){
		String [] parms = cmd.split("\\s+");
		for(String str : parms){
			String [] temp = str.split("=", 2);
			String key = temp[0];
			String value = "";
			if(temp.length==1 || temp[1].isEmpty()){
				value = null;
			}else{
				value = temp[1];
			}
			if(key.equalsIgnoreCase("ne")){
				neID = value;
			}
			if(key.equalsIgnoreCase("inf")){
				inf = value;
			}
			if(key.equalsIgnoreCase("user")){
				user = value;
			}
			if(key.equalsIgnoreCase("pswd")){
				pswd = value;
			}
			if(key.equalsIgnoreCase("app")){
				app = value;
			}
			if(key.equalsIgnoreCase("goduUser")){
				goduUser = value;
			}
			if(key.equalsIgnoreCase("reset")){
				// Only the exact lowercase "true" sets reset; "TRUE" or a null value gives false.
				reset = "true".equals(value)?true:false;
			}
			
			if(key.equalsIgnoreCase("sid")){
				// Integer.valueOf throws NumberFormatException on a non-numeric or null value, so
				// "sid" or "sid=" aborts the whole parse.
				sid = Integer.valueOf(value);
			}
			
			if(key.equalsIgnoreCase("sname")){
				sname = value;
			}
		}
		
		// Second pass for a quoted ne value that contains spaces: "ne='A B' user=x" yields "A B".
		// It works when "ne=" starts the command or follows whitespace; the key is case-insensitive.
		if(cmd.contains("'")){
			String [] values = cmd.split("'");
			for(int i = 0; i < values.length; i ++){
				String str = (String)values[i];
				if(str.matches("(?is)(.*\\s)?ne=")){
					if((i+1)<values.length){
						// For "ne='A B'" the first pass left "'A" in neID, and this overwrites it;
						// if several quoted ne values occur, the last one wins.
						neID = values[i+1];
						System.out.println("-----"+neID);
					}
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
	public boolean isReset() {
		return reset;
	}
	public void setReset(boolean reset) {
		this.reset = reset;
	}
	
}
