/*
 * Checks a tokenized command line against a command's declared parameters and turns it into a
 * CommandPojo. isValidate walks every declared key. processParameter finds the matching
 * "key=value" token, applies the union rule and passes the value to processType. processType
 * infers the value's kind with getParaMeterType and files it as an accepted parameter or as an
 * error message. Both result maps are local to one isValidate call, so the object itself is only
 * read while validating.
 */
package com.welrarix.godu.common.util.commandValidate;

import com.welrarix.godu.common.util.RegUtils;
import com.welrarix.godu.common.util.StringUtil;
import com.welrarix.godu.framework.pojo.CommandPojo;
import com.welrarix.godu.i18n.MessageUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class CommandValPojo
{
	private String name;
	private List<String> alias;
	private List<String> scope;
	/**
	 * Declared parameters, keyed by the name that is matched case-insensitively against the part
	 * of a token before its first '='.
	 */
	private Map<String,CmdValParameter> map = new HashMap<String,CmdValParameter>();
	private Set<CmdValParameter> noNameSet = new HashSet<CmdValParameter>();
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public List<String> getAlias()
	{
		return alias;
	}
	public void setAlias(List<String> alias)
	{
		this.alias = alias;
	}
	public List<String> getScope()
	{
		return scope;
	}
	public void setScope(List<String> scope)
	{
		this.scope = scope;
	}
	public Map<String, CmdValParameter> getMap()
	{
		return map;
	}
	public void setMap(Map<String, CmdValParameter> map)
	{
		this.map = map;
	}
	public Set<CmdValParameter> getNoNameSet()
	{
		return noNameSet;
	}
	public void setNoNameSet(Set<CmdValParameter> noNameSet)
	{
		this.noNameSet = noNameSet;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("CommandValPojo [alias=");
		builder.append(alias);
		builder.append(", map=");
		builder.append(map);
		builder.append(", name=");
		builder.append(name);
		builder.append(", noNameSet=");
		builder.append(noNameSet);
		builder.append(", scope=");
		builder.append(scope);
		builder.append("]");
		return builder.toString();
	}
	public CommandPojo isValidate(String[] cmd,int index)
	{
		CommandPojo pojo = new CommandPojo();
		String name = null;

		// paraMap is keyed by each parameter's getName(); errorMap is keyed by localized error
		// text with null values, so repeated identical errors collapse to one entry.
		Map<String,String> paraMap = new HashMap<String,String>();
		Map<String,String> errorMap = new HashMap<String,String>();
		for(String key : map.keySet())
		{

			processParameter(cmd, key, errorMap, paraMap);
			
		}
		// As for an unknown command, a failed validation gives a null name and the errors as the
		// map; a valid one gives the command's name and its parameters.
		if (errorMap.isEmpty()) name = this.name;
		pojo.setName(name);	
		pojo.setMap(errorMap.isEmpty() ? paraMap : errorMap);
		return pojo;
	}
	private void processParameter(String[] cmd, String key,
			Map<String, String> errorMap, Map<String, String> paraMap) {
		String param = isCmdContainsParameter(cmd,key);
		if(StringUtils.isNotBlank(param))
		{
			// Only the text between the first and second '=' is used: "port=80" gives "80",
			// "a=b=c" gives "b", and "port=" splits to one element and is skipped without any
			// error.
			String[] tmp = param.split("\\=");
			if(tmp.length<2)
			{
				return;
			}
			else
			{
				CmdValParameter para = map.get(key);
					
				if(!StringUtil.isEmpty(para.getUnion()))
				{
					List<String> union = para.getUnion();
					boolean flag = false;
					// A union parameter is refused when any name in its union list is already in
					// paraMap; only keys handled earlier can be there, so the outcome follows the
					// HashMap's iteration order over the declared keys.
					for(String uu : union)
					{
						if(paraMap.containsKey(uu))
						{
							errorMap.put(MessageUtils.getApplicationProperties("command.validator.optional",union), null);
							flag = true;;
							break;
						}
					}
					if(!flag)
					{
						processType(tmp[1], para, paraMap, errorMap);
					}
					return;
				}
				else
				{
					processType(tmp[1], para, paraMap, errorMap);	
				}
				
			}
		}	
			
	}
	private void processType(String tmp, CmdValParameter para,
			Map<String, String> paraMap, Map<String, String> errorMap) {
		String type = getParaMeterType(tmp);
		// For the value "80" the inferred type is "number", so it is accepted only if the
		// parameter's declared types contain "number".
		if(para.getType().contains(type))
		{
			paraMap.put(para.getName(), tmp);
		}
		else
		{
			errorMap.put(MessageUtils.getApplicationProperties("command.validator.wrongtype", para.getName()), null);
		}
	}
	private String isCmdContainsParameter(String[] cmd, String key) {
		
		// The first token whose prefix before '=' equals the key, ignoring case, wins; null is
		// returned when none does.
		for(String str : cmd)
		{
			if(str.split("\\=")[0].equalsIgnoreCase(key))
			{
				return str;
			}
		}
		return null;
	}
	
	private String getParaMeterType(String parameter) 
	{
		String type = "string";
		// Order decides overlaps: a numeric string is always "number" before the boolean or IP
		// checks run; "y", "yes" and "true" in any case are "boolean", while other words such as
		// "false" fall through to "string".
		if(NumberUtils.isNumber(parameter))
		{
			return "number";
		}
		else if(parameter.equalsIgnoreCase("y") ||parameter.equalsIgnoreCase("yes")||parameter.equalsIgnoreCase("true"))
		{
			return "boolean";
		}
		else if(RegUtils.isValidateIP(parameter))
		{
			return "ip";
		}
		return type;
	}
	
}
