package com.alibaba.sdk.android.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Alibaba SDK's Taobao login service (sign-in: plain stand-in). The session is
 * signed out until a Taobao page signs the user in (see ItemService): then it holds a generated
 * Taobao user id, the same one each time on this device.
 */
public class LoginService {

	private final Session mSession = new Session();

	public Session getSession() {
		return mSession;
	}

	/** Signs the session in, as the Taobao page's login does. */
	public void signIn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("alibaba_sdk_stub", Context.MODE_PRIVATE);
		String userId = prefs.getString("taobao_user_id", null);
		if (userId == null) {
			userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000L));
			prefs.edit().putString("taobao_user_id", userId).commit();
		}
		mSession.login(userId);
	}
}
