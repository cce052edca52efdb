package com.tortero.storelibs.libs.core.crash;

/**
 * Told about an uncaught exception; returning false lets the default handling go on.
 */
public interface CrashHandler {

	boolean onCatch(CrashInfo info, Throwable ex);
}
