/*
 * Holds one login or logout step: the text to send, its flags, and its position among the steps.
 */
package com.welrarix.godu.rs.pojo;

/**
 * 脚本数据封装。封装了连接脚本和登出脚本的数据属性。
 */
public class ScriptPojo {
	
	private String send;
	
	/**
	 * NeScript takes the ssh password from a step whose except is false.
	 */
	private boolean except;
	/**
	 * 本ScriptPojo在所有ScriptPojo中的位置.
	 * 从0开始.
	 */
	private int index;
	
	private boolean End;
	
	/**
	 * NeScript reads this only from the first login step, for ssh.
	 */
	private boolean is4A;

	public String getSend() {
		return send;
	}

	public void setSend(String send) {
		this.send = send;
	}

	public boolean isExcept() {
		return except;
	}

	public void setExcept(boolean except) {
		this.except = except;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isEnd() {
		return End;
	}

	public void setEnd(boolean end) {
		End = end;
	}

	public boolean isIs4A() {
		return is4A;
	}

	public void setIs4A(boolean is4a) {
		is4A = is4a;
	}
	
	
}
