/*
 * Checks that the shipped SpecialCommand.xml loads into SpecialCommandUtils' map by command name,
 * and that getFlag turns a flag string into byte lists.
 */
package com.welrarix.godu.common.util.specialCommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SpecialCommandUtilsTest {

	private static List<Byte> bytes(int... b) {
		// Boxed bytes let the list compare equal with the List<Byte> the utility returns; each int
		// is narrowed to its low 8 bits.
		Byte[] r = new Byte[b.length];
		for (int i = 0; i < b.length; i++) {
			r[i] = (byte) b[i];
		}
		return Arrays.asList(r);
	}

	/** SpecialCommand.xml on the classpath loads, its hex flags turned into byte sequences. */
	@Test
	public void loadsShippedCommandsWithHexAndTextFlags() {
		SpecialCommandPojo vi = SpecialCommandUtils.getMap().get("vi");
		assertNotNull(vi);
		assertEquals(2, vi.getCmdStart().size());
		assertEquals(bytes(0x1b, 0x5b, 0x3f, 0x31, 0x30, 0x34, 0x39, 0x68), vi.getCmdStart().get(0));
		assertEquals(bytes(0x1b, 0x5b, 0x3f, 0x34, 0x37, 0x6c), vi.getCmdEnd().get(1));

		// Semicolons split the flags. Inside a flag, each 0x token becomes one byte and plain text
		// gives one byte per character, so "0x0d 0x0a;q!" yields [0x0d, 0x0a] and ['q', '!'].
		List<List<Byte>> flags = SpecialCommandUtils.getFlag("0x0d 0x0a;q!");
		assertEquals(Arrays.asList(bytes(0x0d, 0x0a), bytes('q', '!')), flags);
	}
}
