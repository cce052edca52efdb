package com.tortero.umenglib.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.c;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.k;
import com.umeng.socialize.weixin.a.a_2;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Shares through the Umeng social service: shareAll opens a share board of all platforms
 * (WeChat, Moments, QQ, QZone, Weibo) and shares the title, text, link and image to the one
 * picked. The social service is the one of descriptor "com.umeng.login", the same one sign-in
 * uses, so logging out deletes the sign-in made at login.
 */
public class ShareManager {

	public static final String DESCRIPTOR = "com.umeng.login";

	private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};
	private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

	private static ShareManager INSTANCE;

	public static synchronized ShareManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ShareManager();
		}
		return INSTANCE;
	}

	public static UMSocialService getSocialService() {
		return c.a(DESCRIPTOR);
	}

	/**
	 * postUrl: the callers pass null. kind: the caller's kind of shared page (0, 1, 100), logged
	 * with the result.
	 */
	public void shareAll(final Activity activity, final String title, final String content, final String url,
			final String imageUrl, String postUrl, final int kind) {
		new AlertDialog.Builder(activity)
				.setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(activity, PLATFORMS[which], title, content, url, imageUrl, kind);
					}
				})
				.show();
	}

	private void share(final Activity activity, SHARE_MEDIA platform, String title, String content, String url,
			String imageUrl, final int kind) {
		UMSocialService service = getSocialService();
		BaseShareContent shareContent;
		switch (platform) {
			case WEIXIN:
				a_2 wxHandler = new a_2(activity, LoginHelper.WEIXIN_APPID, LoginHelper.WEIXIN_APP_SECRET);
				wxHandler.k();
				wxHandler.b(false);
				shareContent = new WeiXinShareContent();
				break;
			case WEIXIN_CIRCLE:
				a_2 circleHandler = new a_2(activity, LoginHelper.WEIXIN_APPID, LoginHelper.WEIXIN_APP_SECRET);
				circleHandler.d(true);
				circleHandler.k();
				circleHandler.b(false);
				shareContent = new CircleShareContent();
				break;
			case QQ:
				new k(activity, LoginHelper.QQ_APPID, LoginHelper.QQ_APPKEY).k();
				shareContent = new QQShareContent();
				break;
			case QZONE:
				new com.umeng.socialize.sso.a_2(activity, LoginHelper.QQ_APPID, LoginHelper.QQ_APPKEY).k();
				shareContent = new QZoneShareContent();
				break;
			default:
				service.c().a(new SinaSsoHandler());
				shareContent = new SinaShareContent();
				break;
		}
		shareContent.b(title);
		// Weibo has no link field: the link goes at the end of the text.
		shareContent.e(platform == SHARE_MEDIA.SINA ? content + url : content);
		shareContent.c(url);
		shareContent.a(new UMImage(activity, imageUrl));
		service.a(shareContent);
		SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				Log.i("ShareManager", "share kind " + kind + " to " + platform + ": " + stCode);
				Toast.makeText(activity, stCode == 200 ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
			}
		};
		if (platform == SHARE_MEDIA.SINA) {
			service.a(activity, platform, listener);
		} else {
			service.b(activity, platform, listener);
		}
	}
}
