package com.tortero.storelibs.libs.core.log;

import android.util.Log;

/**
 * Log output configured by the owner class's @LibraryTag: its tag (the class name when empty) and
 * whether logging is enabled. Owners without the annotation log under their class name.
 */
public class Logger {
	private final String tag;
	private final boolean enabled;

	private Logger(String tag, boolean enabled) {
		this.tag = tag;
		this.enabled = enabled;
	}

	public static Logger get(Object owner) {
		Class<?> cls = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		LibraryTag libraryTag = cls.getAnnotation(LibraryTag.class);
		if (libraryTag == null) {
			return new Logger(cls.getSimpleName(), true);
		}
		String tag = libraryTag.tag().length() > 0 ? libraryTag.tag() : cls.getSimpleName();
		return new Logger(tag, libraryTag.enabled());
	}

	public void log(String message) {
		if (enabled) {
			Log.d(tag, message);
		}
	}
}
