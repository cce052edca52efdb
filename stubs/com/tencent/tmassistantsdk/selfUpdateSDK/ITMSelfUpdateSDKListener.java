package com.tencent.tmassistantsdk.selfUpdateSDK;

/**
 * Stand-in for the Tencent YingYongBao self-update listener: told the check result and the
 * download states and progress (TMSelfUpdateSDK).
 */
public interface ITMSelfUpdateSDKListener {

	void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo updateInfo);

	void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg);

	void OnDownloadYYBProgressChanged(String url, long receiveDataLen, long totalDataLen);

	void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

	void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);
}
