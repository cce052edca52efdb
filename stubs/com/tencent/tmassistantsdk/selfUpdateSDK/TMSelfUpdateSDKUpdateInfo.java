package com.tencent.tmassistantsdk.selfUpdateSDK;

/**
 * Stand-in for the Tencent YingYongBao self-update check result: the status (TMSelfUpdateSDK
 * STATUS_*) and, when there is an update, the full package to download (no patches here: patch
 * size 0, update method 0 = full package; the size is not known before the download).
 */
public class TMSelfUpdateSDKUpdateInfo {

	private final int mStatus;
	private final String mUpdateDownloadUrl;

	TMSelfUpdateSDKUpdateInfo(int status, String updateDownloadUrl) {
		mStatus = status;
		mUpdateDownloadUrl = updateDownloadUrl;
	}

	public long getNewApkSize() {
		return 0;
	}

	public long getPatchSize() {
		return 0;
	}

	public int getStatus() {
		return mStatus;
	}

	public int getUpdateMethod() {
		return 0;
	}

	public String getUpdateDownloadUrl() {
		return mUpdateDownloadUrl;
	}
}
