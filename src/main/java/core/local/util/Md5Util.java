/*
 * Hashes strings, such as the device id that MainActivity reports in slot 0.
 */
package core.local.util;

import java.security.MessageDigest;

public final class Md5Util {
	/** Lowercase hex MD5 of the UTF-8 bytes. */
	public static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			// %02x keeps leading zeros and prints negative bytes unsigned, so the 16 bytes always
			// give 32 characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			// A null s throws NullPointerException inside the try, so it also comes out wrapped.
			throw new RuntimeException(e);
		}
	}
}
