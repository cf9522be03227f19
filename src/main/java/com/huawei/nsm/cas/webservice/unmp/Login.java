/*
 * Request wrapper for login: JAX-WS places the AppInfo argument in in0 and the credentials in in1,
 * and JAXB writes them in that order inside a login element.
 */
package com.huawei.nsm.cas.webservice.unmp;

import com.huawei.nsm.cas.webservice.unmp.type.AppInfo;
import com.huawei.nsm.cas.webservice.unmp.type.UsernamePasswordCredentials;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty type name makes this an anonymous type of the login element; propOrder must list every
 * bound field, so a new field needs an entry here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "in0", "in1" })
@XmlRootElement(name = "login")
public class Login {

	@XmlElement(required = true, nillable=true)
    protected AppInfo in0;
    @XmlElement(required = true, nillable=true)
    protected UsernamePasswordCredentials in1;
    
    
    public AppInfo getIn0() {
        return in0;
    }
    
    public void setIn0(AppInfo value) {
        this.in0 = value;
    }
    
    public UsernamePasswordCredentials getIn1() {
        return in1;
    }
    
    public void setIn1(UsernamePasswordCredentials value) {
        this.in1 = value;
    }
}
