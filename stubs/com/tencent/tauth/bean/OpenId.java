package com.tencent.tauth.bean;

/**
 * Stand-in for the QQ Connect openid answer.
 */
public class OpenId {

	private final String mOpenId;

	public OpenId(String openId) {
		mOpenId = openId;
	}

	public String getOpenId() {
		return mOpenId;
	}
}
