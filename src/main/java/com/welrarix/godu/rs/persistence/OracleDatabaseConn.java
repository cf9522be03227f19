/*
 * Opens one Oracle JDBC connection from the driver class, URL, user and password read from
 * db.properties on the classpath, and hands it out until close is called.
 */
package com.welrarix.godu.rs.persistence;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OracleDatabaseConn {
    private  Connection conn;

    private  String driver ;
    private  String url;
    private  String user ;
    private  String password ;
    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    public OracleDatabaseConn() throws SQLException {
    	conn = null;
    	Properties pro = new Properties();
		try {
			// A missing resource becomes FileNotFoundException, which is only logged, so conn
			// stays null and getConnection then returns null.
			try (InputStream in = OracleDatabaseConn.class.getResourceAsStream("/db.properties")) {
				if (in == null) {
					throw new FileNotFoundException("/db.properties");
				}
				pro.load(in);
			}
			// A missing key makes toString throw NullPointerException, which is not caught and
			// leaves the constructor.
			driver = pro.get("jdbc.oracle.driver-class").toString();
			url = pro.get("jdbc.oracle.driver-url").toString();
			user = pro.get("jdbc.oracle.user").toString();
			password = pro.get("jdbc.oracle.password").toString();
			
			// Loading the driver class lets DriverManager find it, and an SQLException from
			// getConnection propagates to the caller.
			Class.forName(driver);
			conn = DriverManager.getConnection(url,user,password);	
			
		} catch(FileNotFoundException e){
			logger.info("properties file not found!");
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    }

    public Connection getConnection() {
        return conn;
    }

    public void close() {

        try {
            // Tolerates a connection that was never opened.
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
