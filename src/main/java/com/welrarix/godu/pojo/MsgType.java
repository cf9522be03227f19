/*
 * Lists the message types, each with a numeric code and a name, and maps either one back to a
 * constant by linear search. An unknown code or name yields undefined, whose code is -1.
 */
package com.welrarix.godu.pojo;

/**
 * 收发报文类型
 * 
 */
public enum MsgType {
	reqLoginMsg("reqLoginMsg", 0),
	ackLoginMsg("ackLoginMsg", 1),
	reqLoginNeMsg("reqLoginNeMsg", 2),
	ackLoginNeMsg("ackLoginNeMsg", 3),
	reqCollectMsg("reqCollectMsg", 4),
	ackCollectResult("ackCollectResult", 5),
	ackCollectEnd("ackCollectEnd", 6),
	reqRealTimeAlarm("reqRealTimeAlarm", 7),//告警实时 命令（非操作指引申请实时告警 命令）
	realTimeAlarm("realTimeAlarm", 8),//实时告警 应答（非操作指引实时告警 应答）
	ackRealTimeAlarm("ackRealTimeAlarm", 9),
	cancelRealtime("cancelRealtime", 10),//取消告警实时 命令
	reqHeartBeat("reqHeartBeat", 11),
	ackHeartBeat("ackHeartBeat", 12),
	closeConnAlarm("closeConnAlarm", 13),//关闭链接时的告警 应答（如IP黑名单时）
	undefined("undefined", -1);
	
	
	public int value = -1;    //报文编号
	public String name = null;   //报文名称
	
	private MsgType(String name, int value){
		this.name = name;
		this.value = value;
	}
	
	/**
	 * For example, 7 returns reqRealTimeAlarm, while 42 matches no code and returns undefined; -1
	 * also returns undefined, by its own code.
	 */
	public static MsgType getMsgTypeValue(int msgTypeValue){
		for(MsgType msgType : MsgType.values()){
			if(msgType.value == msgTypeValue){
				return msgType;
			}
		}
		return undefined;
	}
	
	public static MsgType getMsgTypeName(String msgTypeName){
		// Matching ignores case, so "REQHEARTBEAT" returns reqHeartBeat. A null argument throws
		// NullPointerException at this line.
		msgTypeName = msgTypeName.toLowerCase();
		for(MsgType msgType : MsgType.values()){
			if(msgType.name.toLowerCase().equals(msgTypeName)){
				return msgType;
			}
		}
		return undefined;
	}
}
