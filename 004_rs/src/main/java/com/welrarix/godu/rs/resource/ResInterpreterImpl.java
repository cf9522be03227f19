/*
 * Resolves a network element from the cached NE_INFO records and turns it into either a flat
 * string list or a login-script holder. Both entry points accept an NE identified by id, by source
 * id or by source name. getNeInfo parses a single "key=value" argument itself. getScript hands the
 * whole command to OpennePojo and ScriptBuilder, and reports failure through the flag and reason
 * of the returned NeScript.
 */
package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.OpennePojo;

import java.util.ArrayList;
import java.util.List;

public class ResInterpreterImpl implements IResourceInterpreter {
	/* (non-Javadoc)
	 * @see com.welrarix.godu.rs.resource.IResourceInterpreter#getNeInfo(java.lang.String)
	 */
	@Override
	public List<String> getNeInfo(String args) {
		ClientToServMessage.NE_INFO ne_info = null;
		// Only the text before the first '=' picks the lookup, compared case-insensitively, so
		// "SID = 12" calls getNeBySid(12). An argument without '=' throws
		// ArrayIndexOutOfBoundsException, and a non-numeric sid throws NumberFormatException.
		String key = args.split("=")[0].trim();
		if(key.equalsIgnoreCase("ne")){
            String neID = args.split("=") [1].trim();
            ne_info = ScriptParseUtils.getNeById(neID);
        }else if(key.equalsIgnoreCase("sid")){
            int sid = Integer.valueOf(args.split("=") [1].trim());
            ne_info = ScriptParseUtils.getNeBySid(sid);
        }else if(key.equalsIgnoreCase("sname")){
            String sname = args.split("=") [1].trim();
            ne_info = ScriptParseUtils.getNeBySname(sname);
        }else{
        	 // An unknown key gives null, as does an NE that is not found, never an empty list.
        	 return null;
        }
		List<String> neInfo = new ArrayList<String>();
        if (ne_info == null) {
        	return null;
        }
		// Fifteen values in a fixed order that callers read by position: id, vendor, type,
		// subtype, name, node category, manage node, source id, source NE id, source NE name,
		// version, region, IP, account name and account password.
		neInfo.add(ne_info.getNeId());
		neInfo.add(Integer.toString(ne_info.getVendorId()));
		neInfo.add(Integer.toString(ne_info.getNeTypeId()));
		neInfo.add(Integer.toString(ne_info.getNeSubtypeId()));
		neInfo.add(ne_info.getNeName());
		neInfo.add(ne_info.getNodeCategory());
		neInfo.add(ne_info.getManageNodeId());
		neInfo.add(Integer.toString(ne_info.getSourceId()));
		neInfo.add(Integer.toString(ne_info.getSourceNeId()));
		neInfo.add(ne_info.getSourceNeName());
		neInfo.add(ne_info.getNeVersion());
		neInfo.add(ne_info.getRegionName());
		neInfo.add(ne_info.getNeIp());
		neInfo.add(ne_info.getNeAccName());
		neInfo.add(ne_info.getNeAccPswd());
		
		return neInfo;
	}

	/* (non-Javadoc)
	 * @see com.welrarix.godu.rs.resource.IResourceInterpreter#getScript(java.lang.String)
	 */
	@Override
	public INeScript getScript(String userCmd) {
		NeScript info =new NeScript();
		ScriptBuilder scriptBuilder = null;
		OpennePojo nePojo = new OpennePojo(userCmd);
		// Fails when the command names no NE, or when none of the three lookups finds one; a sid
		// of 0 counts as absent here but is still queried in the second test.
		if(((nePojo.getNeID() == null) && (nePojo.getSid() == 0)&& (nePojo.getSname() == null))
       		|| ((null==ScriptParseUtils.getNeById(nePojo.getNeID()))
       				&&(null==ScriptParseUtils.getNeBySid(nePojo.getSid()))
       				&&(null==ScriptParseUtils.getNeBySname(nePojo.getSname())))){
			info.setFlag(false);
			info.setReason("ne not exists!\r\n");	
			return info;
		}
		scriptBuilder = new ScriptBuilder(nePojo);
		if(scriptBuilder.getLoginScripts() == null){
               info.setFlag(false);
               String information = scriptBuilder.getInformation();
               if(information != null){
                     info.setReason(information);
               }else{
            	   info.setReason("parse script failed!\r\n");	
               }
               return info;
        }
		// On success the reason-only instance is replaced, and the ID is the parsed ne value
		// rather than the id of a record found by sid or sname.
		info = new NeScript(scriptBuilder);
        info.setFlag(true);
		info.setID(nePojo.getNeID());
		return info;
	}

}
