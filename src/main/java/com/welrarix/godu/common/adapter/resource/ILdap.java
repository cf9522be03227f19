/*
 * The LDAP adapter, used for role lookups, operation-code checks and password resolution;
 * AdapterAccess.getLDAP() supplies the instance and Operator forwards to it.
 */
package com.welrarix.godu.common.adapter.resource;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP 通用接口，
 */
public interface ILdap extends IResourceAdapter {
    Logger logger = LoggerFactory.getLogger(ILdap.class);

    public List<String> getRoles(String puid);

    public List<String> getRoles(String puid, String password);

    public boolean getOperate(String userId, String appId, List<String> operateCodeList, String action) throws Exception;

    /**
     * 返回用户某个系统ID下所有角色对应的操作码
     */
    public Set<String> getOperateCode(String systemId, List<String> groupList) throws Exception;

    /**
     * 返回用户某个系统ID下所有角色对应的操作码及描述
     */
    public Map<String, String> getOperateMap(String systemId, List<String> groupList) throws Exception;

    /**
     * ScriptPassword passes a whole %PUID...% token here and treats a return value equal to the
     * input as no match.
     */
    public String getNePassword(String param);

    public boolean reportPwdError(String puid, int leftTime, String msg);

}
