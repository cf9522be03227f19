/*
 * Handles killconn: finds the user channel by session id, asks NeFacade to close its NE
 * connection, then waits on the Session monitor for up to KILLTIMEOUT seconds and reports success
 * only if the session is no longer registered.
 */
package com.welrarix.godu.command;

import com.welrarix.godu.ne.NeFacade;
import com.welrarix.godu.pojo.GlobalObject;
import com.welrarix.godu.pojo.Session;
import com.welrarix.godu.util.StringUtil;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandKillConn implements ICommand{
	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	@Override
	public String processCommand(Channel channel, String cmd) {
		cmd=StringUtil.deleteBlank(cmd);
		// Matching runs on the lowercased text, so 'KILLCONN SessionID=x' is accepted while the id
		// itself keeps its case.
		if(!cmd.toLowerCase().matches("^killconn\\s+sessionid=\\S+")){
			return "Format error! Sample:killconn sessionid=/10.0.2.57:23&&378497\r\n";
		}
		String chID=getSessionID(cmd);
		if(chID!=null){
			Session session = getSession(chID);
			if(session!=null){
				NeFacade.closeNe(session);
				long start=System.currentTimeMillis();
				try {
					// The presence check repeats inside the synchronized block, so a session
					// removed between closeNe and taking the lock is not waited on.
					synchronized (session) {
						if(getSession(chID)!=null){
							logger.info("Start wait session");
							session.wait(Constant.KILLTIMEOUT * Constant.MIPERSECOND);
						}else{
							logger.info("Channel has closed");
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				long end=System.currentTimeMillis();
				logger.debug("killconn 唤醒时长为："+(end-start));
				// Any wait of KILLTIMEOUT seconds or more is reported as a timeout, even if the session has
				// since gone.
				if((end-start)>=Constant.KILLTIMEOUT * Constant.MIPERSECOND){
					return "kill conn time out!\r\n";
				}
				session = getSession(chID); //唤醒后 sesion应该为空 所以通过判断session是否为空  判断是否操作成功了 而不是靠session中的标识位来判断
				if(session==null){
					return "kill conn succeed!\r\n";
				}else{
					return "kill conn failed!\r\n";
				}
			}else{
				return "sessionID not exist!\r\n";
			}
		}
		return "Format error!\r\n";
	}
	
	private String getSessionID(String cmd){
		String[] strs=cmd.split("\\s+");
		String str=strs[1];
		String[] parms=str.split("=");
		return parms[1];
	}
	
	private Session getSession(String channelID){
		Channel ch = GlobalObject.getChannel(channelID);
		if(ch==null){
			return null;
		}
		Session session = (Session) ch.getAttachment();
		return session;
	}

}
