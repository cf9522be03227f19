package com.welrarix.godu.rs.webService;

import com.welrarix.godu.rs.ws.AccService;
import com.welrarix.godu.rs.ws.AccServicePortType;

/**
 * 调用4A webService接口（AccService，WSDL地址取自ResourceConfig.properties的4A.url）。
 * Each method sends the request XML as in0 and returns the reply XML (out) as a String.
 */
public class DynamicInvoker extends AWebServiceInvoker {

    private AccServicePortType port;

    /**
     * The port is made on the first call, so a 4A service that can't be reached fails that call
     * (inside the callers' try blocks), not the constructor.
     */
    private AccServicePortType getPort() {
        if (port == null) {
            port = new AccService().getAccServiceHttpPort();
        }
        return port;
    }

    /**
     * 获取单个帐号密码（getPwd）
     */
    @Override
    public Object invoke(String xmlStr) throws Exception {
        log.debug("4A getPwd: " + xmlStr);
        return getPort().getPwd(xmlStr);
    }

    /**
     * 获取资源名称（searchRes）
     */
    @Override
    public Object invokeServiceName(String xmlStr) throws Exception {
        log.debug("4A searchRes: " + xmlStr);
        return getPort().searchRes(xmlStr);
    }

    /**
     * 批量获取帐号密码（getMultPwd）
     */
    @Override
    public Object invokeBatch(String xmlStr) throws Exception {
        log.debug("4A getMultPwd: " + xmlStr);
        return getPort().getMultPwd(xmlStr);
    }
}
