/*
 * Service endpoint interface declaring three operations, searchRes, getMultPwd and getPwd. Each
 * takes one string parameter in0 and returns one string element named out. The JAX-WS runtime
 * builds a proxy for it through AccService.getAccServiceHttpPort. It wraps each argument and
 * result in the request and response classes named in the method annotations. Any structured
 * payload travels as plain text inside the single string.
 */
package com.welrarix.godu.rs.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Name and namespace identify the WSDL portType this interface is bound to, and match the QNames
 * used in AccService.
 */
@WebService(name = "AccServicePortType", targetNamespace = "http://webservices.accbox.trustmo.com")
@XmlSeeAlso({
    // Points JAXB at ObjectFactory, so the six wrapper classes it creates are known when
    // marshalling requests and unmarshalling responses.
    ObjectFactory.class
})
public interface AccServicePortType {


    /**
     * 服务方法
     * 
     * @param in0
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://webservices.accbox.trustmo.com")
    @RequestWrapper(localName = "searchRes", targetNamespace = "http://webservices.accbox.trustmo.com", className = "com.welrarix.godu.rs.ws.SearchRes")
    @ResponseWrapper(localName = "searchResResponse", targetNamespace = "http://webservices.accbox.trustmo.com", className = "com.welrarix.godu.rs.ws.SearchResResponse")
    public String searchRes(
        @WebParam(name = "in0", targetNamespace = "http://webservices.accbox.trustmo.com")
        String in0);

    /**
     * 
     * @param in0
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://webservices.accbox.trustmo.com")
    @RequestWrapper(localName = "getMultPwd", targetNamespace = "http://webservices.accbox.trustmo.com", className = "com.welrarix.godu.rs.ws.GetMultPwd")
    @ResponseWrapper(localName = "getMultPwdResponse", targetNamespace = "http://webservices.accbox.trustmo.com", className = "com.welrarix.godu.rs.ws.GetMultPwdResponse")
    public String getMultPwd(
        @WebParam(name = "in0", targetNamespace = "http://webservices.accbox.trustmo.com")
        String in0);

    /**
     * 
     * @param in0
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://webservices.accbox.trustmo.com")
    @RequestWrapper(localName = "getPwd", targetNamespace = "http://webservices.accbox.trustmo.com", className = "com.welrarix.godu.rs.ws.GetPwd")
    @ResponseWrapper(localName = "getPwdResponse", targetNamespace = "http://webservices.accbox.trustmo.com", className = "com.welrarix.godu.rs.ws.GetPwdResponse")
    public String getPwd(
        @WebParam(name = "in0", targetNamespace = "http://webservices.accbox.trustmo.com")
        String in0);

}
