package com.tencent.tmassistantsdk.selfUpdateSDK;

/**
 * Stand-in for the Tencent YingYongBao self-update listener (type only: the app declares one but
 * never registers it).
 */
public interface ITMSelfUpdateSDKListener {

	void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo updateInfo);

	void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg);

	void OnDownloadYYBProgressChanged(String url, long receiveDataLen, long totalDataLen);

	void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

	void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);
}
