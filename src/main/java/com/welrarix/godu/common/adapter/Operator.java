/*
 * Forwards each call to the adapter passed in. It casts the adapter to IDataBase, ILdap or
 * IDataChange and invokes the method of the same name, without changing the arguments or the
 * result. Its only state is a shared instance, so callers such as ScriptPassword use getInstance()
 * and supply the adapter from AdapterAccess on each call. An adapter of the wrong type surfaces as
 * ClassCastException at the cast.
 */
package com.welrarix.godu.common.adapter;

import com.welrarix.godu.common.adapter.resource.IDataBase;
import com.welrarix.godu.common.adapter.resource.IDataChange;
import com.welrarix.godu.common.adapter.resource.ILdap;
import com.welrarix.godu.common.adapter.resource.IResourceAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Operator extends AbstractOperator {
    /**
     * Created eagerly when the class loads; getInstance rebuilds it only if this field is null.
     */
    private static AbstractOperator operator = new Operator();

    public static AbstractOperator getInstance() {
        if (operator == null) {
            operator = new Operator();
        }
        return operator;
    }

    @Override
    public DataPojo getAllData(IResourceAdapter ra) {
        IDataBase i = changeToIDataBase(ra);
        return i.getAllData();
    }

    @Override
    public DataPojo getTableData(Set<String> tabSet, IResourceAdapter ra) {
        IDataBase i = changeToIDataBase(ra);
        return i.getTableData(tabSet);
    }

    @Override
    public boolean saveData(String tableName, Map<String, String> data, IResourceAdapter ra) throws Exception {
        IDataBase i = changeToIDataBase(ra);
        return i.saveData(tableName, data);
    }

    @Override
    public boolean updateData(String tableName, Map<String, String> key, Map<String, String> set, IResourceAdapter ra) throws Exception {
        IDataBase i = changeToIDataBase(ra);
        return i.updateData(tableName, key, set);
    }

    @Override
    public boolean updataData(String sql, String connectName, IResourceAdapter ra) throws Exception {
        IDataBase i = changeToIDataBase(ra);
        // Passes raw SQL and a connection name straight to the adapter; any exception it throws
        // propagates to the caller.
        return i.updataData(sql, connectName);
    }

    @Override
    public List<List<String>> doListQuery(String sql, String connectionName, List<String> param, IResourceAdapter ra) {
        IDataBase i = changeToIDataBase(ra);
        // Returns whatever list the adapter builds from the SQL and parameters; no copying or null
        // handling happens here.
        return i.doListQuery(sql, connectionName, param);
    }

    @Override
    public boolean changeData(IResourceAdapter ra) {
        // AbstractOperator offers no helper for IDataChange, so the cast is done inline; pass the
        // adapter from AdapterAccess.getDataChange().
        IDataChange i = (IDataChange) ra;
        return i.changeData();
    }

    @Override
    public String getNePassword(String param, IResourceAdapter ra) {

        // The password lookup is delegated unchanged; ScriptPassword treats a result equal to its
        // input as no match.
        ILdap i = changeToILdap(ra);
        return i.getNePassword(param);
    }

    @Override
    public boolean getOperate(String userId, String appId, List<String> operateCodeList, String action, IResourceAdapter ra) throws Exception {
        ILdap i = changeToILdap(ra);
        return i.getOperate(userId, appId, operateCodeList, action);
    }

    @Override
    public List<String> getRoles(String userId, String password, IResourceAdapter ra) {
        ILdap i = changeToILdap(ra);
        return i.getRoles(userId, password);
    }

    @Override
    public boolean reportPwdError(String puid, int leftTime, String msg, IResourceAdapter ra) {
        ILdap i = changeToILdap(ra);
        return i.reportPwdError(puid, leftTime, msg);
    }

    @Override
    public List<String> getRoles(String puid, IResourceAdapter ra) {
        ILdap i = changeToILdap(ra);
        return i.getRoles(puid);
    }

    @Override
    public Set<String> getOperateCode(String systemId, List<String> groupList, IResourceAdapter ra) throws Exception {
        ILdap i = changeToILdap(ra);
        return i.getOperateCode(systemId, groupList);
    }

    @Override
    public Map<String, String> getOperateMap(String appId, List<String> groupList, IResourceAdapter ra) throws Exception {
        ILdap i = changeToILdap(ra);
        return i.getOperateMap(appId, groupList);
    }

}
