package com.tortero.storelibs.libs.core.crash;

/**
 * Default handler of uncaught exceptions, installed on first use: the crash handler sees each
 * crash first, and unless it returns true the handler that was installed before takes over.
 */
public class CrashCatcher implements Thread.UncaughtExceptionHandler {
	private static CrashCatcher instance;

	private final Thread.UncaughtExceptionHandler defaultHandler;
	private CrashHandler crashHandler;

	private CrashCatcher() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static synchronized CrashCatcher getInstance() {
		if (instance == null) {
			instance = new CrashCatcher();
		}
		return instance;
	}

	public void setCrashHandler(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (crashHandler != null && crashHandler.onCatch(new CrashInfo(thread), ex)) {
			return;
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
