package com.tencent.tauth.bean;

/**
 * Stand-in for the QQ Connect user info answer: nick name and 50px avatar URL.
 */
public class UserInfo {

	private final String mNickName;
	private final String mIcon50;

	public UserInfo(String nickName, String icon50) {
		mNickName = nickName;
		mIcon50 = icon50;
	}

	public String getNickName() {
		return mNickName;
	}

	public String getIcon_50() {
		return mIcon50;
	}
}
