package com.welrarix.godu.ne.handler.telnet;

/**
 * Here are some definitions from various Telnet protocol-related RFCs. This is
 * not a complete list.
 *
 */
public class TelnetProtocolDefs {
	
    /**
     * Option codes are below 128, so they equal the signed byte read from the stream without a
     * cast. Command codes are cast because readByte is signed: IAC 255 compares as -1.
     */
    public static final byte ECHO = 1;
    public static final byte SGA = 3;
    public static final byte STATUS = 5;
    public static final byte TERMTYPE = 24;
    public static final byte NAWS = 31;
    public static final byte TERMSPEED = 32;
    public static final byte RFC = 33;
    public static final byte XDISPLOC = 35;
    public static final byte NEWENV = 39;
    
	/**
	 * @see RFC 854, "Subnegotiation"
	 */
    /** Sub-option End */
    public static final byte SE = (byte) 240;
    
    /** Sub-negotiation Begin */
    public static final byte SB = (byte) 250;

    /** WILL (option code) */
    public static final byte WILL = (byte) 251;
    /** WON'T (option code) */

    public static final byte WONT = (byte) 252;
    /** DO (option code) */

    public static final byte DO = (byte) 253;
    /** DON'T (option code) */

    public static final byte DONT = (byte) 254;
    /** Interpret as Command */
    public static final byte IAC = (byte) 255;
    
    
    /** Char mode negotiation */
    public static final byte []CHAR_MODE = {(byte) 255, (byte) 251, (byte) 1, (byte) 255, (byte) 251, (byte) 3};
   
    
	/**
	 * @see RFC 1091, "Options"
	 */
    /** Negotiation about terminal type types */
    public static final byte[] VT100 = {(byte) 255, (byte) 250, (byte) 24, (byte) 0, (byte)118, (byte)116, (byte) 49, (byte) 48, (byte) 48, (byte) 255, (byte) 240};
    public static final byte[] XTERM = {(byte) 255, (byte) 250, (byte) 24, (byte) 0, (byte)88, (byte)84, (byte) 69, (byte) 82, (byte) 77, (byte) 255, (byte) 240};
    public static final byte[] ANSI = {(byte) 255, (byte) 250, (byte) 24, (byte) 0, (byte)65, (byte)78, (byte) 83, (byte) 73, (byte) 255, (byte) 240};

	/**
	 * @see RFC 1073, "Options"
	 */
    /** Negotiation about window size */

    public static final byte[] SET_WIN_SIZE = {(byte) 255, (byte) 251, (byte) 31, (byte) 255, (byte) 250, (byte) 31, (byte) 127, (byte) 127, (byte) 127, (byte) 127, (byte) 255, (byte) 240};

    /**
     * TelnetParser sends this downstream both as the reply to DO NAWS and when a NAWS
     * sub-negotiation ends.
     */
    public static final byte[] WIND_SIZE = {(byte) 255, (byte) 253, (byte) 31 };
    
    /**
     * TelnetParser sends this downstream in reply to DO TERMTYPE.
     */
    public static final byte[] DO_TERMTYPE = {(byte) 255, (byte) 253, (byte) 24 };
    
    /**
     * TelnetParser returns this when a TERMTYPE sub-negotiation ends.
     */
    public static final byte[] BEGIN_TTY_SUB = {(byte) 255, (byte) 250, (byte) 24 ,(byte) 1, (byte) 255, (byte) 240};
}
