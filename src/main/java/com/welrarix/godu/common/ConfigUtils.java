/*
 * Mutable settings bean for state reporting, application identity, a zk host and timeout, and
 * session monitoring, each with a plain getter and setter. The defaults set here apply until a
 * setter runs: state sending is off with a period of 10, monitoring is off, and the timer timeout
 * is 120.
 */
package com.welrarix.godu.common;

public class ConfigUtils {
	
/**
 * The unit is not stated in this class; 10 holds until setStateSendTime overrides it.
 */
private   int stateSendTime=10;
	
	private boolean sendState=false;
	
	private String stateReceiveIp;
	
	/**
	 * Defaults to 0, and stateReceiveIp to null, when never set.
	 */
	private int stateReceivePort;
	
	/**
	 * The app fields are Strings that default to null, including appPort, unlike the int
	 * stateReceivePort, so a caller that needs a number must parse it.
	 */
	private String appId  =null;
	
	private String appName =null;
	
	private String appDesc  =null;
	
	private String appHost =null;
	
	private String appPort =null;
	
	private String wsdlUrl =null;
	
	private String zkHost =null;
	
	/**
	 * Stays 0 unless set.
	 */
	private int zkConTimeout =0;
	
	
	/*session配置*/
	/**
	 * 是否打印当前的session数
	 */
	private  boolean monitorSession=false;//默认不打印
	/**
	 * 多久打印一次，单位秒
	 */
	private	int monitorTime=30;//默认30秒
	/**
	 * 定时器配置的超时时间，单位秒
	 */
	private int timeOut = 120 ;

	public int getStateSendTime() {
		return stateSendTime;
	}

	public void setStateSendTime(int stateSendTime) {
		this.stateSendTime = stateSendTime;
	}

	public boolean isSendState() {
		return sendState;
	}

	public void setSendState(boolean sendState) {
		this.sendState = sendState;
	}

	public String getStateReceiveIp() {
		return stateReceiveIp;
	}

	public void setStateReceiveIp(String stateReceiveIp) {
		this.stateReceiveIp = stateReceiveIp;
	}

	public int getStateReceivePort() {
		return stateReceivePort;
	}

	public void setStateReceivePort(int stateReceivePort) {
		this.stateReceivePort = stateReceivePort;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public String getAppHost() {
		return appHost;
	}

	public void setAppHost(String appHost) {
		this.appHost = appHost;
	}

	public String getAppPort() {
		return appPort;
	}

	public void setAppPort(String appPort) {
		this.appPort = appPort;
	}

	public String getWsdlUrl() {
		return wsdlUrl;
	}

	public void setWsdlUrl(String wsdlUrl) {
		this.wsdlUrl = wsdlUrl;
	}

	public String getZkHost() {
		return zkHost;
	}

	public void setZkHost(String zkHost) {
		this.zkHost = zkHost;
	}

	public int getZkConTimeout() {
		return zkConTimeout;
	}

	public void setZkConTimeout(int zkConTimeout) {
		this.zkConTimeout = zkConTimeout;
	}

	public boolean isMonitorSession() {
		return monitorSession;
	}

	public void setMonitorSession(boolean monitorSession) {
		this.monitorSession = monitorSession;
	}

	public int getMonitorTime() {
		return monitorTime;
	}

	public void setMonitorTime(int monitorTime) {
		this.monitorTime = monitorTime;
	}

	public int getTimeOut() {
		return timeOut;
	}

	/**
	 * Setters accept any value, including 0 or negatives; nothing here checks ranges.
	 */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
	
}
