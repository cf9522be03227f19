/*
 * JAXB binding for the grant request body, bound field by field, with the element order fixed by
 * propOrder as in0 then in1.
 */
package com.huawei.nsm.cas.webservice.unmp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for grant: two strings, in0 (the ticket-granting ticket) then in1 (the service).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "in0", "in1" })
@XmlRootElement(name = "grant")
public class Grant {

	// Both elements are required and nillable, so a null value is written as an explicit nil
	// element and is never left out.
	@XmlElement(required = true, nillable=true)
    protected String in0;
    @XmlElement(required = true, nillable=true)
    protected String in1;
    
    public String getIn0() {
        return in0;
    }
    
    public void setIn0(String value) {
        this.in0 = value;
    }
    
    public String getIn1() {
        return in1;
    }
    
    public void setIn1(String value) {
        this.in1 = value;
    }

}
