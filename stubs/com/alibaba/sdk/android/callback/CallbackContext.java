package com.alibaba.sdk.android.callback;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Alibaba SDK's activity-result hook. The stand-in's login and trade pages open
 * no activity and answer their callbacks themselves, so a forwarded result is only logged.
 */
public class CallbackContext {

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CallbackContext", "onActivityResult " + requestCode + " " + resultCode);
	}
}
