/*
 * Logout message holding an operation byte, IP length, IP and port, written and read field by
 * field on object streams.
 */
package com.welrarix.godu.rs.pojo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 * @ClassName: UnRegisterModel 
 * @Description: 用户安全登出时需要向其登录的各台Server发送的消息对象
 */
public class UnRegisterModel implements Serializable{
	private static final long serialVersionUID = 1L;
	 public byte Op;
	 public int IpLen;
	 public String Ip;
	 public short Port;
	 
	 /**
	  * readObject must read byte, int, object and short in this same order; IpLen is written as
	  * set, not derived from Ip.
	  */
	 public void writeObject(ObjectOutputStream oos) throws IOException{
		 oos.writeByte(Op);
		 oos.writeInt(IpLen);
		 oos.writeObject(Ip);
		 oos.writeShort(Port);
		
	 }
	 public void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException{
		Op = ois.readByte();
		IpLen = ois.readInt();
		Ip = (String) ois.readObject();
		Port = ois.readShort();
		
	 }
}
