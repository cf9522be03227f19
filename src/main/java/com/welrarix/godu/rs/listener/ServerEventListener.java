/*
 * Implements the socket server's connection callbacks as empty methods, so connects, disconnects
 * and heartbeats cause no action.
 */
package com.welrarix.godu.rs.listener;

import com.welrarix.gutil.socket.exports.beans.GPIPMessage;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;
import com.welrarix.gutil.socket.exports.listener.BusinessDealContext;
import com.welrarix.gutil.socket.exports.listener.IServerEventListener;

import java.net.SocketAddress;

/**
 * 功能说明：实现IServerEventListener事件接口
 */
public class ServerEventListener implements IServerEventListener {

    /**
     * The context and request message are ignored, so no reply content is set for the connecting
     * client.
     */
    public void onConnected(SocketClientInfo clientInfo, Integer channelId,
                            SocketAddress localAddress, SocketAddress remoteAddress, BusinessDealContext ctx, GPIPMessage reqMessage) throws Exception {
    }

    public void onDisconnected(String clientId, Integer channelId, SocketAddress localAddress, SocketAddress remoteAddress) {
    }

    /**
     * As with connect, the heartbeat gets no reply content and no state changes.
     */
    public void onHeartbeat(SocketClientInfo clientInfo, Integer channelId,
                            SocketAddress localAddress, SocketAddress remoteAddress, BusinessDealContext ctx, GPIPMessage reqMessage) throws Exception {

    }
}
