/*
 * Carries a table length and a table name, with stream methods that write and read just these two
 * fields.
 */
package com.welrarix.godu.rs.pojo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 * @ClassName: ServicePackModel 
 * @Description: 网管公用模块传递的数据类，包含表长和表名
 */
public class ServicePackModel implements Serializable{

	private static final long serialVersionUID = 1L;
	 int Tlength;
	 String Tname;
	 
	 public ServicePackModel(int Tlength, String table){
		 this.Tlength = Tlength;
		 this.Tname = table;
	 }
	 
	 /**
	  * readObject must mirror this order: the int first, then the name as an object.
	  */
	 public void writeObject(ObjectOutputStream oos) throws IOException{
		 oos.writeInt(Tlength);
		 oos.writeObject(Tname);
	 }
	 public void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException{
		 Tlength= ois.readInt();
		 Tname=(String) ois.readObject();
	 }

}
