/*
 * Holds string-keyed callbacks in a static map, and IssuedMonitor hands each one an int code and a
 * package string. register replaces any callback under the same key, and no hook runs after it.
 */
package com.tortero.store.library.util.monitor;

import java.util.HashMap;
import java.util.Map;

public class LbLmMonitor {
	/**
	 * These are codes for the key argument of IssuedMonitor; the loop passes any int through
	 * without checking it.
	 */
	public static final int INSTALL_KEY = 0;
	public static final int UNINSTALL_KEY = 1;
	private static LbLmMonitor mMonitor;

	private static Map<String, QikeMonitorCallback> mMonitorMap = new HashMap<String, QikeMonitorCallback>();

	public static Map<String, QikeMonitorCallback> getmMonitorMap() {
		return mMonitorMap;
	}

	/**
	 * 回调
	 *
	 * @param key
	 * @param pak
	 */
	public void IssuedMonitor(int key, String pak) {
		for (Map.Entry<String, QikeMonitorCallback> entry : mMonitorMap
				.entrySet()) {
			QikeMonitorCallback callback = entry.getValue();
			callback.AppOperation(key, pak);
		}
	}

	public static LbLmMonitor getInstance() {
		if (mMonitor == null) {
			mMonitor = new LbLmMonitor();
		}
		return mMonitor;
	}

	public void register(QikeMonitorCallback callback, String key) {
		mMonitorMap.put(key, callback);
	}

	public boolean isRegister(String key) {
		return mMonitorMap.get(key) != null;
	}

	public void cancelRegister(String key) {
		mMonitorMap.remove(key);
	}

	public interface QikeMonitorCallback {

		void AppOperation(int key, String pak);

	}
}
