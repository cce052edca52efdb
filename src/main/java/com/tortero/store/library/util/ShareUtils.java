/*
 * Shares a title, text, link and image to Sina Weibo, QZone, QQ, WeChat or WeChat Moments through
 * the Umeng social SDK, using one lazily created instance. Each share call first stores the
 * calling activity and the post URL in fields, then hands mShareListener to the SDK. That
 * SharePostListener reads those fields on completion, so the URL it reports is always the one from
 * the most recent share call. The inner shareCallback receives the server reply, marks the share
 * as successful and notifies the registered ShareSuccessListener.
 */
package com.tortero.store.library.util;

import android.app.Activity;
import android.os.Environment;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.c;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.k;
import com.umeng.socialize.weixin.a.a_2;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;

public class ShareUtils {

    public static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";
    public static final String WINXINAPPID = "YOUR_WEIXIN_APP_ID";
    public static final String SHARE = "com.umeng.login";

    /**
     * Created by the first getInstance call and reused afterwards, so the fields below are shared
     * by every caller.
     */
    private static ShareUtils INSTANCE;

    private UMSocialService mController = c.a(SHARE);

    /**
     * Built with this instance so it can read mPostUrl, mActivity and mListener when the SDK
     * reports a result; the same listener object serves every platform.
     */
    SocializeListeners.SnsPostListener mShareListener = new SharePostListener(this);

    /**
     * Package-private so SharePostListener can read them; each is overwritten by the next share or
     * setListener call.
     */
    Activity mActivity;
    ShareSuccessListener mListener;
    String mPostUrl;

    public static ShareUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShareUtils();
        }
        return INSTANCE;
    }

    /**
     * The shareMedia key selects the platform: "wb", "qqzone", "qq", "wx" or "pyq". Any other key
     * matches no case, so nothing is sent, although mPostUrl and mActivity are still replaced.
     */
    public void share(Activity activity, String shareMedia,
                      final String title, final String content, final String url, final String photoUrl, String PostUrl) {
        // Stored before any SDK call because the completion callback reads the post URL from this
        // field, not from a parameter.
        mPostUrl = PostUrl;

        mActivity = activity;

        final UMImage image = new UMImage(mActivity, photoUrl);
        switch (shareMedia) {
            case "wb":
                // 设置新浪SSO handler
                mController.c().a(new SinaSsoHandler());
                // 设置分享内容
                SinaShareContent mSinaShareContent = new SinaShareContent();
                // For this platform the link is appended to the text, whereas the other cases pass
                // url through a separate c call.
                mSinaShareContent.e(content + url);
                mSinaShareContent.b(title);
                mSinaShareContent.a(image);
                mController.a(mSinaShareContent);
                mController.a(activity, SHARE_MEDIA.SINA, mShareListener);
                break;
            case "qqzone":
                com.umeng.socialize.sso.a_2 qzoneSsoHandler = new com.umeng.socialize.sso.a_2(activity, QQ_APPID, QQ_APPKEY);
                qzoneSsoHandler.k();
                QZoneShareContent qzoneShareContent = new QZoneShareContent();
                qzoneShareContent.b(title);
                qzoneShareContent.e(content);
                qzoneShareContent.a((UMediaObject) image);
                qzoneShareContent.c(url);
                mController.a(qzoneShareContent);
                mController.b(activity, SHARE_MEDIA.QZONE, mShareListener);
                break;
            case "qq":
                k qqSsoHandler = new k(activity, QQ_APPID, QQ_APPKEY);
                qqSsoHandler.k();
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.b(title);
                qqShareContent.e(content);
                qqShareContent.a((UMediaObject) image);
                qqShareContent.c(url);
                mController.a(qqShareContent);
                mController.b(activity, SHARE_MEDIA.QQ, mShareListener);
                break;
            case "wx":
                a_2 wxHandler = new a_2(mActivity, WINXINAPPID, APP_SECRET);
                wxHandler.k();
                wxHandler.b(false);
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.b(title);
                weixinContent.e(content);
                weixinContent.c(url);
                weixinContent.a((UMediaObject) image);
                mController.a(weixinContent);
                mController.b(activity, SHARE_MEDIA.WEIXIN, mShareListener);
                break;
            case "pyq":
                a_2 circleHandler = new a_2(mActivity, WINXINAPPID, APP_SECRET);
                // Differs from the "wx" case only by this d(true) call, CircleShareContent and
                // SHARE_MEDIA.WEIXIN_CIRCLE.
                circleHandler.d(true);
                circleHandler.k();
                circleHandler.b(false);
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.b(title);
                circleMedia.e(content);
                circleMedia.a((UMediaObject) image);
                circleMedia.c(url);
                mController.a(circleMedia);
                mController.b(activity, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);
                break;
        }
    }

    /**
     * Always shares to WeChat Moments, with no title. The image is a local file: photoUrl "p.jpg"
     * becomes <external storage>/lanbalanma/p.jpg. Here content is passed to c rather than to e as
     * in the first overload.
     */
    public void share(Activity activity, String photoUrl, String content, String PostUrl) {
        mPostUrl = PostUrl;
        mActivity = activity;
        a_2 circleHandler = new a_2(mActivity, WINXINAPPID, APP_SECRET);
        circleHandler.d(true);
        circleHandler.k();
        circleHandler.b(false);
        CircleShareContent circleMedia = new CircleShareContent();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanbalanma/" + photoUrl);
        circleMedia.a(new UMImage(activity, file));
        circleMedia.c(content);
        mController.a(circleMedia);
        mController.b(activity, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);
    }

    /**
     * Replaces any earlier listener; null is allowed, since both places that call it check for
     * null first.
     */
    public void setListener(ShareSuccessListener listener) {
        mListener = listener;
    }

    public interface ShareSuccessListener {

        void shareCallback();
    }

    /**
     * Inner class, so it reads the enclosing mListener at reply time. onErrer is empty, so a
     * failed server report changes no state.
     */
    class shareCallback implements BaseCallbackPresenter {

        @Override
        public boolean callbackResult(Object obj, Page page, Status status) {
            Contants.getInstance().setShareSuccess(true);
            if (mListener != null) {
                mListener.shareCallback();
            }
            return false;
        }

        @Override
        public void onErrer(int id, String obj) {
        }
    }
}
