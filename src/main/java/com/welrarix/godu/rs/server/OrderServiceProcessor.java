/*
 * Handles subscription requests that arrive as UDP datagrams. put queues packets in a static
 * bounded queue, and run consumes them on one thread. doProcess first deserializes the payload as
 * UnRegisterModel to read Op. If Op is 1, it re-reads the same bytes as RegisterModel and inserts
 * a MESSAGE_DISPATCH row; otherwise it deletes the rows matching the given IP and port. These are
 * the rows that DispatchMessageProc later reads, decrements and removes.
 */
package com.welrarix.godu.rs.server;

import com.welrarix.godu.rs.persistence.DaoImpl;
import com.welrarix.godu.rs.pojo.RegisterModel;
import com.welrarix.godu.rs.pojo.UnRegisterModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.sql.SQLException;
import java.sql.SQLNonTransientConnectionException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderServiceProcessor implements Runnable{

	private static final Logger logger = LoggerFactory
			.getLogger(OrderServiceProcessor.class.getName());
	/**
	 * Shared by the static put and the consuming run loop; capacity 10000.
	 */
	private static final ArrayBlockingQueue<DatagramPacket> queue = new ArrayBlockingQueue<DatagramPacket>(10000);
	
	@Override
	public void run(){
	
		DatagramPacket receivePacket = null;
		while (true) {
			try{
				receivePacket = queue.take();
			}catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			if(null == receivePacket){
				continue;
			}

			try {
				doProcess(receivePacket);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}


	private void doProcess(DatagramPacket msg) throws InterruptedException{

		// The stream wraps the packet's entire backing array rather than its offset and received
		// length.
		ByteArrayInputStream bais = new ByteArrayInputStream(msg.getData());
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(bais);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// Read errors are only printed, and the branch below is then chosen from whatever Op
		// holds.
		UnRegisterModel unregobj = new UnRegisterModel();

		try {
			unregobj.readObject(ois);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(1==unregobj.Op){ //register

			// A second stream over the same bytes is needed because the first one has already been
			// consumed as UnRegisterModel.
			ByteArrayInputStream regbais = new ByteArrayInputStream(msg.getData());
			ObjectInputStream regois = null;
			try {
				regois = new ObjectInputStream(regbais);
			} catch (IOException e) {
				e.printStackTrace();
			}

			RegisterModel regobj = new RegisterModel();
			try {
				regobj.readObject(regois);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			// The port travels as a 16-bit short; ports above 32767 arrive negative, so it is read unsigned.
			String valueStr = "'"+sqlLiteral(regobj.IP)+"'," + String.valueOf(regobj.port & 0xFFFF) + "," + String.valueOf(regobj.ControlSign) + ",";

			// Values follow USER_IP, USER_RCV_PORT, CONTROL_SIGN, SERVICE_END_TIME, MAX_TIMES.
			// Sign 1 stores an end time value hours ahead (value 24 at 10:00 gives 10:00 the next
			// day), sign 2 stores value as the send count, and any other sign stores count 0 with
			// no end time.
			if(1==regobj.ControlSign){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
 				Date date = new Date();
				// setHours rolls overflow into later days, in the default time zone that
				// DispatchMessageProc also parses in.
				date.setHours(date.getHours()+regobj.value);
				valueStr += "'"+ sdf.format(date) +"',null,";
			}
			else if(2==regobj.ControlSign){
				valueStr += "null," + String.valueOf(regobj.value) + ",";
			}
			else{
				valueStr += "null," + "0" + ",";
			}
			// Tname becomes RELATED_TABLES, which dispatch matches by substring; "*" subscribes to
			// every table.
			valueStr += "'"+sqlLiteral(regobj.Tname)+"',null,null";

			String insertSQL = "insert into MESSAGE_DISPATCH(USER_IP,USER_RCV_PORT,CONTROL_SIGN,SERVICE_END_TIME,MAX_TIMES,RELATED_TABLES,RESERVED1,RESERVED2) values("+valueStr+")";
			logger.info("register SQL:"+insertSQL);

			boolean returnedResultSet = false;
			try {
				DaoImpl daoImpl = new DaoImpl();
				returnedResultSet = daoImpl.insert(insertSQL);
			 } catch (SQLNonTransientConnectionException e) {
				e.printStackTrace();
			 } catch (SQLException e) {
				e.printStackTrace();
			}

			// A true result from insert is logged as a failed registration.
			if(returnedResultSet){
				logger.info(regobj.IP+":"+String.valueOf(regobj.port & 0xFFFF)+ " Register failed!");
			}
			else{
				logger.info(regobj.IP+":"+String.valueOf(regobj.port & 0xFFFF)+ " register successfully!");
			}

		}
		else{ //unregister
			String delSQL = "delete from MESSAGE_DISPATCH where USER_IP=";
			// Removes every row for this IP and port, whatever its table, using the same key as
			// DispatchMessageProc.
			delSQL+="'"+sqlLiteral(unregobj.Ip)+"' and USER_RCV_PORT="+String.valueOf(unregobj.Port & 0xFFFF); 

			logger.info("unregister SQL:"+delSQL);
			int delRes = 0;
			try{
				DaoImpl daoImpl = new DaoImpl();
				delRes = daoImpl.delete(delSQL);
			}catch (SQLException e) {
				e.printStackTrace();
			}
			// delete returns an affected-row count; zero, including after an exception, is logged
			// as failure.
			if(0!=delRes){
				logger.info(unregobj.Ip+":"+String.valueOf(unregobj.Port & 0xFFFF)+ " UnRegister successfully!");
			}
			else{
				logger.info(unregobj.Ip+":"+String.valueOf(unregobj.Port & 0xFFFF)+ " UnRegister failed!");
			}
		}
	}
	
	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal, e.g. it's becomes
	 * it''s; null becomes the text null. Package-private so DispatchMessageProc can use it too.
	 */
	static String sqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 加入队列
	 * 
	 * @param msg
	 */
	public static void put(DatagramPacket msg) {
		try {
			// Blocks while 10000 packets are queued; on interrupt the packet is dropped.
			queue.put(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


}
