/**
 * Gives this package's bound classes one default XML namespace and namespace-qualified element
 * names.
 */
@XmlSchema(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", elementFormDefault = XmlNsForm.QUALIFIED)
package com.huawei.nsm.cas.webservice.unmp.type;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
