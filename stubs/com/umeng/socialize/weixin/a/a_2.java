package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng social SDK's WeChat handler (short names as the app spells them), made
 * with the app's WeChat app id and secret. d(true) makes it the Moments handler; b (compress
 * toast) and e (refresh token) are switches with no effect in the stand-in.
 */
public class a_2 extends UMSsoHandler {

	private boolean mToCircle;

	public a_2(Context context, String appId, String appSecret) {
	}

	public void d(boolean toCircle) {
		mToCircle = toCircle;
	}

	public void b(boolean showCompressToast) {
	}

	public void e(boolean refreshTokenAvailable) {
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return mToCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}
}
