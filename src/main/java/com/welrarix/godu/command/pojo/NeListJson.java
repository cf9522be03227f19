/*
 * Bean for a listing: a user name, a count and rows, each row a string-to-string map. total_count
 * starts at 0 and is set apart from listNe, so callers must keep it equal to the list size
 * themselves.
 */
package com.welrarix.godu.command.pojo;

import java.util.List;
import java.util.Map;

public class NeListJson
{
    private String nms_user_name;

    private int total_count = 0;

    private List<Map<String, String>> listNe;

    public String getNms_user_name()
    {
        return nms_user_name;
    }

    public void setNms_user_name(String nms_user_name)
    {
        this.nms_user_name = nms_user_name;
    }

    public int getTotal_count()
    {
        return total_count;
    }

    public void setTotal_count(int total_count)
    {
        this.total_count = total_count;
    }

    public List<Map<String, String>> getListNe()
    {
        return listNe;
    }

    public void setListNe(List<Map<String, String>> listNe)
    {
        this.listNe = listNe;
    }
}
