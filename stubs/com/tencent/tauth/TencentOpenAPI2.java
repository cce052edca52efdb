package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the QQ Connect login (sign-in: plain stand-in, there is no QQ here). logIn signs in
 * a generated QQ account (the same openid each time on this device) with a fresh access token and
 * answers, as the SDK's browser page does, with the broadcast com.tencent.auth.BROWSER carrying
 * access_token, sent on the main thread after the call returns.
 */
public class TencentOpenAPI2 {

	public static void logIn(final Context context, String openId, String scope, String appId, String target,
			String callback, String unused1, String unused2) {
		SharedPreferences prefs = context.getSharedPreferences("tencent_stub", Context.MODE_PRIVATE);
		String id = prefs.getString("openid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			prefs.edit().putString("openid", id).commit();
		}
		final String token = UUID.randomUUID().toString().replace("-", "");
		TencentOpenAPI.signIn(token, id);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent("com.tencent.auth.BROWSER");
				intent.setPackage(context.getPackageName());
				intent.putExtra("access_token", token);
				context.sendBroadcast(intent);
			}
		});
	}
}
