package com.welrarix.godu.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PrintStackTrace {

	/** The throwable's stack trace as the text printStackTrace writes. */
	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
