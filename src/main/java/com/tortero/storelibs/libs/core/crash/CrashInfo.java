package com.tortero.storelibs.libs.core.crash;

/**
 * When and on which thread a crash happened.
 */
public class CrashInfo {
	public final long time;
	public final String threadName;

	public CrashInfo(Thread thread) {
		time = System.currentTimeMillis();
		threadName = thread.getName();
	}
}
