/*
 * Signs a user in with WeChat or QQ. loginWeixin and loginQQ each build the platform's handler
 * from the app's id and key and call its k(). Both then take the same login path, which asks
 * ShareManager's social service to sign in on that platform. The listener turns the outcome into
 * LoginCallback calls: startLogin when the sign-in begins, then loginInfo or cancel.
 */
package com.tortero.umenglib.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortero.umenglib.share.user.QqUserInfo;
import com.tortero.umenglib.share.user.WeixinUserInfo;
import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.k;

/**
 * Signs in with WeChat or QQ through the Umeng social service (OAuth) and hands the signed-in user
 * to the callback: startLogin() when the sign-in starts, loginInfo(QqUserInfo or WeixinUserInfo)
 * when it succeeded, cancel() when it was cancelled or failed. All calls come on the main thread.
 */
public class LoginHelper {

	static final String QQ_APPID = "YOUR_QQ_APP_ID";
	static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";
	static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
	static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

	private final Activity mActivity;
	private final LoginCallback mCallback;

	public LoginHelper(Activity activity, LoginCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	public void loginWeixin() {
		new com.umeng.socialize.weixin.a.a_2(mActivity, WEIXIN_APPID, WEIXIN_APP_SECRET).k();
		login(SHARE_MEDIA.WEIXIN);
	}

	public void loginQQ() {
		new k(mActivity, QQ_APPID, QQ_APPKEY).k();
		login(SHARE_MEDIA.QQ);
	}

	private void login(SHARE_MEDIA platform) {
		ShareManager.getSocialService().a(mActivity, platform, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
				mCallback.startLogin();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// A reply without an openid counts as a failed sign-in, so the callback hears
				// cancel and no user object is made.
				if (value == null || TextUtils.isEmpty(value.getString("openid"))) {
					mCallback.cancel();
					return;
				}
				// Bundle.getString gives null for a missing key, so any of these fields may be
				// null in the user object.
				String token = value.getString("access_token");
				String openid = value.getString("openid");
				String nick = value.getString("screen_name");
				String image = value.getString("profile_image_url");
				String gender = value.getString("gender");
				// Any platform other than QQ is taken as WeChat, and only WeChat's reply is read
				// for a unionid.
				if (platform == SHARE_MEDIA.QQ) {
					mCallback.loginInfo(new QqUserInfo(token, openid, nick, image, gender));
				} else {
					mCallback.loginInfo(new WeixinUserInfo(token, openid, nick, image, gender, value.getString("unionid")));
				}
			}

			// Errors and cancels both end in cancel(), so the callback cannot tell a failure from
			// a user's cancel.
			@Override
			public void onError(a_2 e, SHARE_MEDIA platform) {
				mCallback.cancel();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				mCallback.cancel();
			}
		});
	}

	/**
	 * loginInfo receives a QqUserInfo or WeixinUserInfo typed as Object, so the receiver has to
	 * check which one it got.
	 */
	public interface LoginCallback {

		void loginInfo(Object userInfo);

		void startLogin();

		void cancel();
	}
}
