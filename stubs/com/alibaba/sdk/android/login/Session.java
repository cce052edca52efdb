package com.alibaba.sdk.android.login;

/**
 * Stand-in for the Alibaba SDK's Taobao login session.
 */
public class Session {

	private String mUserId;

	public boolean isLogin() {
		return mUserId != null;
	}

	public String getUserId() {
		return mUserId;
	}

	void login(String userId) {
		mUserId = userId;
	}
}
