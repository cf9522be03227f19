/*
 * Response wrapper for validate: JAXB reads the out child of validateResponse into out, which
 * JAX-WS returns from validate as a ValidateCallResult.
 */
package com.huawei.nsm.cas.webservice.unmp;

import com.huawei.nsm.cas.webservice.unmp.type.ValidateCallResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "out" })
@XmlRootElement(name = "validateResponse")
public class ValidateResponse {

	// Required and nillable: the element is always present, written as nil when out is null.
	@XmlElement(required = true, nillable=true)
    protected ValidateCallResult out;
    
    public ValidateCallResult getOut() {
        return out;
    }
    
    public void setOut(ValidateCallResult value) {
        this.out = value;
    }
}
