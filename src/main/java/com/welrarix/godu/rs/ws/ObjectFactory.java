package com.welrarix.godu.rs.ws;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The JAXB registry for this package, with one factory method for each wrapper class named by
 * AccServicePortType.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * JAXB instantiates this registry itself, so a public no-arg constructor must stay.
     */
    public ObjectFactory() {
    }

    /**
     * Create a new GetMultPwdResponse object.
     */
    public GetMultPwdResponse createGetMultPwdResponse() {
        return new GetMultPwdResponse();
    }

    /**
     * Create a new SearchResResponse object.
     */
    public SearchResResponse createSearchResResponse() {
        return new SearchResResponse();
    }

    /**
     * Create a new SearchRes object.
     */
    public SearchRes createSearchRes() {
        return new SearchRes();
    }

    /**
     * Create a new GetPwdResponse object.
     */
    public GetPwdResponse createGetPwdResponse() {
        return new GetPwdResponse();
    }

    /**
     * Create a new GetMultPwd object.
     */
    public GetMultPwd createGetMultPwd() {
        return new GetMultPwd();
    }

    /**
     * Create a new GetPwd object.
     */
    public GetPwd createGetPwd() {
        return new GetPwd();
    }

}
