/*
 * Copies the original command from a stored command-authorization result into a log data map,
 * together with a fixed command status, when such a result has been set.
 */
package com.welrarix.godu.common.log.dbprocessor;

import com.welrarix.godu.framework.cmdAuth.CmdAuthResult;

import java.util.Map;

import org.apache.mina.core.session.IoSession;

/** 
 * 此处类的作用是用来获取命令授权那边传来的主命令数据.
 */  

public class CmdAuthResultDBDataProcessor implements DBDataInterface {

	private Object cmdauth;

	public void setCmdauth(Object cmdauth) {
		this.cmdauth = cmdauth;
	}

	@Override
	public void processDataMap(Map<String, String> map, IoSession session) {
		if(cmdauth != null){
			// The stored object must be a CmdAuthResult, or this cast throws ClassCastException.
			CmdAuthResult cmdAuthResult = (CmdAuthResult)cmdauth;
			String mainCmd = cmdAuthResult.getOrgCmd();
			map.put("#MAIN_CMD#", mainCmd);
			map.put("#CMDSTATUS#", "4");
		}

	}

}
