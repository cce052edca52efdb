/*
 * Shows the settings screen: two on/off switches saved in preferences, a cache-size row that
 * clears the cache, a version check, pages for about, contact and feedback, and a logout button.
 * onCreate binds the views and restores the switch states from preferences. It then fills in the
 * title and cache size, and finally attaches the listeners. Each switch listener saves the new
 * value first and then applies its effect: the message switch sets an application-wide flag, and
 * the sign switch starts or stops a polling service. Row clicks go through one shared listener
 * keyed by view id, while logout has its own listener.
 */
package com.tortero.store.presentation.view.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DataCleanManager;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.thread.PollingService;
import com.tortero.store.module.thread.PollingUtils;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.widgets.SwitchView;
import com.tortero.umenglib.share.LoginHelper;
import com.tortero.umenglib.share.UmengAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingActivity extends BaseActivity implements LoginHelper.LoginCallback {

    /**
     * Preference key for the sign switch. initView reads it and the switch listener writes it, so
     * both sides depend on this same string.
     */
    public static String SIGNSWITCH = "signswitch";

    /**
     * Preference key for the message switch, used the same way as SIGNSWITCH.
     */
    public static String MESSAGESWITCH = "messageswitch";

    /**
     * 返回
     */
    private LinearLayout mBack;

    /**
     * 标题
     */
    private TextView mTitle;

    /**
     * 推送提醒开关
     */
    SwitchView mSignSwitch;

    /**
     * 消息推送
     */
    SwitchView mMessageSwitch;

    /**
     * 缓存
     */
    private RelativeLayout mChache;

    /**
     * Shows the measured cache size when the screen opens, and is set to the zero-size text after
     * the cache is cleared.
     */
    TextView mChacheText;

    /**
     * 检查新版本
     */
    private RelativeLayout mCheckNew;

    /**
     * 关于我们
     */
    private RelativeLayout mAboutus;

    /**
     * 联系我们
     */
    private RelativeLayout mContactus;

    /**
     * 意见反馈
     */
    private RelativeLayout mAdvice;

    /**
     * 退出登录
     */
    private Button logout_btn;

    /**
     * Set to this activity in initView. The listeners use it for preferences, toasts and
     * navigation, so initView must run before any listener can fire.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the next calls matters: initData and setListener use fields that only
        // initView assigns.
        setContentView(R.layout.activity_setting);
        initView();
        initData();
        setListener();
        loadData();
    }

    private void initView() {
        mContext = this;
        mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
        TextView mShoppingCart = (TextView) findViewById(R.id.shopping_bar_text);
        mTitle = (TextView) findViewById(R.id.subclass_actionbar_title);

        mSignSwitch = (SwitchView) findViewById(R.id.setting_sign_switch);
        mMessageSwitch = (SwitchView) findViewById(R.id.setting_message_switch);
        mChache = (RelativeLayout) findViewById(R.id.setting_cache);
        mChacheText = (TextView) findViewById(R.id.setting_chache_text);
        mCheckNew = (RelativeLayout) findViewById(R.id.setting_checknew);
        TextView mCheckNewText = (TextView) findViewById(R.id.setting_checknew_text);
        mAboutus = (RelativeLayout) findViewById(R.id.setting_aboutus);
        mContactus = (RelativeLayout) findViewById(R.id.setting_contactus);
        mAdvice = (RelativeLayout) findViewById(R.id.setting_advice);
        logout_btn = (Button) findViewById(R.id.logout_btn);

        // Prefixes the version with "V". For example, if getSoftVersion returns 1.2, the row reads
        // V1.2.
        mCheckNewText.setText("V" + Device.getSoftVersion(LblmApplication.getApplication()));
        mShoppingCart.setVisibility(View.GONE);

        // The default of true means that when no value has been stored yet, the switch starts in
        // the on state.
        if (PreferencesUtils.loadPrefBoolean(mContext, SIGNSWITCH, true)) {
            mSignSwitch.setState(true);
        } else {
            mSignSwitch.setState(false);
        }

        if (PreferencesUtils.loadPrefBoolean(mContext, MESSAGESWITCH, true)) {
            mMessageSwitch.setState(true);
        } else {
            mMessageSwitch.setState(false);
        }
    }

    private void initData() {
        mTitle.setText(R.string.setting_title);
        // getTotalCacheSize can throw. If it does, the label keeps its layout text and the error
        // is only printed.
        try {
            mChacheText.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        mBack.setOnClickListener(mOnClickListener);
        mChache.setOnClickListener(mOnClickListener);
        mCheckNew.setOnClickListener(mOnClickListener);
        mAboutus.setOnClickListener(mOnClickListener);
        mContactus.setOnClickListener(mOnClickListener);
        mAdvice.setOnClickListener(mOnClickListener);
        logout_btn.setOnClickListener(mLogoutListener);
        mMessageSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn() {
                // Saves the preference first, then updates the app flag, then calls toggleSwitch
                // so the visible state matches the value just stored.
                PreferencesUtils.savePrefBoolean(mContext, MESSAGESWITCH, true);
                LblmApplication.setMessageOpen(true);
                mMessageSwitch.toggleSwitch(true);

            }

            @Override
            public void toggleToOff() {
                // Mirrors toggleToOn with false. The flag and the preference are set in the
                // opposite order, which has no effect on the result.
                LblmApplication.setMessageOpen(false);
                PreferencesUtils.savePrefBoolean(mContext, MESSAGESWITCH, false);
                mMessageSwitch.toggleSwitch(false);
            }
        });
        mSignSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn() {
                PreferencesUtils.savePrefBoolean(mContext, SIGNSWITCH, true);
                // Starts the polling service. toggleToOff stops it using the same class and
                // class-name pair, so keep these arguments in step if either call changes.
                PollingUtils.startPollingService(SettingActivity.this, 5, PollingService.class, PollingService.class.getName(), "签到",
                        "签到", "sssss");

                mSignSwitch.toggleSwitch(true);

            }

            @Override
            public void toggleToOff() {
                PreferencesUtils.savePrefBoolean(mContext, SIGNSWITCH, false);
                PollingUtils.stopPollingService(SettingActivity.this, PollingService.class, PollingService.class.getName());
                mSignSwitch.toggleSwitch(false);
            }
        });
    }

    private void loadData() {
    }

    private View.OnClickListener mLogoutListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Logs the account out before closing the screen. The 0 enter animation plus the
            // slide-right exit matches the back button's transition.
            AccountManager.getInstance(SettingActivity.this).logout();
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Routes each click by view id. The default case covers any id that setListener did
            // not register.
            switch (v.getId()) {
                case R.id.setting_advice:
                    MobclickAgent.onEvent(SettingActivity.this, "feedback");
                    ActivityUtil.startMyContantActivity(mContext);
                    break;
                case R.id.setting_contactus:
                    MobclickAgent.onEvent(SettingActivity.this, "contactus");
                    ActivityUtil.startMyContantActivity(mContext, 1);
                    break;
                case R.id.setting_aboutus:
                    ActivityUtil.startSignFocusActivity(SettingActivity.this, "http://m.shop.example/html/about.html", mContext
                            .getResources()
                            .getString(R.string.aboutus));
                    break;
                case R.id.setting_checknew:
                    // Starts the update check, then registers umengUpdateListener, which receives
                    // the check's result.
                    UmengAgent.getInstance().checkUpdate(SettingActivity.this);
                    UmengAgent.getInstance().setUpdateListener(umengUpdateListener);
                    break;
                case R.id.setting_cache:
                    // Sets the label straight to the zero-size text instead of measuring the cache
                    // again after clearing it.
                    DataCleanManager.clearAllCache(SettingActivity.this);
                    mChacheText.setText(R.string.cache_0kb);
                    MyToast.showToastCenter(SettingActivity.this, "缓存清除成功", Toast.LENGTH_SHORT);
                    break;
                case R.id.home_sliding_btn:
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                default:
                    break;
            }
        }
    };

    UmengUpdateListener umengUpdateListener = new UmengUpdateListener() {

        @Override
        public void onUpdateReturned(int status, UpdateResponse result) {

            // Only the no-update case produces feedback here. When an update exists, this listener
            // shows nothing.
            if (!result.hasUpdate) {
                MyToast.showToastCenter(mContext, R.string.newest, Toast.LENGTH_SHORT);
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics library can time each
        // visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void loginInfo(Object obj) {

    }

    @Override
    public void startLogin() {

    }

    @Override
    public void cancel() {

    }
}
