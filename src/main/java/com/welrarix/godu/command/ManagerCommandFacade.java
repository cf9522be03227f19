/*
 * Sends one console command line to the handler that owns its keyword and returns that handler's
 * reply text. A single lazily created instance holds one object per handler. The handlers are
 * built once in the constructor and reused by every caller and channel. processCommand trims the
 * line, tests a lowercased copy against the keyword constants in a fixed order, and passes the
 * trimmed original-case text to the first handler whose keyword is a prefix.
 */
package com.welrarix.godu.command;

import org.jboss.netty.channel.Channel;

public class ManagerCommandFacade
{
    private static ManagerCommandFacade instance;

    private CommandDebug debug;

    private CommandHelp help;

    private CommandKillConn killConn;

    private CommandListNe listNe;

    private CommandShowConn showConn;

    private CommandShowUser showUser;

    private CommandManExit exit;

    private CommandShowNe showNe;
    
    private CommandSession session;
    
    private CommandRouter router;
    
    private CommandUpdateTable update;
    
    private CommandSwitchFormat format;

    /**
     * Synchronized so that two first callers cannot both see null and build two facades.
     */
    public synchronized static ManagerCommandFacade getInstance()
    {
        if (instance == null)
        {
            instance = new ManagerCommandFacade();
        }
        return instance;
    }

    private ManagerCommandFacade()
    {
        debug = new CommandDebug();
        help = new CommandHelp();
        killConn = new CommandKillConn();
        listNe = new CommandListNe();
        showConn = new CommandShowConn();
        showUser = new CommandShowUser();
        exit = new CommandManExit();
        showNe = new CommandShowNe();
        session =new CommandSession();
        router =new CommandRouter();
        update =new CommandUpdateTable();
        format=new CommandSwitchFormat();
    }

    public String processCommand(Channel channel, String cmd)
    {
        // Null input throws NullPointerException here. An empty line matches no keyword and gets
        // the "not exists" reply.
        cmd = cmd.trim();
        String lcmd = cmd.toLowerCase();
        // Prefix matching means "debugx" also reaches the debug handler. No current keyword is a
        // prefix of another, so order does not matter now. A new shorter keyword such as "show"
        // placed above would capture "showconn".
        if (lcmd.startsWith(Constant.COMMAND_DEBUG))
        {
            return debug.processCommand(channel, cmd);
        }
        else if (lcmd.startsWith(Constant.COMMAND_SHOWCONN))
        {
            return showConn.processCommand(channel, cmd);
        }
        else if (lcmd.startsWith(Constant.COMMAND_SHOWNE))
        {
            return showNe.processCommand(channel, cmd);
        }
        else if (lcmd.startsWith(Constant.COMMAND_SHOWUSER))
        {
            return showUser.processCommand(channel, cmd);
        }
        else if (lcmd.startsWith(Constant.COMMAND_KILLCONN))
        {
            return killConn.processCommand(channel, cmd);
        }
        else if (lcmd.startsWith(Constant.COMMAND_HELP) || lcmd.startsWith(Constant.COMMAND_HISTORY))
        {
            return help.processCommand(channel, cmd);
        }
        else if (lcmd.startsWith(Constant.COMMAND_LS) || lcmd.startsWith(Constant.COMMAND_LISTNE))
        {
            return listNe.processCommand(channel, cmd);
        }
        else if(lcmd.startsWith(Constant.COMMAND_SESSION))
        {
            return session.processCommand(channel, cmd);
        }
        else if(lcmd.startsWith(Constant.COMMAND_ROUTER))
        {
            return router.processCommand(channel, cmd);
        }
        else if (lcmd.startsWith(Constant.COMMAND_EXIT))
        {
            return exit.processCommand(channel, cmd);
        }
        else if(lcmd.startsWith(Constant.COMMAND_UPDATE))
        {
            // Lines like "updatex" are routed here too; CommandUpdateTable itself rejects them.
            return update.processCommand(channel, cmd);
        }
        else if(lcmd.startsWith(Constant.COMMAND_SWITCH))
        {
        	return format.processCommand(channel, cmd);
        }
        else
        {
            // Echoes the trimmed input in its original case.
            return "Command " + cmd + " not exists" + Constant.LINE_FEED;
        }
    }
}
