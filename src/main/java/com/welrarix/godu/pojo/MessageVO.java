/*
 * Envelope for messages between client and server. messHead selects the kind (1 data, 2 monitor, 3
 * log command, 4 exception log), and messBody carries the Java object itself.
 */
package com.welrarix.godu.pojo;

/**
 * 		客户端给服务器端或者服务器端给客户端消息格式的定义
 */
public class MessageVO {
    
	/**
	 * 该消息为用户登录命令输入信息
	 * 
	 */
	public static int MESS_TYPE_DATA = 1;

	
	/**
	 * 该消息为服务器向客户端发送的监控消息
	 * 
	 */
	public static int MESS_TYPE_MONITOR = 2;
	
	
	/**
	 * 该消息为服务器记录日志命令
	 * 
	 */
	public static int MESS_TYPE_GODULOG = 3;
	
	
	/**
	 * 该消息为异常日志命令
	 * 
	 */
	public static int MESS_TYPE_EXCEPTION = 4;
	
	
	
	/**
	 * 指示消息内容
	 * 
	 *  1  用户交互数据
	 *  2  监控数据
	 *  3  日志命令，目标类型见 MessageEntrty 与  ExceptionEntrty
	 *  4  异常日志
	 * 
	 */
	private int messHead;

	
	/**
	 * 直接将java对象传输
	 */
	private Object messBody;
	

	/**
	 * messHead starts at 0, which matches none of the MESS_TYPE values until it is set.
	 */
	public int getMessHead() {
		return messHead;
	}

	public void setMessHead(int messHead) {
		this.messHead = messHead;
	}
	
	/**
	 * The body is returned as Object, so the receiver has to cast it to the type that the head
	 * value implies.
	 */
	public Object getMessBody() {
		return messBody;
	}

	public void setMessBody(Object messBody) {
		this.messBody = messBody;
	}

	
	public static void main(String[] args){
		
    }
	

}
