package com.tencent.tmassistantsdk.selfUpdateSDK;

/**
 * Stand-in for the Tencent YingYongBao self-update check result (only read in the app's listener,
 * which is never registered, so nothing creates one).
 */
public class TMSelfUpdateSDKUpdateInfo {

	private long mNewApkSize;
	private long mPatchSize;
	private int mStatus;
	private int mUpdateMethod;
	private String mUpdateDownloadUrl;

	public long getNewApkSize() {
		return mNewApkSize;
	}

	public long getPatchSize() {
		return mPatchSize;
	}

	public int getStatus() {
		return mStatus;
	}

	public int getUpdateMethod() {
		return mUpdateMethod;
	}

	public String getUpdateDownloadUrl() {
		return mUpdateDownloadUrl;
	}
}
