/*
 * Registration message whose public fields are written to and read from an object stream one by
 * one.
 */
package com.welrarix.godu.rs.pojo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RegisterModel implements Serializable {
	private static final long serialVersionUID = 1L;
	 public byte op;
	 public int IpLen;
	 public String IP;
	 public short port;
	 public int Tlength;
	 public String Tname;
	 public byte ControlSign;
	 public int value;

	 
	 /**
	  * readObject must read the same fields in this exact order and with the same types. IP and
	  * Tname go out as objects, and IpLen and Tlength are written as set, not computed from the
	  * strings.
	  */
	 public void writeObject(ObjectOutputStream oos) throws IOException{
		 oos.writeByte(op);
		 oos.writeInt(IpLen);
		 oos.writeObject(IP);
		 oos.writeShort(port);
		 oos.writeInt(Tlength);
		 oos.writeObject(Tname);
		 oos.writeByte(ControlSign);
		 oos.writeInt(value);
		
	 }
	 public void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException{
		 op=ois.readByte();
		 IpLen =ois.readInt();
		 IP = (String) ois.readObject();
		 port= ois.readShort();
		 Tlength= ois.readInt();
		 Tname=(String) ois.readObject();
		 ControlSign=ois.readByte();
		 value=ois.readInt();
		 
	 }
	 
	
}
