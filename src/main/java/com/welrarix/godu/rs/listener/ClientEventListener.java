/*
 * Receives the socket client's close, connect, disconnect and heartbeat callbacks and ignores all
 * of them, since every method body is empty.
 */
package com.welrarix.godu.rs.listener;

import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;
import com.welrarix.gutil.socket.exports.listener.BusinessDealContext;
import com.welrarix.gutil.socket.exports.listener.IClientEventListener;

import java.net.SocketAddress;

/**
 * 功能说明：实现IClientEventListener事件接口
 */
public class ClientEventListener implements IClientEventListener {

  /**
   * Close and disconnect are both no-ops, so nothing is released or logged here.
   */
  @Override
  public void onClose(SocketClientInfo socketClientInfo, Integer channelId, SocketAddress localAddress,
                      SocketAddress remoteAddress) {
  }

  /**
   * Declared to throw Exception but does nothing, so a connect is never rejected here.
   */
  @Override
  public void onConnected(SocketClientInfo socketClientInfo, Integer channelId, SocketAddress localAddress,
                          SocketAddress remoteAddress) throws Exception {
  }

  @Override
  public void onDisconnected(SocketClientInfo socketClientInfo, Integer channelId, SocketAddress localAddress,
                             SocketAddress remoteAddress) {

  }

  /**
   * The heartbeat's context and message are not read, and no answer is set.
   */
  @Override
  public void onHeartbeat(String clientId, String clientName, Integer channelId, SocketAddress localAddress, SocketAddress remoteAddress,
                          BusinessDealContext businessDealContext, GPIPMessage message) throws Exception {

  }

}
