/*
 * Response wrapper for login: the out child of loginResponse is read into out and returned from
 * the login call as a LoginCallResult.
 */
package com.huawei.nsm.cas.webservice.unmp;

import com.huawei.nsm.cas.webservice.unmp.type.LoginCallResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "out" })
@XmlRootElement(name = "loginResponse")
public class LoginResponse {

	// Marked required and nillable, so out is always written, as a nil element when null.
	@XmlElement(required = true, nillable=true)
    protected LoginCallResult out;
    
    public LoginCallResult getOut() {
        return out;
    }
    
    public void setOut(LoginCallResult value) {
        this.out = value;
    }
}
