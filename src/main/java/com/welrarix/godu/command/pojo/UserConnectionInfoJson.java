/*
 * Holds a list of user connection records, each a string-to-string map; the setter keeps the given
 * list reference rather than a copy.
 */
package com.welrarix.godu.command.pojo;

import java.util.List;
import java.util.Map;

public class UserConnectionInfoJson
{
    private List<Map<String, String>> userConnectionList;

    public List<Map<String, String>> getUserConnectionList()
    {
        return userConnectionList;
    }

    public void setUserConnectionList(List<Map<String, String>> userConnectionList)
    {
        this.userConnectionList = userConnectionList;
    }
}
