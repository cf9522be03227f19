/*
 * Resolves a %PUID...% placeholder inside a password string into the real password. It checks the
 * cache in G_ScriptMap first, falls back to the LDAP adapter otherwise, and writes LDAP results
 * back to that cache.
 */
package com.welrarix.godu.common.adapter;

import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.framework.pojo.G_ScriptMap;

import org.apache.log4j.Logger;

public class ScriptPassword {

	/** 日志输出器 */
	private static final Logger log = Logger.getLogger(ScriptPassword.class);
	
	public String   getPassword(String password){
		
		String result = password;
		
		if(isValidateString(password)){
			log.info(password+" is ldap root");
			// The placeholder runs from %PUID to the next %, so for 'x%PUID42%y' oldPassword is
			// '%PUID42%'. Every occurrence of that exact text is replaced below.
			int index=password.indexOf("%PUID");
			int lastIndex = password.indexOf("%", index+1);	
			String oldPassword = password.substring(index, lastIndex+1);
			String newPassword = oldPassword;

			if(G_ScriptMap.isContainKey(oldPassword)){
				newPassword = G_ScriptMap.getKey(oldPassword);
			}
			else{

				newPassword = Operator.getInstance().getNePassword(oldPassword, AdapterAccess.getLDAP());
				if(!newPassword.equals(oldPassword)){
					G_ScriptMap.addKeyChange(oldPassword, newPassword); 
				}
				else{
					log.error("ldap中没有与 "+oldPassword+" 对应的信息");
				}

			}
			result = result.replace(oldPassword, newPassword);
			log.info(oldPassword+" resolved");
		}
		return result;
	}


	public boolean isValidateString(String puid) {
		String reg = "%PUID*%*";
		return RegUtils.isContain(puid, reg);
	}
	public boolean reportPwdError(String puid, int errorCount,String info) {
		return AdapterAccess.getLDAP().reportPwdError(puid, errorCount, info);
	}

}
