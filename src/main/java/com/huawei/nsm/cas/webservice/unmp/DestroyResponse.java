/*
 * Empty response wrapper for destroy: the reply element carries no children, which matches the
 * void return.
 */
package com.huawei.nsm.cas.webservice.unmp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "destroyResponse")
public class DestroyResponse {

}
