/*
 * Formats epoch milliseconds as text with fixed numeric patterns, in the device's default time
 * zone. Every public method goes through format, which builds a new SimpleDateFormat per call
 * because that class keeps mutable state and must not be shared across threads.
 */
package com.tortero.store.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time (ms) to text.
 */
public class DateUtil {

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/** yyyy-MM-dd */
	public static String converTime3(long time) {
		return format("yyyy-MM-dd", time);
	}

	/** yyyyMMddHHmmss, digits only */
	public static String converTime7(long time) {
		return format("yyyyMMddHHmmss", time);
	}

	/** yyyy-MM-dd HH:mm */
	public static String converTime10(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	/** MM-dd HH:mm */
	public static String converTime10noYear(long time) {
		return format("MM-dd HH:mm", time);
	}
}
