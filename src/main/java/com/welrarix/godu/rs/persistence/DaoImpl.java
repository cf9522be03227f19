package com.welrarix.godu.rs.persistence;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLNonTransientConnectionException;
import java.sql.Statement;

/**
 * Each instance owns one OracleDatabaseConn until close is called.
 */
public class DaoImpl {

  private OracleDatabaseConn conn = null;

  private PreparedStatement pre;

  private ResultSet res;

  private PreparedStatement oraclePre;

  public DaoImpl() throws SQLException {
    conn = new OracleDatabaseConn();
  }

  /**
   * Any failure is thrown as a SQLNonTransientConnectionException.
   * The statement is kept in a field until the next select, so the caller can still read the ResultSet.
   */
  public ResultSet select(String sql) throws SQLNonTransientConnectionException {
    try {
      if (pre != null) {
        pre.close();
      }
      pre = conn.getConnection().prepareStatement(sql);
      res = pre.executeQuery();
    } catch (Exception e) {
      res = null;
      throw new SQLNonTransientConnectionException(e);
    }
    return res;
  }

  /**
   * Like select, on a statement of its own, so its ResultSet stays open while select runs.
   */
  public ResultSet oracleSelect(String sql) throws SQLNonTransientConnectionException {
    ResultSet ret = null;
    try {
      if (oraclePre != null) {
        oraclePre.close();
      }
      oraclePre = conn.getConnection().prepareStatement(sql);
      ret = oraclePre.executeQuery();
    } catch (Exception e) {
      throw new SQLNonTransientConnectionException(e);
    }
    return ret;
  }

  /**
   * Statement.execute returns true only for a ResultSet. An INSERT therefore normally returns
   * false, and so does a failure.
   */
  public boolean insert(String sql) throws SQLNonTransientConnectionException {
    boolean ret = false;
    try (Statement statemenet = conn.getConnection().createStatement()) {
      ret = statemenet.execute(sql);

      statemenet.close();
    } catch (Exception e) {
    }
    return ret;
  }

  /**
   * Returns the affected row count, or 0 when the statement fails.
   */
  public int delete(String sql) throws SQLNonTransientConnectionException {
    int ret = 0;
    try (Statement statemenet = conn.getConnection().createStatement()) {
      ret = statemenet.executeUpdate(sql);

      statemenet.close();
    } catch (Exception e) {
    }
    return ret;
  }

  public int update(String sql) throws SQLNonTransientConnectionException {
    int ret = 0;
    try (Statement statemenet = conn.getConnection().createStatement()) {
      ret = statemenet.executeUpdate(sql);

      statemenet.close();
    } catch (Exception e) {
      throw new SQLNonTransientConnectionException(e);
    }
    return ret;
  }

  public void close() {
    conn.close();
  }
}
