/*
 * Holds a list of network-element connection records, each a map of string keys to string values;
 * the setter keeps the caller's list reference.
 */
package com.welrarix.godu.command.pojo;

import java.util.List;
import java.util.Map;

public class NeConnectionInfoJson
{
    private List<Map<String, String>> neConnectionList;

    public List<Map<String, String>> getNeConnectionList()
    {
        return neConnectionList;
    }

    public void setNeConnectionList(List<Map<String, String>> neConnectionList)
    {
        this.neConnectionList = neConnectionList;
    }
}
