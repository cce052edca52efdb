/*
 * Home screen activity that, on creation, may start a polling service based on a saved preference
 * and asks the TMSelfUpdateSDK whether an update exists, handing it a listener. The listener
 * starts the package download for any check result. It reports download state and progress through
 * a Handler made in onCreate, so its logging and toasts run on the thread that created the
 * activity. Umeng analytics session calls are paired in onResume and onPause, and the remaining
 * overrides only defer to MainActivity.
 */
package com.tortero.store.presentation.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.thread.PollingService;
import com.tortero.store.module.thread.PollingUtils;
import com.tortero.store.presentation.view.personcenter.SettingActivity;
import com.tortero.umenglib.share.UmengAgent;
import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;
import com.umeng.analytics.MobclickAgent;

public class CustomSlideAnimation extends MainActivity {

    /**
     * Created in onCreate before checkUpdate, so every listener callback that posts to it finds it
     * set; it is bound to the creating thread's looper, which for an activity is the main thread.
     */
    Handler mhandler;
    String TAG = "QQ_UPDATE";

    private static final String yybchannelId = "YOUR_CHANNEL_ID";
    private static final long appid = 0L;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        UmengAgent.getInstance().onDetach(this);

        // The service starts only when the stored flag is already true, with false as the default
        // when it was never saved; writing true back leaves it as it was.
        if (PreferencesUtils.loadPrefBoolean(CustomSlideAnimation.this, SettingActivity.SIGNSWITCH, false)) {
            PreferencesUtils.savePrefBoolean(CustomSlideAnimation.this, SettingActivity.SIGNSWITCH, true);
            PollingUtils.startPollingService(CustomSlideAnimation.this, 5, PollingService.class, "com.tortero.store.module.thread.PollingService", "签到", "签到", "sssss");
        }

        mhandler = new Handler();
        // The listener field is initialised when the activity is constructed, before onCreate
        // runs, so it is not null here.
        TMSelfUpdateSDK.getInstance().checkUpdate(this, appid, yybchannelId, listener);
    }


    private ITMSelfUpdateSDKListener listener = new ITMSelfUpdateSDKListener() {

        @Override
        public void OnCheckNeedUpdateInfo(
                TMSelfUpdateSDKUpdateInfo updateInfo) {
            // 检测更新结果返回
            Log.e("yyb", "OnCheckNeedUpdateInfo: NewApkSize =" + updateInfo.getNewApkSize() + "; PatchSize=" + updateInfo.getPatchSize() + "; status=" + updateInfo.getStatus()
                    + ";UpdateMethod=" + updateInfo.getUpdateMethod() + "UpdateDownloadUrl=" + updateInfo.getUpdateDownloadUrl());
            try {
                // Called for every check result whatever its status; any exception is printed and
                // swallowed so the callback still returns normally.
                TMSelfUpdateSDK.getInstance().downloadGenApk(updateInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void OnDownloadYYBStateChanged(final String url, final int state, int errorCode, final String errorMsg) {
            // Posted to the handler so the toast below is shown on the main thread, whatever
            // thread the SDK calls back on.
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    // 回调返回应用宝sdk下载状态
                    String stateString = "完成";
                    // Maps the state to label text: for example state 2 becomes the in-progress
                    // text and state 5 the failure text, while any code not listed keeps the
                    // default set above.
                    switch (state) {
                        case 4:
                            stateString = "下载成功";
                            break;
                        case 2:
                            stateString = "下载中";
                            break;
                        case 5:
                            stateString = "下载失败";
                            break;
                        case 3:
                            stateString = "暂停中";
                            break;
                    }
                    Log.e("yyb", stateString + "");
                    MyToast.showToastCenter(getApplicationContext(), stateString, Toast.LENGTH_SHORT);
                }
            });
        }

        @Override
        public void OnDownloadYYBProgressChanged(final String url, final long receiveDataLen, final long totalDataLen) {
            // 回调返回应用宝sdk下载进度
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "sdk : url =" + url + "; receiveDataLen=" + receiveDataLen + "; totalDataLen=" + totalDataLen);
                }
            });

        }

        @Override
        public void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg) {
            // 回调返回app下载状态
            final int _state = state;
            final int _errorcode = errorCode;
            final String _msg = errorMsg;
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "yyb or app state: state =" + _state + "; errorCode=" + _errorcode + "; errorMsg=" + _msg);
                }
            });

        }

        @Override
        public void OnDownloadAppProgressChanged(final long receiveDataLen, final long totalDataLen) {
            // 回调返回app的下载进度
            mhandler.post(new Runnable() {
                @Override public void run() {
                    Log.e(TAG, "yyb or app OnDownloadAppProgressChanged: rec =" + receiveDataLen + "; total=" + totalDataLen);
                }
            });

        }
    };

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle arg0) {
        super.onSaveInstanceState(arg0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so Umeng records when this screen is in the foreground.
        MobclickAgent.onResume(CustomSlideAnimation.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(CustomSlideAnimation.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
