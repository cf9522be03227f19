/*
 * Builds connected socket clients for the resource server. It turns an "ip:port" or "[ipv6]:port"
 * address into a SocketAddressInfo and creates the client through a ScketFactoryImpl. It then
 * attaches a new client event listener and message listener and starts the client with init.
 * getServerAddress reads the address from configuration, and main uses both as a connectivity
 * check.
 */
package com.welrarix.godu.rs.client;

import com.welrarix.godu.rs.listener.ClientEventListener;
import com.welrarix.godu.rs.listener.ClientMessageListener;
import com.welrarix.godu.rs.util.ResourceConfigUtil;
import com.welrarix.gutil.socket.ScketFactoryImpl;
import com.welrarix.gutil.socket.exports.ISocketClient;
import com.welrarix.gutil.socket.exports.ISocketFactory;
import com.welrarix.gutil.socket.exports.beans.SocketAddressInfo;
import com.welrarix.gutil.socket.exports.beans.SocketClientInfo;
import com.welrarix.gutil.socket.exports.beans.SocketClientType;

public class ResourceClient {

    private ISocketFactory socketFactory = new ScketFactoryImpl();

    private static ResourceClient resourceClient = null;

    /**
     * Builds a new ResourceClient, with its own socket factory, on every call and overwrites the
     * static field, so callers never share an instance.
     */
    public static ResourceClient getInstance(){
        resourceClient = new ResourceClient();
        return resourceClient;
    }

    private ResourceClient() {

    }

    public ISocketClient createClient(String address) throws Exception {
        ISocketClient socketClient = null;
        SocketAddressInfo socketServerAddress = null;
        SocketClientInfo socketClientInfo = null;

        //创建客户端构造信息
        socketClientInfo = getSocketClientInfo();

        //socket ip地址及密码
        if (address.indexOf("[") != -1 && address.indexOf("]") != -1){
            // IPV6地址，格式为 [ip]:port
            String[]  adressipv6 = address.split("\\]:");
            // For "[::1]:8080", splitting on "]:" gives "[::1]" and "8080"; dropping the first
            // character yields ip "::1" and port 8080. A non-numeric port throws
            // NumberFormatException.
            String ip = adressipv6[0].substring(1,adressipv6[0].length());
            int port = Integer.valueOf(adressipv6[1]);
            socketServerAddress = new SocketAddressInfo(ip,port,"password");
        }else {
            // Any other address is passed as a single string with the same fixed third field
            // appended after another colon.
            socketServerAddress = new SocketAddressInfo(address + ":password");
        }

        //创建客户端
        socketClient =
                socketFactory.createSocketClient(socketClientInfo, socketServerAddress);
        // Both listeners are attached before init is called, which starts the client listening.
        socketClient.setClientEventListener(new ClientEventListener());
        socketClient.setMessageListener(new ClientMessageListener());

        //监听启动
        socketClient.init();
        return socketClient;
    }

    private SocketClientInfo getSocketClientInfo() {
        // Fixed identifiers and a static client type, so every client created here gets the same
        // values.
        return new SocketClientInfo("123", "234", SocketClientType.staticClient, "456", false);
    }

    /**
     * The resource server's address as "ip:port", from resource.server.ip and resource.server.port.
     */
    public static String getServerAddress() {
        ResourceConfigUtil config = ResourceConfigUtil.getInstance();
        // The two properties are joined with a colon; an IPv6 ip must already include its brackets
        // for createClient to take the IPv6 branch.
        return config.getProValue("resource.server.ip") + ":" + config.getProValue("resource.server.port");
    }

    public static void main(String[] args) {
        ResourceClient client = ResourceClient.getInstance();
        try {
            ISocketClient socketClient = client.createClient(getServerAddress());
            System.out.println("connected to " + getServerAddress());
            socketClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
