package com.tortero.umenglib.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

/**
 * The app's entry to the Umeng services that are not called directly: attach at app start (the
 * analytics need no set-up beyond it), and the update check (the answer goes to the listener set with setUpdateListener, on the main
 * thread, also when it is set right after checkUpdate).
 */
public class UmengAgent {

	private static UmengAgent INSTANCE;

	public static synchronized UmengAgent getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UmengAgent();
		}
		return INSTANCE;
	}

	public void onAttach(Application application) {
		Log.i("UmengAgent", "attached to " + application.getPackageName());
	}

	/**
	 * Called when the main screen is created: drops an update listener that an earlier screen set,
	 * so no answer goes to a screen that is gone.
	 */
	public void onDetach(Activity activity) {
		UmengUpdateAgent.setUpdateListener(null);
	}

	public void checkUpdate(Context context) {
		UmengUpdateAgent.update(context);
	}

	public void setUpdateListener(UmengUpdateListener listener) {
		UmengUpdateAgent.setUpdateListener(listener);
	}
}
