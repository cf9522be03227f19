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
   * This socket must be set before run starts. The loop never exits, and it logs each IOException
   * and keeps receiving.
   */
  public static DatagramSocket orderServiceSocket;

  private static final Logger logger = LoggerFactory.getLogger(OrderServerMessageListner.class.getName());

  @Override
  public void run() {
    // The 1024-byte buffer is reused for every packet, and longer datagrams are truncated. Data
    // held by OrderServiceProcessor is overwritten by the next receive unless it is copied first.
    byte[] receiveData = new byte[1024];
    logger.info("oder service listner thread started!");
    while (true) {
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
