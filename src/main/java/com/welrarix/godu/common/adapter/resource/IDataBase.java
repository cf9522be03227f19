/*
 * The database side of the resource adapters, reached through AdapterAccess.getDataBase() and
 * Operator. It covers bulk or per-table reads into DataPojo, row inserts and keyed updates from
 * string maps, and raw SQL updates and list queries on a named connection.
 */
package com.welrarix.godu.common.adapter.resource;

import com.welrarix.godu.common.adapter.DataPojo;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface IDataBase extends IResourceAdapter {

    Logger logger = LoggerFactory.getLogger(IDataBase.class);

    DataPojo getAllData();

    DataPojo getTableData(Set<String> tabSet) ;

    boolean saveData(String tableName, Map<String, String> data) throws Exception;

    boolean updateData(String tableName , Map<String,String> key ,Map<String,String> set)throws Exception;

    boolean updataData(String sql,String connectName) throws Exception;

    List<List<String>> doListQuery(String sql , String connectionName,List<String> param);
}
