/*
 * Decides where a launch goes and records start-up bookkeeping before leaving. A launch coming
 * back from GuideActivity goes straight to the main screen. A launch carrying a data Uri hands it
 * to MainActivity and finishes at once. Any other launch waits 500 ms and then opens GuideActivity
 * on the first start of an installed version, or calls ActivityUtil.startCustomSlideAnimation
 * otherwise. On every launch not coming from the guide, push is enabled, launch counters are reset
 * on a version change, a logged-in user's open is reported, screen size is saved, and a shortcut
 * is requested on the first start.
 */
package com.tortero.store.presentation.view.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.home.MainActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏类. 
 */
public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before the timer leaves the splash screen.
     */
    private final int SPLASH_TIME = 500;

    /**
     * Set when the launch carried a data Uri; the splash delay is then skipped because
     * MainActivity has already been started.
     */
    private boolean isFromBrowser = false;

    boolean isFristTime=false;

    /**
     * Created on the thread that builds the activity, so work posted from the push callbacks runs
     * there rather than on whatever thread delivers them.
     */
    public Handler handler = new Handler();


    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(String registrationId) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    updateStatus();
                }
            });
        }
    };

    public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {

        @Override
        public void onUnregistered(String registrationId) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    updateStatus();
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lblm_splash_layout);
        Intent guiIntent = getIntent();
        String intent = guiIntent.getStringExtra("from");
        // This extra comes from GuideActivity's button, so the version, push and counter steps are
        // skipped on this second pass.
        if("guide".equals(intent)) {
            ActivityUtil.startMainActivity(SplashActivity.this);
            finish();
        }else   {

            final Uri intent1 = getIntent().getData();
            if (intent1 != null) {
                Intent i = new Intent(this, MainActivity.class);
                i.setData(intent1);
                startActivity(i);
                isFromBrowser = true;
            }

            switchPush();

            String versionCodeNew = Device.getSoftVersion(LblmApplication.getApplication());
            String versionCodeOld = PreferencesUtils.loadPrefString(getApplicationContext(), "version", "");
            // When the stored version differs from the running one, as after an update, startnum
            // is reset to 0. The next increment then yields 1, so the guide and shortcut come back
            // once.
            if(!versionCodeOld.equals(versionCodeNew)) {
                PreferencesUtils.savePrefInt(SplashActivity.this,"startnum",0);
                PreferencesUtils.savePrefInt(getApplicationContext(), "counter",0);
                PreferencesUtils.savePrefString(getApplicationContext(),"version",versionCodeNew);
            }

            User user= AccountManager.getInstance(LblmApplication.getApplication()).getUser();
            // Only a user with a non-empty head image is reported; the callback ignores both
            // result and error, so this notice never affects navigation.
            if(user!=null &&user.getHeadImg()!=null &&!"".equals(user.getHeadImg())){
                PostPresenter mPresenter=new PostPresenter(getApplicationContext(), new BaseCallbackPresenter() {
                    @Override
                    public boolean callbackResult(Object obj, Page page, Status status) {
                        return false;
                    }

                    @Override
                    public void onErrer(int errCode, String errMsg) {

                    }
                }, "http://api.store.example/rest/user/openApp", OtherDetailActivity.OTHER_TYPE);
                mPresenter.start(user.getId());
            }
            // Screen width and height are stored under device_width and device_height on every
            // launch that reaches this branch.
            int[] shu = Device.getScreenWidthAndHeight(this);
            PreferencesUtils.savePrefInt(SplashActivity.this, "device_width", shu[0]);
            PreferencesUtils.savePrefInt(SplashActivity.this, "device_height", shu[1]);

            // startnum counts launches since the last version change; only the launch where num
            // becomes 1 is marked as a first start.
            int num = PreferencesUtils.loadPrefInt(SplashActivity.this,"startnum",0)+1;
            PreferencesUtils.savePrefInt(SplashActivity.this,"startnum",num);

            if(num==1){
                isFristTime=true;
                createShortcut();
            }

            if (!isFromBrowser) {
                // The task runs on the Timer's own thread, not the main thread; cancelling the
                // timer after its single run ends that thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(isFristTime) {
                            ActivityUtil.startGuideActivity(SplashActivity.this);
                        }
                        else{
                            ActivityUtil.startCustomSlideAnimation(SplashActivity.this);
                        }
                        finish();
                        timer.cancel();
                    }
                }, SPLASH_TIME);
            } else {
                finish();
            }


        }
    }

    /**
     * 创建快捷方式
     */
    private void createShortcut() {
        // Asks the launcher, through its install-shortcut broadcast, for a home-screen icon named
        // after the app.
        Intent addShortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));

        //快捷方式重复创建？
        addShortcut.putExtra("duplicate", false);

        //shortcutintent
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The shortcut opens this activity with the MAIN action and LAUNCHER category, so it runs
        // the same start-up path as the app icon.
        shortcutIntent.setClass(this, com.tortero.store.presentation.view.splash.SplashActivity.class);

        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        // 快捷方式的图标
        Intent.ShortcutIconResource iconResourceAddShot = Intent.ShortcutIconResource
                .fromContext(SplashActivity.this, R.drawable.logo);
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                iconResourceAddShot);
        sendBroadcast(addShortcut);
    }

    final void updateStatus() {
        LblmApplication.getApplication().getPackageName();
        String.format("enabled:%s  isRegistered:%s  DeviceToken:%s",
                LblmApplication.getPushAgent().isEnabled(), LblmApplication.getPushAgent().isRegistered(),
                LblmApplication.getPushAgent().getRegistrationId());
    }

    private void switchPush() {
        String.format("enabled:%s  isRegistered:%s",
                LblmApplication.getPushAgent().isEnabled(), LblmApplication.getPushAgent().isRegistered());
        // Registration results arrive in mRegisterCallback, which posts updateStatus onto handler.
        LblmApplication.getPushAgent().enable(mRegisterCallback);
    }


}
