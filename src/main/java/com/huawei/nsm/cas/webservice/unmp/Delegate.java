/*
 * Request wrapper for the delegate operation. JAX-WS copies the call's String argument into in0
 * and its credentials into in1, and JAXB writes them in that order inside a delegate element.
 */
package com.huawei.nsm.cas.webservice.unmp;

import com.huawei.nsm.cas.webservice.unmp.type.UsernamePasswordCredentials;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "in0", "in1" })
@XmlRootElement(name = "delegate")
public class Delegate {

	// Required plus nillable means the element is always written; a null value goes out as an
	// explicitly nil element instead of being left out.
	@XmlElement(required = true, nillable=true)
    protected String in0;
    @XmlElement(required = true, nillable=true)
    protected UsernamePasswordCredentials in1;
    
    public String getIn0() {
        return in0;
    }
    
    public void setIn0(String value) {
        this.in0 = value;
    }
    
    public UsernamePasswordCredentials getIn1() {
        return in1;
    }
    
    public void setIn1(UsernamePasswordCredentials value) {
        this.in1 = value;
    }

}
