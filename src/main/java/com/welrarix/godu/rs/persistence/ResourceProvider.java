/*
 * Contract for a cache data provider. It has one init method per data set, plus a full initMap,
 * single-entry insert and delete addressed by cache name and key, host-authentication and
 * connection-limit loaders, and a vendor-name lookup that maps a numeric id to a String.
 */
package com.welrarix.godu.rs.persistence;

/**
 * 缓存数据提供者。<br/>
 */
public interface ResourceProvider {

    void initMap();

    void initNeInfo();

    void initSpecIf();

    void initSpecVar();

    void initNmsUserInfo();

    void initConnectModeInfo();

    void initLgiScriptTpl();

    void initLgoScriptTpl();

    void initMidCmd();

    void initCmdEndFlag();
    
    void initKeyAccount();
    
    void initConModMatch();

    void initCmdModeInfo();

    void initCmdModeSwitch();

    /**
     * 更新资源数据
     * @param cacheName
     * @param key
     * @param value
     */
    void insertCache(String cacheName, Object key, Object value);

    /**
     * 删除一条记录
     * @param cacheName
     * @param key
     */
    void deleteCache(String cacheName, Object key);

    //主机认证
    void initAuthAllRes();

    //主机连接限制
    void initConnLimit();

    String getVendorNameById(int vendorId);
}
