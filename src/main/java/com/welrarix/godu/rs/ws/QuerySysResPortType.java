/*
 * Service endpoint interface that declares three remote operations on the server's namespace. Each
 * one sends a single String as element in0 inside a request wrapper and returns a single String
 * from element out inside a response wrapper. @XmlSeeAlso registers ObjectFactory so JAXB knows
 * the wrapper classes. The interface treats the strings as plain text and does not read their
 * content.
 */
package com.welrarix.godu.rs.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com", name = "QuerySysResPortType")
@XmlSeeAlso({ObjectFactory.class})
public interface QuerySysResPortType {

    // Sent as a getPwd wrapper element, and the result is read from the out child of
    // getPwdResponse.
    @RequestWrapper(localName = "getPwd", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com", className = "com.ultrapower.iam.server.webservice.scgk.sysres.GetPwd")
    @WebMethod
    @ResponseWrapper(localName = "getPwdResponse", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com", className = "com.ultrapower.iam.server.webservice.scgk.sysres.GetPwdResponse")
    @WebResult(name = "out", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com")
    public java.lang.String getPwd(

        @WebParam(name = "in0", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com")
        java.lang.String in0
    );

    // Sent as a searchRes wrapper element, with the same in0/out shape and a searchResResponse
    // wrapper around the reply.
    @RequestWrapper(localName = "searchRes", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com", className = "com.ultrapower.iam.server.webservice.scgk.sysres.SearchRes")
    @WebMethod
    @ResponseWrapper(localName = "searchResResponse", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com", className = "com.ultrapower.iam.server.webservice.scgk.sysres.SearchResResponse")
    @WebResult(name = "out", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com")
    public java.lang.String searchRes(

        @WebParam(name = "in0", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com")
        java.lang.String in0
    );

    // Sent as a getMultPwd wrapper element, and the single string answer comes back inside
    // getMultPwdResponse.
    @RequestWrapper(localName = "getMultPwd", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com", className = "com.ultrapower.iam.server.webservice.scgk.sysres.GetMultPwd")
    @WebMethod
    @ResponseWrapper(localName = "getMultPwdResponse", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com", className = "com.ultrapower.iam.server.webservice.scgk.sysres.GetMultPwdResponse")
    @WebResult(name = "out", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com")
    public java.lang.String getMultPwd(

        @WebParam(name = "in0", targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com")
        java.lang.String in0
    );
}
