/*
 * JAX-WS client for the AccService web service that resolves its WSDL location once, when the
 * class loads, and hands out AccServicePortType proxies. The location comes from the 4A.url
 * configuration value, resolved against the directory of this class. The no-argument constructor
 * uses that resolved location; the other lets a caller supply both location and service name. Each
 * getAccServiceHttpPort call asks the JAX-WS runtime for a proxy bound to the AccServiceHttpPort
 * port.
 */
package com.welrarix.godu.rs.ws;

import com.welrarix.godu.rs.util.ResourceConfigUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AccService", targetNamespace = "http://webservices.accbox.trustmo.com", wsdlLocation = "file:/F:/GODU3.0/四川20140611/wsdl文件/AccService.wsdl.xml")
public class AccService
    extends Service
{

    private final static URL ACCSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.welrarix.godu.rs.ws.AccService.class.getName());

    static {
        String wsdlDir = ResourceConfigUtil.getInstance().getProValue("4A.url");
        URL url = null;
        try {
            URL baseUrl;
            // Resolves against this class's package directory. A relative value lands beside the
            // class file, while a value carrying its own scheme ignores this base.
            baseUrl = com.welrarix.godu.rs.ws.AccService.class.getResource(".");
            url = new URL(baseUrl, wsdlDir);
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: " + wsdlDir + ", retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Stays null when the URL could not be built, and the no-argument constructor passes it on
        // unchanged.
        ACCSERVICE_WSDL_LOCATION = url;
    }


    public AccService(URL wsdlLocation, QName serviceName){
        super(wsdlLocation, serviceName);
    }

    public AccService(){
        // The service QName must match the service element of the loaded WSDL for the runtime to
        // locate the port.
        super(ACCSERVICE_WSDL_LOCATION, new QName("http://webservices.accbox.trustmo.com", "AccService"));
    }

    /**
     * 
     * @return
     *     returns AccServicePortType
     */
    @WebEndpoint(name = "AccServiceHttpPort")
    public AccServicePortType getAccServiceHttpPort(){
        // Port name and interface together select which endpoint of the WSDL the proxy is bound
        // to.
        return super.getPort(new QName("http://webservices.accbox.trustmo.com", "AccServiceHttpPort"), AccServicePortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AccServicePortType
     */
    @WebEndpoint(name = "AccServiceHttpPort")
    public AccServicePortType getAccServiceHttpPort(WebServiceFeature... features){
        return super.getPort(new QName("http://webservices.accbox.trustmo.com", "AccServiceHttpPort"), AccServicePortType.class, features);
    }

}
