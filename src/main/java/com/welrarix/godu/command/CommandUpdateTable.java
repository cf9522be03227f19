/*
 * Handles the "update" console command: it asks MessageProcessUtil to reload one named table, or
 * all tables when none is given, and returns a CR LF-terminated reply. processCommand first
 * rejects a keyword glued to other text. getTableName then reads the name from the second
 * whitespace-separated token, and isExist checks it against a fixed list before the reload is
 * requested.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.rs.util.MessageProcessUtil;
import com.welrarix.godu.util.StringUtil;

import org.jboss.netty.channel.Channel;

public class CommandUpdateTable implements ICommand{

	@Override
	public String processCommand(Channel channel, String cmd) {
		cmd=StringUtil.deleteBlank(cmd);
		//update [table=ne_info]
		//update
		if(cmd.toLowerCase().matches("(?s)^update\\S+.*"))
		{
			return "Format error! Sample:update [table=ne_info]" + "\r\n";
		}
		// getTableName has three outcomes. Null means reload everything, the "Format error"
		// sentinel means a wrong key, and anything else is the name in its original case.
		String tableName=getTableName(cmd);
		if(tableName!=null)
		{
			if(tableName.equals("Format error"))
			{
				return "Format error! Sample:update [table=ne_info]"+ "\r\n";
			}
			if(isExist(tableName)==false)
			{
				return "table is not exist" + "\r\n";
			}
			MessageProcessUtil.getInstance().update(tableName);
			return "update " + tableName + " success" + "\r\n";
		}
		MessageProcessUtil.getInstance().updatAlltalbe();
		return "update success" + "\r\n";
	}
	private String getTableName(String cmd)
	{
		// Tokens after the second are ignored, so "update table=a extra" reloads a.
		String []strs=cmd.split("\\s+");
		if(strs.length<2)
		{
			return null;
		}
		String str=strs[1];
		// split drops trailing empty strings, so "table=" gives one element and falls into the
		// null (reload all) branch below. "table=a=b" gives "a".
		String []parms=str.split("=");
		if(!parms[0].equalsIgnoreCase("table"))
		{
			return "Format error";
		}
		if(parms.length<2)
		{
			return null;
		}
		return parms[1];
	}
	
	private  boolean isExist(String tableName)
	{
		// Matching ignores case, so "ne_info" passes. A new table must be added here before it can
		// be reloaded on its own.
		if(tableName.equalsIgnoreCase("NE_INFO")
			||tableName.equalsIgnoreCase("SPEC_IF")
			||tableName.equalsIgnoreCase("SPEC_VAR")
			||tableName.equalsIgnoreCase("NMS_USER_INFO")
			||tableName.equalsIgnoreCase("CMD_ENDFLAG")
			||tableName.equalsIgnoreCase("MID_CMD")
			||tableName.equalsIgnoreCase("LGI_SCRIPT_TPL")
			||tableName.equalsIgnoreCase("LGO_SCRIPT_TPL")
			||tableName.equalsIgnoreCase("CON_MOD_MATCH")
			||tableName.equalsIgnoreCase("CONNECT_MODE_INFO")
			||tableName.equalsIgnoreCase("KEY_ACCOUNT")
			||tableName.equalsIgnoreCase("CMD_MODE_INFO")
			||tableName.equalsIgnoreCase("CMD_MODE_SWITCH")
			||tableName.equalsIgnoreCase("AUTH_ALL")
			||tableName.equalsIgnoreCase("All_4A")
			||tableName.equalsIgnoreCase("SERVICE_NAME")
			||tableName.equalsIgnoreCase("NE_CONNECT_LIMIT")
		)
		{
			return true;
		}
		return false;
	}
}
