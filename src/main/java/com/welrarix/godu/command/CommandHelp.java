/*
 * Answers help and history commands by looking up a topic in help.properties or history.properties
 * next to this class and returning its text; an unknown topic returns the general help entry
 * followed by 'not found'.
 */
package com.welrarix.godu.command;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;

import org.jboss.netty.channel.Channel;

public class CommandHelp implements ICommand{
	public String processCommand(Channel channel,String cmd){
		// split the command name from the topic asked for
		String[] ss=new String[1];
		// Splits at the first comma, semicolon, colon, dot or whitespace run: 'help ls' gives
		// ['help','ls'], while 'help' alone gives ['help'] and the topic defaults to 'help'.
		ss=cmd.toLowerCase().trim().split("\\s*\\,|\\s*\\;|\\s*\\:|\\s*\\.|\\s+", 2);
		String help_name;
		if(ss.length==1){
			help_name="help";
		}else{
			help_name=ss[1].trim();
		}
		StringBuffer sb=new StringBuffer();
		StringBuffer sb_help=new StringBuffer();
		Properties props = new Properties();
		InputStream in=null;
		try {
			 if(ss[0].equals("help")){
				 in= new BufferedInputStream(this.getClass().getResourceAsStream("help.properties"));
			 }else if(ss[0].equals("history")){
				 in= new BufferedInputStream(this.getClass().getResourceAsStream("history.properties"));
			 }
			 props.load(in);
		     Enumeration<?> en = props.propertyNames();
		     while(en.hasMoreElements()){
	        	String key=(String)en.nextElement();
	        	String property = props.getProperty(key);
	        	// Keys are matched case-insensitively; the 'help' entry is also collected
	        	// separately for the fallback reply.
	        	if(key.toLowerCase().equals(help_name)){
	        		sb.append(property).append("\r\n");
	        	}
	        	if(key.toLowerCase().equals("help")){
	        		sb_help.append(property).append("\r\n");
	        	}
	         }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if(sb.length()==0){
			return getBytesStr(sb_help.toString()+"not found\r\n");
		}else{
			return getBytesStr(sb.toString());
		}
		
	}
	public String getBytesStr(String str){
		String str1="";
		try {
			// Properties.load reads ISO-8859-1, so each char maps back to one byte of the file;
			// decoding those bytes as GBK restores the file's Chinese text.
			str1=new String(str.getBytes("iso-8859-1"),"gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str1;
	}

}
