/**
 * Puts every class of this package in the service namespace, with qualified local elements.
 */
@XmlSchema(namespace = "http://unmp.webservice.cas.nsm.huawei.com", elementFormDefault = XmlNsForm.QUALIFIED)
package com.huawei.nsm.cas.webservice.unmp;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
