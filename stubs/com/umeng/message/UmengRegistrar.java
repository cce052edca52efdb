package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Umeng push registrar. Registration gives a generated device token, kept in
 * this app's preferences so the same device keeps the same token.
 */
public class UmengRegistrar {

	static final String PREFS = "umeng_push_stub";

	private static final String KEY_TOKEN = "device_token";

	/** The device token, or null while the device has not registered yet. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_TOKEN, null);
	}

	static String register(Context context) {
		String token = getRegistrationId(context);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "")
					+ UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			prefs(context).edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
