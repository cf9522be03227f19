/*
 * Shared constants for the terminal-facing side: acceptor and login sub-state codes, control byte
 * sequences, command-mode prefixes, fixed status messages, message operation codes and system
 * identifiers. Groups reuse the same small integers, so a value has meaning only inside its own
 * group.
 */
package com.welrarix.godu.common;

public class Constants
{
	/**
	 * Acceptor states run from -1 to 3. The STATUS_* codes below overlap them (STATUS_CHILD_NO and
	 * ACCEPTOR_STATUS_DATA are both 2), so never compare a value from one set with the other.
	 */
	public static final int ACCEPTOR_STATUS_UNDO = -1;//待定状态
	
    public static final int ACCEPTOR_STATUS_VARIFY = 0;//验证状态

    public static final int ACCEPTOR_STATUS_COMMAND = 1;//命令解析模式

    public static final int ACCEPTOR_STATUS_DATA = 2;//数据传输模式
    
    public static final int ACCEPTOR_STATUS_ERROR = 3;//错误返回状态
    
    public static final int STATUS_VARIFY_LOGIN = 0;//输入用户名

    public static final int STATUS_VARIFY_PASSWORD = 1;//输入密码
    
    public static final int STATUS_CHILD_NO = 2;//不显示密码
    
    public static final int MAX_FAILED_COUNT = 3;//最大登陆次数

	/**
	 * Declared int although it holds the character '*', value 42.
	 */
	public static final int PASSWORED_MARK = '*';

	public static final int TTY_MODE = 0;
	
	public static final int LINE_MODE = 1;
    
    /**
     * Starts with 8 and 27, the same values as TerminalIO.BACKSPACE and TerminalIO.ESC.
     */
    public static final byte[] FULL_BACKSPACE = {8,27,'[','K'};//退格并清除至行尾
    
    /**
     * Values above 127 need the cast; (byte)255 is stored as -1, the value of
     * TerminalIO.NEG_START.
     */
    public static final byte[] SGA_OPEN = {(byte)255, (byte)251, 3};//IAC WILL SUPPRESS-GO-AHEAD
    
    public static final byte[] ECHO_OPEN = {(byte)255, (byte)251, 1};
    
    /**
     * Differs from ECHO_OPEN only in its middle byte, 252 instead of 251.
     */
    public static final byte[] ECHO_CLOSE = {(byte)255, (byte)252, 1};
    
    public static final byte[] COMMOND_PRE_OBJ  = {'>'};//命令前缀，用来判断是否进入命令模式
    
    public static final byte[] COMMOND_PRE  = {'>','>'};//命令前缀，用来判断是否进入命令模式
    
    /**
     * Each of these three is COMMOND_PRE, then a lowercase keyword, then the ENTER_NEWLINE pair,
     * so ">>exit\r\n" is eight bytes.
     */
    public static final byte[] COMMOND_EXIT = {'>','>','e','x','i','t','\r','\n'};
    
    public static final byte[] COMMOND_TTY = {'>','>','t','t','y','\r','\n'};
    
    public static final byte[] COMMOND_LINE = {'>','>','l','i','n','e','\r','\n'};
    
    public static final byte[] ENTER_NEWLINE = {'\r','\n'};
    
    /**
     * Plain ASCII text with no line ending added.
     */
    public static final byte[] SWITCH_LINE_MODE = {'S','w','i','t','c','h',' ','t','o',' ','t','h','e',' ','l','i','n','e',' ','m','o','d','e'};

    public static final byte[] SWITCH_TTY_MODE = {'S','w','i','t','c','h',' ','t','o',' ','t','h','e',' ','t','t','y',' ','m','o','d','e'};
    
    /**
     * Every message here starts and ends with CR LF, so it appears on a line of its own.
     */
    public static final String LOGINSUCCESSMSG = "\r\n[GODU: NE LOGIN SUCCEED!]\r\n";
    
    public static final String LOGINFAILEDMSG = "\r\n[GODU: NE LOGIN EXCEPTION]\r\n[GODU: NE LOGIN FAILED]\r\n";
    
    public static final String LOGOUTSUCCESSMSG = "\r\n[GODU: NE AND USER DISCONNECT]\r\n";
    
    public static final String LOGOUTFAILEDMSG = "\r\n[GODU: NE LOGOUT EXCEPTION]\r\n[GODU: NE LOGOUT FAILED]\r\n";
    
    public static final String CONNECTINGTIMEOUT = "\r\n[GODU: NE CONNECTING TIMEOUT]\r\n[GODU: NE LOGIN FAILED]\r\n";
    
    public static final String LOGININGTIMEOUT = "\r\n[GODU: NE LOGINING TIMEOUT]\r\n[GODU: NE LOGIN FAILED]\r\n";
    
    public static final String IDLETIMEOUT  = "\r\n[GODU: NE IDLE TIMEOUT]\r\n";
    
    public static final String LOGOUTINGTIMEOUT   = "\r\n[GODU: NE LOGOUTING TIMEOUT]\r\n[GODU: NE LOGOUT FAILED]\r\n";
    
	public static final String LEFT_HIDE_TAG = "<<<";

	public static final String RIGHT_HIDE_TAG = ">>>";
    
	public static final String SSH_Authentication_Failed_Msg = "SSH authentication failed.";
	
	/**
	 * The operation codes defined here are 0x00 to 0x04, 0x07, 0x08, 0x0A, 0x0C and 0x0D.
	 * ackLoginNeMsg (0x03) is declared further down.
	 */
	public static final int reqLoginMsg = 0X00;//请求登录操作码
	public static final int ackLoginMsg = 0X01;//登录响应操作码
	public static final int reqLoginNeMsg =0X02;//请求登录网元操作码
	public static final int reqCollectMsg = 0X04;//请求采集的命令
	
	//告警相关
	public static final int reqRealTimeAlarm = 0X07;//请求实时告警
	public static final int realTimeAlarm = 0X08;//实时告警
	public static final int cancelRealtime = 0x0A;
	
	public static final int ackLoginNeMsg = 0X03;//请求登录网元的响应
	public static final int ackHeartBeat = 0X0C;//心跳
	public static final int closeConn = 0X0D;//断开连接
	
	/**
	 * System identifiers 0, 1 and 8. GODU's 0 equals reqLoginMsg, so read these only where a
	 * system id is expected.
	 */
	public static final int GODU = 0X00;
	public static final int WNMS = 0X01;
	public static final int EOMS = 0X08;

}
