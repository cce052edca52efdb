package com.tortero.storelibs.libs.core.codec;

import java.security.MessageDigest;

/**
 * Turns any text into a stable name usable as a single file name: the hex MD5 digest of its
 * bytes.
 */
public class StringEncoder {

	private StringEncoder() {
	}

	public static String encode(String text) {
		return encode(text, "UTF-8");
	}

	public static String encode(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
