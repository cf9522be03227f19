/*
 * Response wrapper for grant: JAXB reads the grantResponse element into out, and JAX-WS returns
 * that GrantCallResult to the caller of grant.
 */
package com.huawei.nsm.cas.webservice.unmp;

import com.huawei.nsm.cas.webservice.unmp.type.GrantCallResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "out" })
@XmlRootElement(name = "grantResponse")
public class GrantResponse {

	// The element must be present; a null result arrives as a nil element and surfaces as null.
	@XmlElement(required = true, nillable=true)
    protected GrantCallResult out;
    
    public GrantCallResult getOut() {
        return out;
    }
    
    public void setOut(GrantCallResult value) {
        this.out = value;
    }

}
