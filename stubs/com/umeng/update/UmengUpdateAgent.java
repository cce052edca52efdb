package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Umeng update agent. The check asks the server stand-in for the latest app
 * version (GET &lt;store.server&gt;sdk/update) and compares its versionCode with the installed
 * one. It runs on a worker thread; the answer goes to the listener set at that time, on the main
 * thread. Without the store.server setting, or when the server does not answer, the check fails
 * (status 3, no update).
 */
public class UmengUpdateAgent {

	private static final String TAG = "UmengUpdateAgent";

	private static UmengUpdateListener sListener;

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void update(Context context) {
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int status = check(app);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (sListener != null) {
							sListener.onUpdateReturned(status, new UpdateResponse(status == 0));
						}
					}
				});
			}
		}, TAG).start();
	}

	private static int check(Context context) {
		String base = System.getProperty("store.server");
		if (base == null) {
			Log.w(TAG, "no store.server setting, update check not made");
			return 3;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(base + "sdk/update").openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			JSONObject latest = new JSONObject(out.toString("UTF-8"));
			int installed = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
			Log.i(TAG, "installed " + installed + ", latest " + latest);
			return latest.getInt("versionCode") > installed ? 0 : 1;
		} catch (Exception e) {
			Log.w(TAG, "update check failed", e);
			return 3;
		}
	}
}
