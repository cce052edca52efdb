package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng social service factory (short name as the app spells it): a(descriptor)
 * gives the one service of that descriptor. The service is a plain stand-in for the share and
 * sign-in services (no WeChat, QQ or Weibo here): a share to a platform whose handler was added
 * completes with status 200 and is recorded to the log; a sign-in answers a generated account of
 * that platform (the same openid each time on this device, a fresh access token each sign-in);
 * a platform whose handler was not added fails. Listeners are called on the main thread, after
 * the call returns, as the SDK does when its page closes.
 */
public class c {

	private static final String TAG = "UMSocialService";

	private static final Map<String, UMSocialService> sServices = new HashMap<>();

	public static synchronized UMSocialService a(String descriptor) {
		UMSocialService service = sServices.get(descriptor);
		if (service == null) {
			service = new Service(descriptor);
			sServices.put(descriptor, service);
		}
		return service;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static class Service implements UMSocialService {

		private final String mDescriptor;
		private final SocializeConfig mConfig = new SocializeConfig();
		private UMediaObject mMedia;

		Service(String descriptor) {
			mDescriptor = descriptor;
		}

		@Override
		public void a(UMediaObject media) {
			mMedia = media;
		}

		@Override
		public void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
			share(platform, listener);
		}

		@Override
		public void b(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
			share(platform, listener);
		}

		private void share(final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
			final UMediaObject media = mMedia;
			post(new Runnable() {
				@Override
				public void run() {
					listener.onStart();
					int status = SocializeConfig.isAdded(platform) && media != null ? 200 : 40000;
					Log.i(TAG, mDescriptor + " share to " + platform + " status " + status + ": " + media);
					listener.onComplete(platform, status, new SocializeEntity());
				}
			});
		}

		@Override
		public void a(final Context context, final SHARE_MEDIA platform,
				final SocializeListeners.UMAuthListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onStart(platform);
					if (!SocializeConfig.isAdded(platform)) {
						listener.onError(new a_2(platform + " is not configured"), platform);
						return;
					}
					Log.i(TAG, mDescriptor + " signed in with " + platform);
					listener.onComplete(account(context, platform), platform);
				}
			});
		}

		@Override
		public void a(final Context context, final SHARE_MEDIA platform,
				final SocializeListeners.SocializeClientListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onStart();
					Log.i(TAG, mDescriptor + " deleted sign-in of " + platform);
					listener.onComplete(200, new SocializeEntity());
				}
			});
		}

		@Override
		public SocializeConfig c() {
			return mConfig;
		}
	}

	/** The sign-in answer: openid (and unionid for WeChat), access_token and the profile. */
	private static Bundle account(Context context, SHARE_MEDIA platform) {
		SharedPreferences prefs = prefs(context);
		String openid = prefs.getString(platform + ".openid", null);
		if (openid == null) {
			openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			prefs.edit().putString(platform + ".openid", openid).commit();
		}
		Bundle bundle = new Bundle();
		bundle.putString("openid", openid);
		bundle.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		if (platform == SHARE_MEDIA.WEIXIN) {
			bundle.putString("unionid", "U" + openid);
		}
		bundle.putString("screen_name", platform + "_" + openid.substring(0, 6));
		bundle.putString("profile_image_url", "");
		bundle.putString("gender", "女");
		return bundle;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_social_stub", Context.MODE_PRIVATE);
	}
}
