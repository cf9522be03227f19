package com.welrarix.godu.rs.ws;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in this package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SearchResResponse }
     * 
     */
    public SearchResResponse createSearchResResponse() {
        // QuerySysResPortType lists this registry in @XmlSeeAlso, so JAXB learns the six wrapper
        // types through it. Each factory method returns a fresh, empty instance.
        return new SearchResResponse();
    }

    /**
     * Create an instance of {@link GetMultPwdResponse }
     * 
     */
    public GetMultPwdResponse createGetMultPwdResponse() {
        return new GetMultPwdResponse();
    }

    /**
     * Create an instance of {@link GetMultPwd }
     * 
     */
    public GetMultPwd createGetMultPwd() {
        return new GetMultPwd();
    }

    /**
     * Create an instance of {@link GetPwdResponse }
     * 
     */
    public GetPwdResponse createGetPwdResponse() {
        return new GetPwdResponse();
    }

    /**
     * Create an instance of {@link GetPwd }
     * 
     */
    public GetPwd createGetPwd() {
        return new GetPwd();
    }

    /**
     * Create an instance of {@link SearchRes }
     * 
     */
    public SearchRes createSearchRes() {
        return new SearchRes();
    }

}
