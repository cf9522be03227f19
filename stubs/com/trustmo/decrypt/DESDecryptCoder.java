/*
 * Stand-in for the 4A vendor's DES decoder library (not published), which
 * rs/util/Ehcache4AUtil imports under this package and class name. Written from its callers: when
 * a 4A answer says encrypted=1, they call decrypt(password, key) with the two strings of the
 * answer's <password> and <key> elements and use the result as the clear password.
 *
 * Scheme (this stand-in's own, used by the stand-in 4A service stubs/standin/StandIn4A):
 * - cipher DES/ECB/PKCS5Padding;
 * - key: the first 8 bytes of the key string in UTF-8 (a shorter key is padded with zero bytes);
 * - data: the cipher text written as hex digits (either case), as it travels in the XML text;
 * - result: the clear text decoded as UTF-8.
 */
package com.trustmo.decrypt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESDecryptCoder {

	public static String decrypt(String data, String key) throws Exception {
		byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
		byte[] clear = cipher.doFinal(HexFormat.of().parseHex(data));
		return new String(clear, StandardCharsets.UTF_8);
	}
}
