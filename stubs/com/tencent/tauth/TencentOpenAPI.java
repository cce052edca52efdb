package com.tencent.tauth;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QQ Connect open API (sign-in: plain stand-in). It knows the access tokens that
 * TencentOpenAPI2.logIn gave out: openid answers the account of a token, userInfo that account's
 * nick name (no avatar). An unknown token fails. Answers come on the main thread.
 */
public class TencentOpenAPI {

	private static final Map<String, String> sTokens = new HashMap<>();

	static synchronized void signIn(String accessToken, String openId) {
		sTokens.put(accessToken, openId);
	}

	private static synchronized String account(String accessToken) {
		return sTokens.get(accessToken);
	}

	public static void openid(String accessToken, final Callback callback) {
		final String openId = account(accessToken);
		post(new Runnable() {
			@Override
			public void run() {
				if (openId == null) {
					callback.a(100016, "access token invalid");
				} else {
					callback.a(new OpenId(openId));
				}
			}
		});
	}

	public static void userInfo(String accessToken, String appId, final String openId, final Callback callback) {
		final boolean valid = openId != null && openId.equals(account(accessToken));
		post(new Runnable() {
			@Override
			public void run() {
				if (!valid) {
					callback.a(100016, "access token invalid");
				} else {
					callback.a(new UserInfo("QQ_" + openId.substring(0, 6), ""));
				}
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
