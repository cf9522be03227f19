/*
 * Defines the operations callers run against an external resource adapter: table reads and writes,
 * SQL queries, a data-change trigger, and LDAP role, operation-code and password lookups. Every
 * abstract method takes the adapter as its last argument. A concrete subclass narrows that adapter
 * to the matching resource interface, using the cast helpers below, and then delegates to it.
 */
package com.welrarix.godu.common.adapter;

import com.welrarix.godu.common.adapter.resource.IDataBase;
import com.welrarix.godu.common.adapter.resource.ILdap;
import com.welrarix.godu.common.adapter.resource.IResourceAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract   class AbstractOperator {



    /**
     * The cast has no type check of its own, so an adapter that does not implement IDataBase fails
     * with ClassCastException; a null adapter passes through unchanged.
     */
    public IDataBase changeToIDataBase(IResourceAdapter ra){
        IDataBase i = (IDataBase) ra;
        return i;
    }

    /**
     * Same cast for the LDAP interface; ScriptPassword passes the adapter from
     * AdapterAccess.getLDAP() here.
     */
    public ILdap changeToILdap(IResourceAdapter ra){
        ILdap i = (ILdap) ra;
        return i;
    }



    public abstract  DataPojo getAllData(IResourceAdapter ra);

    public abstract DataPojo getTableData(Set<String> tabSet , IResourceAdapter ra);


    public abstract boolean saveData(String tableName, Map<String, String> data, IResourceAdapter ra)  throws Exception;

    public abstract boolean updateData(String tableName, Map<String, String> key, Map<String, String> set,
                                       IResourceAdapter ra)  throws Exception;

    public abstract boolean updataData(String sql, String connectName, IResourceAdapter ra)  throws Exception;

    public abstract List<List<String>> doListQuery(String sql, String connectionName, List<String> param,
                                                   IResourceAdapter ra);
    public abstract boolean changeData(IResourceAdapter ra) ;

    public abstract String getNePassword(String param, IResourceAdapter ra);

    public abstract boolean getOperate(String userId, String appId, List<String> operateCodeList, String action,
                                       IResourceAdapter ra) throws Exception;

    public abstract Set<String> getOperateCode(String systemId, List<String> groupList, IResourceAdapter ra) throws Exception;

    public abstract Map<String, String> getOperateMap(String appId, List<String> groupList, IResourceAdapter ra)  throws Exception;

    public abstract List<String> getRoles(String userId, String password, IResourceAdapter ra);

    public abstract boolean reportPwdError(String puid, int leftTime, String msg, IResourceAdapter ra);

    public abstract List<String> getRoles(String puid, IResourceAdapter ra);
}
