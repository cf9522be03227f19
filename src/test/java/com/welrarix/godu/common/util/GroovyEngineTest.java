/*
 * Writes two Groovy scripts and a text file into a temporary directory. It then checks that
 * GroovyFile lists only the .groovy files, and that GroovyEngine, built on that directory with a
 * trailing slash, calls a named method in a named script.
 */
package com.welrarix.godu.common.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GroovyEngineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The engine finds the scripts in its directory and runs the named one's methods. */
	@Test
	public void runsCmdEndScriptFromItsDirectory() throws Exception {
		File dir = tmp.newFolder("conf");
		FileOutputStream out = new FileOutputStream(new File(dir, "CmdEnd.groovy"));
		out.write("def isEnd(String s) { s.endsWith('GODU-CMD]') }\n".getBytes("UTF-8"));
		out.close();
		out = new FileOutputStream(new File(dir, "Echo.groovy"));
		out.write("def isEnd(String s) { 'echo ' + s }\n".getBytes("UTF-8"));
		out.close();
		tmp.newFile("conf/notes.txt");

		// notes.txt fails the suffix filter, which leaves the two scripts.
		assertEquals(2, GroovyFile.listFile(dir, ".groovy").length);
		GroovyEngine engine = new GroovyEngine(dir.getAbsolutePath() + "/");
		assertEquals(Boolean.TRUE, engine.invokeMethod("CmdEnd", "isEnd", "[GODU-CMD]"));
		assertEquals(Boolean.FALSE, engine.invokeMethod("CmdEnd", "isEnd", "ls -l"));
		// within the reload interval, another script's name runs that script
		assertEquals("echo ls", engine.invokeMethod("Echo", "isEnd", "ls"));
		// Calling CmdEnd after Echo still reaches CmdEnd's own isEnd, so the script name picks the
		// script on each call.
		assertEquals(Boolean.FALSE, engine.invokeMethod("CmdEnd", "isEnd", "ls"));
	}
}
