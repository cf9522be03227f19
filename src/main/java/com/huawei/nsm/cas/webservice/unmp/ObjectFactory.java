/*
 * Registry JAXB uses to create this package's request and response wrapper classes; each method
 * returns a fresh, empty instance, and the service interface lists this class so the context loads
 * all of them.
 */
package com.huawei.nsm.cas.webservice.unmp;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    /**
     * JAXB needs a public no-argument constructor to instantiate the registry.
     */
    public ObjectFactory() {
    }

    public ValidateResponse createValidateResponse() {
        return new ValidateResponse();
    }

    public Grant createGrant() {
        return new Grant();
    }

    public Validate createValidate() {
        return new Validate();
    }

    public DestroyResponse createDestroyResponse() {
        return new DestroyResponse();
    }

    public Login createLogin() {
        return new Login();
    }

    public GrantResponse createGrantResponse() {
        return new GrantResponse();
    }

    public LoginResponse createLoginResponse() {
        return new LoginResponse();
    }

    public Destroy createDestroy() {
        return new Destroy();
    }

    public Delegate createDelegate() {
        return new Delegate();
    }

    public DelegateResponse createDelegateResponse() {
        return new DelegateResponse();
    }

}
