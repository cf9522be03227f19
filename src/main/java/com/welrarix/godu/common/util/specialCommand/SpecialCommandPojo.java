/*
 * Holds one special command's name and its start and end sequences; each is a list of alternative
 * byte sequences, and SpecailCommandByte counts any one of them as a match.
 */
package com.welrarix.godu.common.util.specialCommand;

import java.util.List;

public class SpecialCommandPojo {
	private String name;
	private List<List<Byte>> cmdStart;
	private List<List<Byte>> cmdEnd;
	public List<List<Byte>> getCmdEnd() {
		return cmdEnd;
	}
	public List<List<Byte>> getCmdStart() {
		return cmdStart;
	}
	public String getName() {
		return name;
	}
	public void setCmdEnd(List<List<Byte>> cmdEnd) {
		this.cmdEnd = cmdEnd;
	}
	public void setCmdStart(List<List<Byte>> cmdStart) {
		this.cmdStart = cmdStart;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String toString()
	{
		return "command:"+name+";start="+cmdStart+";end="+cmdEnd;
	}

}
