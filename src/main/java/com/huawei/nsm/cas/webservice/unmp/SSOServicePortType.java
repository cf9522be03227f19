/*
 * Remote interface of the SSO service in wrapper style: for each operation JAX-WS packs the
 * arguments into the class named by RequestWrapper, sending them as elements in0 and in1, and
 * unpacks the out element of the ResponseWrapper class as the return value. Client code obtains an
 * implementation from SSOService.getSSOServiceHttpPort. The operations exchange plain Strings and
 * the type package's AppInfo, credentials and result classes; destroy alone returns nothing.
 */
package com.huawei.nsm.cas.webservice.unmp;

import com.huawei.nsm.cas.webservice.unmp.type.AppInfo;
import com.huawei.nsm.cas.webservice.unmp.type.GrantCallResult;
import com.huawei.nsm.cas.webservice.unmp.type.LoginCallResult;
import com.huawei.nsm.cas.webservice.unmp.type.UsernamePasswordCredentials;
import com.huawei.nsm.cas.webservice.unmp.type.ValidateCallResult;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Name and namespace identify the port type to JAX-WS. Every WebParam, WebResult and wrapper below
 * repeats the same namespace, and package-info gives it to the wrapper classes, so changing it
 * means changing each of these together.
 */
@WebService(name = "SSOServicePortType", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
@XmlSeeAlso({
    // Both registries are listed so the JAXB context built for the proxy knows the data types of
    // the type package and this package's wrapper classes, which the annotations below name only
    // as class-name strings.
    com.huawei.nsm.cas.webservice.unmp.type.ObjectFactory.class,
    ObjectFactory.class
})

public interface SSOServicePortType {

    /**
     * 
     * @return
     *     returns com.huawei.nsm.cas.webservice.unmp.type.LoginCallResult
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
    @RequestWrapper(localName = "login", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.Login")
    @ResponseWrapper(localName = "loginResponse", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.LoginResponse")
    public LoginCallResult login(
        @WebParam(name = "in0", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
        AppInfo in0,
        @WebParam(name = "in1", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
        UsernamePasswordCredentials in1);

    // Without a WebResult, destroy expects a destroyResponse element with no content, mapped to
    // the empty DestroyResponse class, and returns void; only in0, a String, is sent inside the
    // destroy wrapper.
    @WebMethod
    @RequestWrapper(localName = "destroy", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.Destroy")
    @ResponseWrapper(localName = "destroyResponse", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.DestroyResponse")
    public void destroy(
        @WebParam(name = "in0", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
        String in0);

    /**
     * 
     * @return
     *     returns com.huawei.nsm.cas.webservice.unmp.type.ValidateCallResult
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
    @RequestWrapper(localName = "validate", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.Validate")
    @ResponseWrapper(localName = "validateResponse", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.ValidateResponse")
    public ValidateCallResult validate(
        @WebParam(name = "in0", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
        String in0,
        @WebParam(name = "in1", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
        String in1);

    /**
     * 
     * @return
     *     returns com.huawei.nsm.cas.webservice.unmp.type.LoginCallResult
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
    @RequestWrapper(localName = "delegate", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.Delegate")
    @ResponseWrapper(localName = "delegateResponse", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.DelegateResponse")
    public LoginCallResult delegate(
        @WebParam(name = "in0", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
        String in0,
        @WebParam(name = "in1", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
        UsernamePasswordCredentials in1);

    /**
     * 
     * @return
     *     returns com.huawei.nsm.cas.webservice.unmp.type.GrantCallResult
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
    @RequestWrapper(localName = "grant", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.Grant")
    @ResponseWrapper(localName = "grantResponse", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", className = "com.huawei.nsm.cas.webservice.unmp.GrantResponse")
    public GrantCallResult grant(
        @WebParam(name = "in0", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
        String in0,
        @WebParam(name = "in1", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com")
        String in1);

}
