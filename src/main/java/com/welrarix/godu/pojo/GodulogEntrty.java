package com.welrarix.godu.pojo;

/**
 * One session log file, announced to the state receiver when it is opened.
 * type: 0 for the up log (NE output), 1 for the down log (user commands).
 */
public class GodulogEntrty {

	private String neName;
	private String user;
	private String time;
	private String fileName;
	private String filePath;
	private int type;
	private String ip;

	public GodulogEntrty(String neName, String user, String time, String fileName, String filePath, int type,
			String ip) {
		this.neName = neName;
		this.user = user;
		this.time = time;
		this.fileName = fileName;
		this.filePath = filePath;
		this.type = type;
		this.ip = ip;
	}
}
