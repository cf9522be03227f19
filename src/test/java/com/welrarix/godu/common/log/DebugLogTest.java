/*
 * Checks that DebugLog writes a session's messages and raw data through the LogObject stored under
 * the "StringLOGGER" attribute, and writes nothing once that object's logging is off.
 */
package com.welrarix.godu.common.log;

import static org.junit.Assert.assertTrue;

import com.welrarix.godu.common.SysEvnVar;

import java.io.File;
import java.nio.file.Files;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.DummySession;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DebugLogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A session carrying a LogObject gets its messages and raw data in its log file. */
	@Test
	public void writesSessionMessagesToItsLogFile() throws Exception {
		String logDir = SysEvnVar.DIR_GODU_LOG;
		// The directory is redirected only around the LogObject constructor and restored in
		// finally, so other tests keep the original value while the file still lands in the
		// temporary folder.
		SysEvnVar.DIR_GODU_LOG = tmp.getRoot().getAbsolutePath() + "/";
		LogObject lo;
		try {
			lo = new LogObject(true, "user1/session1.log");
		} finally {
			SysEvnVar.DIR_GODU_LOG = logDir;
		}
		DummySession session = new DummySession();
		session.setAttribute("StringLOGGER", lo);

		DebugLog.info(session, "connected");
		DebugLog.data(session, IoBuffer.wrap("show ip\r\n".getBytes()));
		// Logging is switched off before the error call, which is why "not written" must be absent
		// from the file.
		lo.setLog(false);
		DebugLog.error(session, "not written");
		lo.close();

		String text = new String(Files.readAllBytes(new File(tmp.getRoot(), "user1/session1.log").toPath()));
		// The pattern allows only the INFO line, with any bracketed field in the middle, followed
		// by the raw bytes exactly as sent.
		assertTrue(text, text.matches("(?s)\r\n\\[INFO\\] \\[[^\\]]+\\] connected\r\nshow ip\r\n"));
	}
}
