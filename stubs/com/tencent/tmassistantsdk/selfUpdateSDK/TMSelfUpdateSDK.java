package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Tencent YingYongBao self-update SDK. There is no YingYongBao client here: the
 * check asks the server stand-in for the latest app version (GET &lt;store.server&gt;sdk/update)
 * and compares its versionCode with the installed one; downloadGenApk then downloads that package
 * itself into &lt;cache&gt;/yyb/ and reports it as the YingYongBao download (states 2 downloading,
 * 4 done, 5 failed). Both run on a worker thread and call the listener there.
 */
public class TMSelfUpdateSDK {

	private static final String TAG = "TMSelfUpdateSDK";

	static final int STATUS_UPDATE = 0;
	static final int STATUS_NO_UPDATE = 1;
	static final int STATUS_CHECK_FAILED = 2;

	private static final TMSelfUpdateSDK INSTANCE = new TMSelfUpdateSDK();

	private Context mContext;

	private ITMSelfUpdateSDKListener mListener;

	public static TMSelfUpdateSDK getInstance() {
		return INSTANCE;
	}

	/** Registers the listener and checks for a newer version; the answer goes to OnCheckNeedUpdateInfo. */
	public void checkUpdate(Context context, long appId, String channelId, ITMSelfUpdateSDKListener listener) {
		mContext = context.getApplicationContext();
		mListener = listener;
		final int installed;
		try {
			installed = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Log.i(TAG, "check for app " + appId + ", channel " + channelId + ", installed " + installed);
		final ITMSelfUpdateSDKListener l = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				l.OnCheckNeedUpdateInfo(check(installed));
			}
		}, TAG).start();
	}

	private static TMSelfUpdateSDKUpdateInfo check(int installed) {
		String base = System.getProperty("store.server");
		if (base == null) {
			Log.w(TAG, "no store.server setting, update check not made");
			return new TMSelfUpdateSDKUpdateInfo(STATUS_CHECK_FAILED, null);
		}
		try {
			JSONObject latest = new JSONObject(new String(get(base + "sdk/update"), "UTF-8"));
			if (latest.getInt("versionCode") <= installed) {
				return new TMSelfUpdateSDKUpdateInfo(STATUS_NO_UPDATE, null);
			}
			return new TMSelfUpdateSDKUpdateInfo(STATUS_UPDATE, latest.getString("url"));
		} catch (Exception e) {
			Log.w(TAG, "update check failed", e);
			return new TMSelfUpdateSDKUpdateInfo(STATUS_CHECK_FAILED, null);
		}
	}

	/** Downloads the package of a check that found an update; any other check result has nothing to download. */
	public void downloadGenApk(TMSelfUpdateSDKUpdateInfo info) {
		String url = info.getUpdateDownloadUrl();
		if (info.getStatus() != STATUS_UPDATE) {
			Log.i(TAG, "downloadGenApk: no update to download");
			return;
		}
		mListener.OnDownloadYYBStateChanged(url, 2, 0, null);
		try {
			byte[] apk = get(url);
			mListener.OnDownloadYYBProgressChanged(url, apk.length, apk.length);
			File dir = new File(mContext.getCacheDir(), "yyb");
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, url.substring(url.lastIndexOf('/') + 1)));
			out.write(apk);
			out.close();
			mListener.OnDownloadYYBStateChanged(url, 4, 0, null);
		} catch (Exception e) {
			Log.w(TAG, "download failed: " + url, e);
			mListener.OnDownloadYYBStateChanged(url, 5, -1, String.valueOf(e));
		}
	}

	private static byte[] get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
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
		return out.toByteArray();
	}
}
