/*
 * JAXB binding for the destroy request body: one string element, in0, bound straight to its field,
 * required and nillable, so a null value is marshalled as an explicit nil element instead of being
 * left out.
 */
package com.huawei.nsm.cas.webservice.unmp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for destroy: in0 is the ticket to end.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "in0" })
@XmlRootElement(name = "destroy")
public class Destroy {

	@XmlElement(required = true, nillable=true)
    protected String in0;
    
    public String getIn0() {
        return in0;
    }
    
    public void setIn0(String value) {
        this.in0 = value;
    }

}
