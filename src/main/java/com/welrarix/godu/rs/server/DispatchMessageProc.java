/*
 * Notifies subscribers recorded in MESSAGE_DISPATCH that a table changed by sending each one a UDP
 * datagram holding a serialized ServicePackModel with the table name. DispatchMessage selects the
 * matching rows, then acts on each row by CONTROL_SIGN. Sign 0 sends on every matching call. Sign
 * 1 sends until SERVICE_END_TIME and deletes the row once that time has passed. Sign 2 sends while
 * MAX_TIMES is positive, decrements it, and removes the row after its last use. Updates and
 * deletes key rows by USER_IP plus USER_RCV_PORT.
 */
package com.welrarix.godu.rs.server;

import com.welrarix.godu.rs.persistence.DaoImpl;
import com.welrarix.godu.rs.pojo.ServicePackModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLNonTransientConnectionException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DispatchMessageProc{

	/**
	 * @param timeStr String ;
	 * @return Date
	 */
	public static Date TimeStrToDate(String timeStr){
		Date date = null;
		// Parses the fixed pattern in the default time zone; on a parse failure the trace is
		// printed and null is returned.
		SimpleDateFormat formatter =  new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
		try {
			date = formatter.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * @param IpStr String;
	 * @param port int;
	 * @param Tname String;
	 * @return void
	 * @throws IOException
	 */
	public static void sendUdpMessage(String IpStr, int port, String Tname) throws IOException{
	
		byte[] sendData;
		// A fresh socket per message, closed in the finally block even when address lookup or
		// serialization throws.
		DatagramSocket clientSocket = new DatagramSocket();
		try {
		InetAddress IPAddress = InetAddress.getByName(IpStr);
		
		// The payload is the table name plus its character length, written by the model's own
		// writeObject onto an object stream, so the datagram starts with the Java object-stream
		// header.
		ServicePackModel spm = new ServicePackModel(Tname.length(), Tname);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		spm.writeObject(oos);
		
		// Closing flushes the stream's block-data buffer; reading baos before this could give a
		// truncated payload.
		oos.flush();
		oos.close();

		sendData = baos.toByteArray();
		DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, port);
		clientSocket.send(sendPacket);
		} finally {
			clientSocket.close();
		}
		
	}


	/**
	 * @param Tname String;
	 * @return void
	 * @throws SQLException
	 */
	public static void DispatchMessage(String Tname) throws SQLException{
	
		String querySQL;

		// "*" (sent for a full update) selects every subscription. Otherwise a row matches when
		// RELATED_TABLES contains the name as a substring or is itself "*", so ORDER also matches
		// a row listing ORDER_ITEM.
		if(Tname.equalsIgnoreCase("*")){
			querySQL = "select * from MESSAGE_DISPATCH";
		}
		else{
			querySQL = "select * from MESSAGE_DISPATCH where RELATED_TABLES like '%"+OrderServiceProcessor.sqlLiteral(Tname)+"%' or RELATED_TABLES='*'";
	}

		DaoImpl daoImpl = new DaoImpl();

		ResultSet re = null;
		try {
			// A non-transient connection failure abandons the whole dispatch; other SQLExceptions,
			// including any from the DaoImpl constructor, propagate to the caller.
			re = daoImpl.select(querySQL);
		} catch (SQLNonTransientConnectionException e1) {
			e1.printStackTrace();
			return;
		}

		try {

			int controlSign = 0;
			String serviceEndTime = null;
			int max_times = 0;
			String IpStr = null;
			int UserPort = 0;

			while(re.next()) {
				controlSign = re.getInt("CONTROL_SIGN");
				serviceEndTime = re.getString("SERVICE_END_TIME");
				max_times = re.getInt("MAX_TIMES");
				IpStr = re.getString("USER_IP");
				UserPort = re.getInt("USER_RCV_PORT");

				if(0==controlSign){ // 订阅服务注册永久

					try {
						// A failed send is only printed, so the loop goes on to the next
						// subscriber.
						sendUdpMessage(IpStr, UserPort, Tname);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else if(1==controlSign){ //订阅服务注册一段时间

					Date endDate = DispatchMessageProc.TimeStrToDate(serviceEndTime);
					Date curDate =new Date();

					// An expired timed subscription gets no message and is deleted by IP and port,
					// which removes every row for that endpoint, not only this one.
					if(curDate.before(endDate)){

						try {
							sendUdpMessage(IpStr, UserPort, Tname);
						} catch (IOException e) {
							e.printStackTrace();
						}
					
					}
					else{

						DaoImpl updateDaoImpl = new DaoImpl();
						String delSQL = "delete from MESSAGE_DISPATCH where USER_IP=";
						delSQL += "'"+OrderServiceProcessor.sqlLiteral(IpStr)+"' and USER_RCV_PORT="+String.valueOf(UserPort); 
						// This delete is not caught locally; its exception reaches the outer catch
						// and ends the loop for the remaining rows.
						updateDaoImpl.delete(delSQL);
					}
				}
				else if(2==controlSign){ //订阅服务注册几次
				
					DaoImpl updateDaoImpl = new DaoImpl();

					// Rows with MAX_TIMES at zero or below are skipped. Example: with 3 it sends
					// and stores 2; with 1 it sends, stores 0, then deleteRecord removes the row.
					if(max_times>0){

						try {
							sendUdpMessage(IpStr, UserPort, Tname);
						} catch (IOException e) {
							e.printStackTrace();
						}	

						// The count drops even when the send above failed.
						String updateSQL = "update MESSAGE_DISPATCH set max_times=max_times-1 where USER_IP=";
						updateSQL += "'"+OrderServiceProcessor.sqlLiteral(IpStr)+"' and USER_RCV_PORT="+String.valueOf(UserPort); 

						try {
							updateDaoImpl.update(updateSQL);
						} catch (SQLNonTransientConnectionException e) {
							e.printStackTrace();
						}

						// max_times is the value read before the update, so 1 means this was the
						// final allowed send.
						if(1==max_times){
							deleteRecord(IpStr, UserPort);
						}
					}
				}
			}			
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Removes all subscriptions for one IP and port; construction and connection failures are only
	 * printed, so callers get no signal.
	 */
	public static void deleteRecord(String IpStr, int UserPort){

		DaoImpl delDaoImpl = null;
		try {
			delDaoImpl = new DaoImpl();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		String delSQL = "delete from MESSAGE_DISPATCH where USER_IP=";
		delSQL += "'"+OrderServiceProcessor.sqlLiteral(IpStr)+"' and USER_RCV_PORT="+String.valueOf(UserPort); 
		try {
			delDaoImpl.delete(delSQL);
		} catch (SQLNonTransientConnectionException e) {
			e.printStackTrace();
		}		
	
	}

}
