package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng social service, with the short member names the app calls:
 * a(media) sets what to share; a(ctx, platform, SnsPostListener) shares through the edit page and
 * b(ctx, platform, SnsPostListener) shares directly; a(ctx, platform, UMAuthListener) signs in
 * (OAuth); a(ctx, platform, SocializeClientListener) deletes that sign-in; c() is the config.
 */
public interface UMSocialService {

	void a(UMediaObject media);

	void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

	void b(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

	void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

	void a(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);

	SocializeConfig c();
}
