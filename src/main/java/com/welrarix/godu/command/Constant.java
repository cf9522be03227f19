/*
 * Shared constants for the manager console: the command keywords that ManagerCommandFacade matches
 * by prefix, the prompt and line ending, the character set, connection-state text and two timing
 * numbers.
 */
package com.welrarix.godu.command;

import java.nio.charset.Charset;

public class Constant
{
    /**
     * Keywords are lowercase because the facade tests them against a lowercased copy of the input
     * line.
     */
    public static final String COMMAND_HELP = "help";

    public static final String COMMAND_LISTNE = "list";

    public static final String COMMAND_LS = "ls";

    public static final String COMMAND_EXIT = "exit";

    public static final String COMMAND_DEBUG = "debug";

    public static final String COMMAND_SHOWCONN = "showconn";
    
    public static final String COMMAND_SHOWNE = "showne";
    
    public static final String COMMAND_SHOWUSER = "showuser";
    
    public static final String COMMAND_KILLCONN = "killconn";
    
    public static final String COMMAND_SESSION = "session";
    
    public static final String COMMAND_ROUTER ="router";
    
    public static final String COMMAND_UPDATE="update";
    
    public static final String COMMAND_HISTORY = "history";
    
    public static final String COMMAND_SWITCH = "switch";

    public static final String GODU_PROMPT = "[GODU-CMD]";

    public static final String LINE_FEED = "\r\n";

    /**
     * Resolved once at class load: GBK when the running JVM supports it, otherwise the platform
     * default, so encoded bytes can differ between hosts.
     */
    public static final Charset CHAR_SET = Charset.isSupported("gbk") ? Charset.forName("gbk") : Charset.defaultCharset();

    /**
     * The state values are readable text, so any code that compares or prints them depends on this
     * exact wording.
     */
    public static final String NE_CONN_STATE_LOGINING = "logining";

    public static final String NE_CONN_STATE_LOGINSUCCEED = "login succeed";

    public static final String NE_CONN_STATE_TIMEOUT = "login timeout";

    public static final String NE_CONN_STATE_LOGINFAILED = "login failed";

    public static final String NE_CONN_STATE_CONNTIMEOUT = "connection timeout";

    public static final String NE_CONN_STATE_LOGOUTING = "logouting";

    public static final String NE_CONN_STATE_LOGOUTTIMEOUT = "logout timeout";
    
    public static final String NE_CONN_STATE_LOGOUSUCCEED = "logout succeed";
    
    public static final int KILLTIMEOUT = 60;
    
    public static final int MIPERSECOND = 1000;
}
