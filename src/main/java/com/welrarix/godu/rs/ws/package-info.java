/**
 * Makes the elements of this package's wrapper classes qualified with the service namespace by
 * default.
 */
@XmlSchema(namespace = "http://webservices.accbox.trustmo.com", elementFormDefault = XmlNsForm.QUALIFIED)
package com.welrarix.godu.rs.ws;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
