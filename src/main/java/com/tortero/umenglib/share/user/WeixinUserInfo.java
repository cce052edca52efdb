/*
 * Immutable WeChat user that LoginHelper builds from the sign-in reply. Every field is set once in
 * the constructor and is null when the reply lacked that key.
 */
package com.tortero.umenglib.share.user;

import com.tortero.umenglib.SdkModule;

/**
 * A user signed in with WeChat: the sign-in's access token, openid and unionid, and the profile.
 */
public class WeixinUserInfo extends SdkModule {

	private final String accessToken;
	private final String openid;
	private final String nick;
	private final String imageUrl;
	private final String gender;
	/**
	 * Only the WeChat reply is read for this key, and it stays null when the reply has no unionid.
	 */
	private final String unionid;

	public WeixinUserInfo(String accessToken, String openid, String nick, String imageUrl, String gender, String unionid) {
		this.accessToken = accessToken;
		this.openid = openid;
		this.nick = nick;
		this.imageUrl = imageUrl;
		this.gender = gender;
		this.unionid = unionid;
	}

	/**
	 * WeChat is 1 in SdkModule's account-upload numbering.
	 */
	@Override
	public int getPlatform() {
		return 1;
	}

	/**
	 * WeChat is 0 in the login-screen numbering, the reverse of getPlatform.
	 */
	@Override
	public int getLoginType() {
		return 0;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenid() {
		return openid;
	}

	public String getNick() {
		return nick;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getGender() {
		return gender;
	}

	public String getUnionid() {
		return unionid;
	}
}
