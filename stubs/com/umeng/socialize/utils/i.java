package com.umeng.socialize.utils;

import android.util.Log;

/**
 * Stand-in for the Umeng social SDK's debug logger, under the short name the app calls it by.
 * Written from its calls: debug-level log line.
 */
public class i {

	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}
}
