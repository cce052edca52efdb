package com.umeng.a.a;

import android.util.Log;

/**
 * Stand-in for the Umeng common debug logger, under the short name the app calls it by.
 * Written from its one call: error-level log line.
 */
public class b {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
