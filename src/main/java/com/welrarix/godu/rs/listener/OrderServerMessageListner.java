/*
 * Runs as a thread that receives UDP datagrams on the shared static socket forever and passes each
 * packet to OrderServiceProcessor.put; an IOException is printed and the loop continues.
 */
package com.welrarix.godu.rs.listener;

import com.welrarix.godu.rs.server.OrderServiceProcessor;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能说明：服务端启动一个处理命令监听线程
 */
public class OrderServerMessageListner implements Runnable {

  /**
   * Must be assigned before run starts, since run calls receive on it in every loop pass.
   */
  public static DatagramSocket orderServiceSocket;

  private static final Logger logger = LoggerFactory.getLogger(OrderServerMessageListner.class.getName());

  @Override
  public void run() {
    // Each packet gets its own 1024-byte buffer, since OrderServiceProcessor reads it on another
    // thread; longer datagrams are truncated.
    logger.info("oder service listner thread started!");
    while (true) {
      byte[] receiveData = new byte[1024];
      DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
      try {
        orderServiceSocket.receive(receivePacket);
        OrderServiceProcessor.put(receivePacket);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
