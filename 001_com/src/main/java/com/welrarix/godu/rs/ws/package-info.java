/**
 * Puts this package's JAXB classes in one namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com", elementFormDefault = XmlNsForm.QUALIFIED)
package com.welrarix.godu.rs.ws;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
