/*
 * Abstract base for invokers that take a request as an XML string and return an untyped result.
 * Subclasses must implement the single, service-name and batch variants.
 */
package com.welrarix.godu.rs.webService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 调用webService接口的基类
 */
public abstract class AWebServiceInvoker {
    /**
     * Public and per instance, but always named after this base class, so subclass instances log
     * under the base class name.
     */
    public Logger log = LoggerFactory.getLogger(AWebServiceInvoker.class);
    
    public abstract Object invoke(String xmlStr) throws Exception;
    
    /**
     * 根据传入参数调用对应的webservice服务
     * @param xmlStr
     * @throws Exception
     */
    public abstract Object invokeServiceName(String xmlStr) throws Exception;
    
    /**
     * 请求带有多个资源
     * @param xmlStr
     * @return
     * @throws Exception
     */
    public abstract Object invokeBatch(String xmlStr) throws Exception;
}
