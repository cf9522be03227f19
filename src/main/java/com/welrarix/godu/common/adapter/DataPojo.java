/*
 * Carries the result of a table read from IDataBase: nested row lists, an index map of integers,
 * and a map of string sets, each keyed by string. The setters store the given map references as
 * they are.
 */
package com.welrarix.godu.common.adapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataPojo {
    private Map<String,Map<String,List<List<String>>>> dataMap;
    private Map<String,Map<String,Integer>> index;
    private Map<String,Set<String>> tableSet;

    public Map<String, Map<String, List<List<String>>>> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, Map<String, List<List<String>>>> dataMap) {
        this.dataMap = dataMap;
    }

    public Map<String, Map<String, Integer>> getIndex() {
        return index;
    }

    public void setIndex(Map<String, Map<String, Integer>> index) {
        this.index = index;
    }

    public Map<String, Set<String>> getTableSet() {
        return tableSet;
    }

    public void setTableSet(Map<String, Set<String>> tableSet) {
        this.tableSet = tableSet;
    }

}
