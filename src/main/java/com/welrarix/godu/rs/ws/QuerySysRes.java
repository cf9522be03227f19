/*
 * JAX-WS client Service that gives proxies implementing QuerySysResPortType. The default WSDL URL
 * is built once in a static block. The constructors that take no URL read it through
 * __getWsdlLocation, while the others use the location and service name the caller passes in.
 * getQuerySysResHttpPort then returns the port proxy, with or without extra features.
 */
package com.welrarix.godu.rs.ws;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "QuerySysRes", 
                  wsdlLocation = "http://ams.example/ams/account_service/services/QuerySysRes?wsdl",
                  targetNamespace = "http://sysres.scgk.webservice.server.iam.ultrapower.com") 
public class QuerySysRes extends Service {

    private final static URL QUERYSYSRES_WSDL_LOCATION;
    private final static WebServiceException QUERYSYSRES_EXCEPTION;
    private final static QName QUERYSYSRES_QNAME = new QName("http://sysres.scgk.webservice.server.iam.ultrapower.com", "QuerySysRes");

    static {
        // A malformed URL is stored as an exception instead of being thrown, so the class still
        // loads. The failure only shows when a no-URL constructor runs.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://ams.example/ams/account_service/services/QuerySysRes?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        QUERYSYSRES_WSDL_LOCATION = url;
        QUERYSYSRES_EXCEPTION = e;
    }

    /**
     * This throws the stored WebServiceException before Service is set up if the built-in URL was
     * invalid.
     */
    public QuerySysRes() {
        super(__getWsdlLocation(), QUERYSYSRES_QNAME);
    }
    
    public QuerySysRes(WebServiceFeature ... features) {
        super(__getWsdlLocation(), QUERYSYSRES_QNAME, features);
    }

    public QuerySysRes(URL wsdlLocation) {
        super(wsdlLocation, QUERYSYSRES_QNAME);
    }

    public QuerySysRes(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, QUERYSYSRES_QNAME, features);
    }

    /**
     * Lets a caller replace the default service QName, which must then match a service in the
     * given WSDL.
     */
    public QuerySysRes(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public QuerySysRes(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    

    /**
     *
     * @return
     *     returns QuerySysResPortType
     */
    @WebEndpoint(name = "QuerySysResHttpPort")
    public QuerySysResPortType getQuerySysResHttpPort() {
        // This port QName must match the port declared in the WSDL, or getPort cannot resolve it.
        return super.getPort(new QName("http://sysres.scgk.webservice.server.iam.ultrapower.com", "QuerySysResHttpPort"), QuerySysResPortType.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns QuerySysResPortType
     */
    @WebEndpoint(name = "QuerySysResHttpPort")
    public QuerySysResPortType getQuerySysResHttpPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://sysres.scgk.webservice.server.iam.ultrapower.com", "QuerySysResHttpPort"), QuerySysResPortType.class, features);
    }

    /**
     * 默认WSDL地址无效时抛出初始化时记录的异常
     */
    private static URL __getWsdlLocation() {
        // This rethrows the same exception instance on every call once the URL has failed to
        // build.
        if (QUERYSYSRES_EXCEPTION != null) {
            throw QUERYSYSRES_EXCEPTION;
        }
        return QUERYSYSRES_WSDL_LOCATION;
    }

}
