/*
 * Declares one load method per resource data set, single-entry insert and delete on a named cache,
 * and a load of the authorization resources; ResourceProviderImpl implements it.
 */
package com.welrarix.godu.rs.persistence;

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

  void insertCache(String cacheName, Object key, Object value);

  void deleteCache(String cacheName, Object key);

  void initAuthAllRes();

}
