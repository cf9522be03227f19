package com.welrarix.godu.rs.pojo;

/**
 * One account entry of a batch answer of the 4A password service (getMultPwd), as
 * Info4AUtil.parseBatchAccount reads it: the account fields of Account4A plus the entry's
 * result, its message and the service and account it answers.
 */
public class Account4ABatch extends Account4A {

	private String result;
	private String resultMsg;
	private String servicename;
	private String accountname;

	public void setResult(String result) {
		this.result = result;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}
}
