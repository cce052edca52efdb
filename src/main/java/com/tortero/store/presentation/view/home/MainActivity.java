/*
 * Builds the home screen: onCreate turns integer extras from the launching intent into arguments
 * for a new MainFragment, which it places in R.id.content_frame with this activity as its
 * callback. On a fresh start, onPostCreate reads query parameters from the intent's data URI and
 * either starts another activity or switches the fragment's tabs through onSkip, which forwards to
 * the fragment. Back presses go through a two-press exit that uses the static isExit flag, which a
 * Timer clears after two seconds. Activity results go to the fragment, and to CallbackContext for
 * result code 100 or RESULT_OK.
 */
package com.tortero.store.presentation.view.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.callback.CallbackContext;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.BaseDiscoverListDto;
import com.tortero.store.presentation.model.dto.ExperienceDto;
import com.tortero.store.presentation.model.dto.HaitaoDto;
import com.tortero.store.presentation.model.dto.RecommendDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.view.home.fragment.MainFragment;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class MainActivity extends HomeFragmentActivity implements IFragmentCallback {

    /**
     * Static, so it is shared by every instance. The first back press sets it, and a timer clears
     * it 2000 ms later.
     */
    static Boolean isExit = false;
    /**
     * userCallback shows the user's head image here after an account result, and a default person
     * icon after logout.
     */
    ImageView homeSlidingBtn;
    /**
     * 站点ID
     */
    public final static String SITE_ID = "site_id";
    /**
     * Argument key for the number read from the "XXXXX" extra, not for the "position" extra.
     */
    public final static String MAIN_FRAGMENT_CALLSIFY_KEY = "position";

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Created in onCreate. onGoto, onSkip and onActivityResult dereference it, so they depend on
     * onCreate having run first.
     */
    private MainFragment mMainFragment;
    /**
     * Reloaded from AccountManager each time userCallback.callbackResult runs.
     */
    User mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dropping the saved fragment state stops the support FragmentManager from restoring an
        // old fragment; a fresh MainFragment replaces the content below, so two copies never stack
        // up.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);

        Intent intent = getIntent();
        // Each extra that is absent stays 0. Text that is not a number makes Integer.parseInt
        // throw NumberFormatException here.
        String eventId = intent.getStringExtra("XXXXX");
        String position = intent.getStringExtra("position");
        int m = 0;
        String mtype = intent.getStringExtra("mtype");
        if (eventId != null)
            m = Integer.parseInt(eventId);
        int n = 0;
        if (mtype != null)
            n = Integer.parseInt(mtype);
        int k = 0;
        if (position != null)
            k = Integer.parseInt(position);
        Log.e("location", "" + m);
        Log.e("mtype", "" + n);
        Log.e("position", "" + k);
        // The keys are crossed over: with extras XXXXX="3" and position="2", the arguments hold
        // position=3 and location=2.
        Bundle bundle = new Bundle();
        bundle.putInt(MAIN_FRAGMENT_CALLSIFY_KEY, m);
        bundle.putInt("location", k);
        bundle.putInt("mtype", n);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mMainFragment = new MainFragment();
        fragmentTransaction.replace(R.id.content_frame, mMainFragment);
        // The fragment's callbacks come back to onGoto and onSkip in this activity, so they are
        // wired up before the commit.
        mMainFragment.setFragment(this);
        mMainFragment.setArguments(bundle);
        mMainFragment.setCallback(this);
        fragmentTransaction.commit();
    }


    /**
     * Runs after onStart, when MainFragment has built its tabs, so a link can switch them.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //判断是否从短信点击进入
        if (savedInstanceState == null) {
            fromSms();
        }
    }

    private void fromSms() {
        // 分情况判断  若用户点击 推送或者短信 直接跳转相应页面
        // 获取跳转过来的数据
        Uri uri = getIntent().getData();
        // A normal launcher start has no data URI and does nothing here.
        if (uri != null) {
            String positionid = uri.getQueryParameter("positionid");
            String detailUrl = uri.getQueryParameter("detailUrl");
            String adClass = uri.getQueryParameter("adClass");
            String title = uri.getQueryParameter("title");

            Log.e("MainActivity", positionid + " " + detailUrl + " " + adClass + " " + title);

            // The switch below would throw on a null string, so an empty or missing positionid has
            // to return before it.
            if ("".equals(positionid) || positionid == null) {
                return;
            }
            // "1", "2" and "3" open home details at index 0, 1 or 2, each with its own dto type.
            // "4" selects a category and "5" selects tab 2. "6", "8" and "0" start other screens.
            // Any other value, "7" included, is ignored.
            switch (positionid) {
                case "1":
                    ActivityUtil.startHomeDetailsActivity(MainActivity.this, 0, linkDto(new RecommendDto(), detailUrl, title), 0);
                    break;
                case "2":
                    ActivityUtil.startHomeDetailsActivity(MainActivity.this, 1, linkDto(new HaitaoDto(), detailUrl, title), 0);
                    break;
                case "3":
                    ActivityUtil.startHomeDetailsActivity(MainActivity.this, 2, linkDto(new ExperienceDto(), detailUrl, title), 0);
                    break;
                case "4":
                    // 4:代表分类
                    int adc;
                    try {
                        adc = Integer.valueOf(adClass);
                    } catch (NumberFormatException e) {
                        // A missing or non-numeric adClass keeps the default home content.
                        break;
                    }
                    // adClass 100 becomes category 0 and any other number passes through
                    // unchanged: adClass=100 gives onSkip(1, 0), and adClass=7 gives onSkip(1, 7).
                    if (adc == 100) {
                        this.onSkip(1, 0);
                    } else {
                        this.onSkip(1, adc);
                    }
                    break;
                case "5":
                    this.onSkip(2, 0);
                    break;
                case "6":
                    // 6:代表免费拿
                    ActivityUtil.startZerobuyActivity(MainActivity.this);
                    break;
                case "8":
                    ActivityUtil.startMyTryOnActivity(MainActivity.this, "fromBanner");
                    break;
                case "0":
                    // 点击跳转到其他页面
                    ActivityUtil.startOtherDetailActivity(MainActivity.this, detailUrl,
                            title, adClass, String.valueOf(1100));
                    break;
                default:

                    break;
            }
        }
    }

    /** A new dto holding the link's page and title. */
    private static BaseDiscoverListDto linkDto(BaseDiscoverListDto dto, String detailUrl, String title) {
        // It mutates the dto it is given and returns that same object, so each caller passes a
        // newly built dto.
        dto.setDetailUrl(detailUrl);
        dto.setTitle(title);
        return dto;
    }

    /**
     * 切换图标
     */
    public void changeIcon() {
        // Disables the SplashActivity component and enables the second named component, which
        // changes the launcher entry that is shown. DONT_KILL_APP keeps the running process alive
        // during the switch.
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.tortero.store.presentation.view.splash.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.tortero.store.presentation.view.splash.SplashActivity-11"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    @Override
    public void onGoto(int homeType, int subHomeType) {
        // Passes the call to the fragment, which owns the tab state.
        mMainFragment.setHomeType(homeType, subHomeType);

    }

    @Override
    public void onSkip(int classifyChildType, int classifyChild) {
        mMainFragment.setClassifyType(classifyChildType, classifyChild);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment receives every result. CallbackContext receives a result only when
        // resultCode is 100 or RESULT_OK.
        mMainFragment.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100 || resultCode == Activity.RESULT_OK) {

            CallbackContext.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * 监控/拦截/屏蔽系统消息事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监控返回键事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A repeat count of 0 skips the auto-repeat events from a held key, so holding back
            // counts as a single press.
            exitBy2Click();
        }
        // Returns false for every key, back included, so this method never reports an event as
        // consumed.
        return false;
    }

    /**
     * 双击返回键退出
     */
    private void exitBy2Click() {
        // Presses at 0 s and 1.5 s exit the app. Presses at 0 s and 2.5 s only show the toast
        // twice, because the timer has already cleared the flag.
        if (!isExit) {
            isExit = true; // 准备退出
            MyToast.showToastCenter(this, getResources().getString(R.string.press_twice_back_exit), Toast.LENGTH_SHORT);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            };
            // Each first press creates a new Timer, and its task runs on that timer's thread
            // rather than the UI thread.
            new Timer().schedule(task, 2000);
        } else {
            UiUtils.finishAllALiveAcitity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    IAccountPresenterCallBack userCallback = new IAccountPresenterCallBack() {
        @Override
        public void onErrer(int errorCode, String errorMessage) {

        }

        @Override
        public boolean callbackResult(Object result, Page page, Status status) {
            // The user is read again from AccountManager, not taken from result. The image loads
            // only if both result and the user are non-null.
            mUser = AccountManager.getInstance(MainActivity.this).getUser();
            if (result != null && mUser != null) {
                ImageLoader.getInstance().displayImage(mUser.getHeadImg(), homeSlidingBtn, BitmapUtil.roundOptions);
                homeSlidingBtn.setBackgroundResource(R.color.transparent);
            }
            return false;
        }

        @Override
        public void callBackStats(Status status) {

        }

        @Override
        public void logoutCallback() {
            // Clears the loaded image and puts back the default person background, reversing what
            // callbackResult set.
            homeSlidingBtn.setImageResource(R.color.transparent);
            homeSlidingBtn.setBackgroundResource(R.drawable.personal_ic_person);
        }
    };

    @Override
    protected void onResume() {
        // MobclickAgent.onResume is paired with the onPause call below, so each visible period of
        // this screen is counted.
        super.onResume();
        // Umeng统计
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng统计
        MobclickAgent.onPause(this);
    }
}
