package com.welrarix.godu.common.util.reloading;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigFileReloadingUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File f, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("ISO-8859-1"));
		out.close();
	}

	/** A listened file is read, and an edit to it is seen on a later getList. */
	@Test
	public void listenedFileIsReadAndReloaded() throws Exception {
		File f = tmp.newFile("reload.properties");
		write(f, "reloadtest.colors = red, green\n");
		ConfigFileReloadingUtils conf = ConfigFileReloadingUtils.getInstance();
		conf.addListenedFile(f.getAbsolutePath());
		assertEquals(Arrays.asList("red", "green"), conf.getList("reloadtest.colors"));

		write(f, "reloadtest.colors = blue\n");
		f.setLastModified(f.lastModified() + 60000);
		// the reloading strategy looks at the file at most every 5 seconds
		List<String> seen = conf.getList("reloadtest.colors");
		for (int i = 0; i < 100 && !seen.equals(Arrays.asList("blue")); i++) {
			Thread.sleep(100);
			seen = conf.getList("reloadtest.colors");
		}
		assertEquals(Arrays.asList("blue"), seen);
	}
}
