package com.welrarix.godu.rs.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stored passwords (nms_acc_pswd, acc_pswd, key_acc_pswd) are kept Base64-encoded (UTF-8 text).
 */
public class EncryptPwd {

	/** The stored form decoded; null stays null. */
	public String decodePWD(String pwd) {
		if (pwd == null) {
			return null;
		}
		return new String(Base64.getDecoder().decode(pwd.trim()), StandardCharsets.UTF_8);
	}
}
