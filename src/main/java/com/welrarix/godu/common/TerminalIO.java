/*
 * Byte values for terminal input: arrow-key sequences, single control bytes, and a test that marks
 * a byte as a control character or not.
 */
package com.welrarix.godu.common;

public class TerminalIO {
	
	//Constants
	public static final byte[] UP = {(byte)27, (byte)91, (byte)65};
	/**
	 * Each arrow sequence is ESC (27), 91, then a final byte from 65 to 68.
	 */
	public static final byte[] DOWN = {(byte)27, (byte)91, (byte)66};
	public static final byte[] RIGHT = {(byte)27, (byte)91, (byte)67};
	public static final byte[] LEFT = {(byte)27, (byte)91, (byte)68};

	public static final byte ZERO = (byte) 0;
	public static final byte BACKSPACE = (byte) 8;
	public static final byte TABULATOR = (byte) 9;
	public static final byte ENTER = (byte) 13;
	public static final byte NEWLINE = (byte) 10;
	public static final byte DELETE = (byte) 127;
	public static final byte NEG_START = (byte) -1;
	public static final byte CTRL_C = (byte) 3;

	public static final byte CTRL_N =(byte) 14;
	public static final byte CTRL_U =(byte) 21;
	public static final byte ESC =(byte) 27;
	
	//特殊字符
	public static final byte SPACE =  (byte) 32;
	public static final byte SEMICOL =  (byte) 59;
	public static final byte COMMOND_PRE = (byte)'>';//命令前缀，用来判断是否进入命令模式

	
	/**
	 * Public, mutable and static, so it is shared by every user of the class; it starts at 0.
	 */
	public static byte dataCommand=0;
	
	/**
	 * Returns true for bytes 0 to 31 except 0, 10, 13 and 14 (CTRL_N). For example, 3 (CTRL_C), 8,
	 * 9 and 27 count as control, while 13 does not. Bytes 128 to 255 are negative as Java bytes
	 * and so never count.
	 */
	public static boolean isCtlCharacters(byte b){
		boolean isCtl=false;
		if(b>=0&&b<=31&&b!=CTRL_N&&b!=ENTER&&b!=NEWLINE&&b!=ZERO){//回车 不舍弃，而是单独判断。
			isCtl=true;
		}
		return isCtl;
	}

	public static void main(String[] args) {
		System.out.println(UP);
	}

}
