/*
 * Signs the user in through Tencent's open API SDK instead of the app's own server. login and
 * register start the SDK sign-in and register a broadcast receiver for its result. The receiver
 * reads the access token, then a chain of SDK callbacks fetches the openid, then the nickname and
 * icon, and finally calls onComplete with a Bundle. Only one receiver is held at a time, and every
 * failure along the chain is reported through onCancel, never through onError.
 */
package com.tortero.storelibs.libs.account.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tortero.storelibs.libs.account.AccountController;
import com.tortero.storelibs.libs.account.auth.AuthListener;
import com.tortero.storelibs.libs.account.auth.request.LoginRequest;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.TencentOpenAPI2;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

public class TencentAccountController implements AccountController
{
    @Override
    public void login(Activity activity, LoginRequest request, AuthListener listener)
    {
        // The application context is used for the receiver and the SDK call so neither is tied to
        // this activity. The receiver is registered before logIn so the result broadcast does not
        // arrive before anyone is listening.
        Context applicationContext = activity.getApplicationContext();
        // 初始化cookie
        CookieSyncManager.createInstance(activity).startSync();

        // 注册内部广播接收器, 用于接收腾讯登录回调
        registerReceiver(applicationContext, listener);


        /**
         * 调用腾讯SDK登录
         */
        TencentOpenAPI2.logIn(applicationContext, null, "get_user_info,get_user_profile,add_share," +
                                "add_topic,list_album,upload_pic,add_album",
                                "YOUR_QQ_APP_ID", "_self",
                                "auth://tauth.qq.com/", null, null);
    }


    @Override
    public void register(Activity activity, LoginRequest request, AuthListener listener)
    {


        Context applicationContext = activity.getApplicationContext();
        // 初始化cookie
        CookieSyncManager.createInstance(activity).startSync();
        // Unlike login, this clears all WebView cookies first, so cookies left by an earlier
        // sign-in are not sent.
        CookieManager.getInstance().removeAllCookie();

        // 注册内部广播接收器, 用于接收腾讯登录回调
        registerReceiver(applicationContext, listener);

        /**
         * 调用腾讯SDK登录
         */
        TencentOpenAPI2.logIn(applicationContext, null, "get_user_info,get_user_profile,add_share," +
                                "add_topic,list_album,upload_pic,add_album",
                                "YOUR_QQ_APP_ID", "_self",
                                "auth://tauth.qq.com/", null, null);
    }

    @Override
    public void autoLogin(Context activity, AuthListener listener)
    {



    }


    @Override
    public void cancel()
    {

    }

    /**
     * The single receiver currently waiting for a sign-in result; each registerReceiver call
     * replaces it.
     */
    private AuthReceiver authReceiver;

    private void registerReceiver(Context applicationContext, AuthListener listener) {
        try
        {
            // An earlier receiver is unregistered through the context it was registered with, so
            // repeated logins do not leave several receivers delivering to stale listeners.
            if (authReceiver != null)
            {
                unregisterReceiver(authReceiver.context, authReceiver);
                authReceiver = null;
            }
            AuthReceiver receiver = new AuthReceiver(applicationContext, listener);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.tencent.auth.BROWSER");
            applicationContext.registerReceiver(receiver, filter);
            // Stored only after registration succeeds. If anything here throws, the exception is
            // printed and authReceiver is left null.
            authReceiver = receiver;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void unregisterReceiver(Context applicationContext, AuthReceiver receiver) {
        try
        {
            // Unregistering a receiver that is no longer registered throws
            // IllegalArgumentException. Catching it lets a receiver that already unregistered
            // itself in onReceive be passed here again without failing the new login.
            applicationContext.unregisterReceiver(receiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles the sign-in result broadcast for one listener. It keeps the application context it
     * was registered on so it can unregister itself.
     */
    public class AuthReceiver extends BroadcastReceiver {

        private Context context;

        private AuthListener listener;

        public AuthReceiver(Context context, AuthListener listener) {

            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                // 授权回调
                String accessToken = intent.getExtras().getString("access_token");
                // Once the token has been read, the receiver unregisters itself, so a later
                // broadcast is not handled again for this listener.
                unregisterReceiver(this.context, this);
                // A null or empty token counts as a cancelled sign-in, since TextUtils.isEmpty
                // covers both cases. Missing extras throw instead and also end in onCancel through
                // the catch.
                if (!TextUtils.isEmpty(accessToken))
                {
                    // 获取用户openid
                    TencentOpenAPI.openid(accessToken, new OpenIdCallback(accessToken, listener, this.context));
                }
                else
                {
                    Log.e("tencentAccount", "accessToken is empty");
                    listener.onCancel();
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                listener.onCancel();
            }
        }
    }


    /**
     * Second step of the chain: exchanges the access token for the user's openid and, on success,
     * starts the user-info request with both values.
     */
    private class OpenIdCallback implements Callback
    {
        private AuthListener listener;
        private String accessToken;

        public OpenIdCallback(String token, AuthListener listener, Context context)
        {
            this.listener = listener;
            this.accessToken = token;
        }


        /**
         * Both failure callbacks map to onCancel; the one that receives a reason logs it first.
         */
        @Override
        public void a(int statusCode)
        {
            listener.onCancel();
        }


        @Override
        public void a(int status, String reason)
        {
            Log.e("tentcentAccount", reason);
            listener.onCancel();
        }


        /**
         * A result that is not an OpenId fails the cast, is caught, and ends in onCancel.
         */
        @Override
        public void a(Object obj)
        {
            try
            {
                // 获取openId
                final String openId = ((OpenId) obj).getOpenId();
                // 调用腾讯接口返回用户信息
                TencentOpenAPI.userInfo(accessToken, "YOUR_QQ_APP_ID", openId, new UserInfoCallback(openId, listener));

            }
            catch (Exception e)
            {
                e.printStackTrace();
                listener.onCancel();
            }
        }
    }

    /**
     * 获取用户头像和昵称
     */
    private class UserInfoCallback implements Callback
    {
        private AuthListener listener;
        private String openId;


        public UserInfoCallback(String openId, AuthListener listener)
        {
            this.listener = listener;
            this.openId = openId;
        }


        @Override
        public void a(int statusCode)
        {
            listener.onCancel();
        }


        @Override
        public void a(int status, String reason)
        {
            Log.e("tentcentAccount", reason);
            listener.onCancel();
        }


        /**
         * Final step of the chain. The Bundle passed to onComplete holds only the keys userName,
         * iconPath and openId, unlike the "user" and "userdata" keys from
         * DefaultAccountController, so a listener shared between controllers must handle both
         * layouts.
         */
        @Override
        public void a(Object obj)
        {
            try
            {
                UserInfo info = (UserInfo) obj;
                String name = info.getNickName();
                String iconpath = info.getIcon_50();
                Bundle b = new Bundle();
                b.putString("userName", name);
                b.putString("iconPath", iconpath);
                b.putString("openId", openId);
                listener.onComplete(b);
            }
            catch (Throwable e)
            {
                // Any failure here, including a wrong result type, is reported as onCancel rather
                // than onError.
                e.printStackTrace();
                listener.onCancel();
            }
        }

    }
}
