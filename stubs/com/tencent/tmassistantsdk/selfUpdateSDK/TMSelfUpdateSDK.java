package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.util.Log;

/**
 * Stand-in for the Tencent YingYongBao self-update SDK. There is no YingYongBao client here, so a
 * download request is only recorded to the log.
 */
public class TMSelfUpdateSDK {

	private static final TMSelfUpdateSDK INSTANCE = new TMSelfUpdateSDK();

	public static TMSelfUpdateSDK getInstance() {
		return INSTANCE;
	}

	public void downloadGenApk(TMSelfUpdateSDKUpdateInfo info) {
		Log.i("TMSelfUpdateSDK", "downloadGenApk " + info.getUpdateDownloadUrl()
				+ ": no YingYongBao client here");
	}
}
