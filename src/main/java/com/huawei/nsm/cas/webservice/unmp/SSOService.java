/*
 * JAX-WS client entry point: a constructor loads the service description, and
 * getSSOServiceHttpPort then returns a proxy implementing SSOServicePortType for the
 * SSOServiceHttpPort endpoint, through which login, validate, delegate, grant and destroy calls
 * are sent.
 */
package com.huawei.nsm.cas.webservice.unmp;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SSOService", targetNamespace = "http://unmp.webservice.cas.nsm.huawei.com", wsdlLocation = "file:/C:/Users/user/Desktop/SSOService.wsdl")
public class SSOService
    extends Service
{

    /**
     * Lets the caller supply both the description location and the service name.
     */
    public SSOService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Resolves wsdlDir against this class's package directory, so "SSOService.wsdl" points to a
     * file beside the compiled class, while a string with its own scheme replaces that base; a
     * malformed result throws MalformedURLException.
     */
    public SSOService(String wsdlDir) throws MalformedURLException {
        super(new URL(SSOService.class.getResource("."),wsdlDir),new QName("http://unmp.webservice.cas.nsm.huawei.com", "SSOService"));
    }

    /**
     * 
     * @return
     *     returns SSOServicePortType
     */
    @WebEndpoint(name = "SSOServiceHttpPort")
    public SSOServicePortType getSSOServiceHttpPort() {
        return super.getPort(new QName("http://unmp.webservice.cas.nsm.huawei.com", "SSOServiceHttpPort"), SSOServicePortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SSOServicePortType
     */
    @WebEndpoint(name = "SSOServiceHttpPort")
    public SSOServicePortType getSSOServiceHttpPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://unmp.webservice.cas.nsm.huawei.com", "SSOServiceHttpPort"), SSOServicePortType.class, features);
    }

}
