/*
 * Drives the login screen. The close button and the phone option leave the screen, and the WeChat
 * and QQ rows start a third-party sign-in through LoginHelper. User info arriving in loginInfo
 * goes to AccountManager with this activity as its callback, and callbackResult or onErrer then
 * end the attempt. One loading dialog serves all these callbacks: startLogin shows it, and cancel,
 * onErrer and a non-null result dismiss it.
 */
package com.tortero.store.presentation.view.userCentre.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;
import com.tortero.umenglib.share.LoginHelper;
import com.tortero.umenglib.share.user.QqUserInfo;
import com.tortero.umenglib.SdkModule;
import com.tortero.umenglib.share.user.WeixinUserInfo;

public class LoginActivity extends BaseActivity implements IAccountPresenterCallBack, LoginHelper.LoginCallback{
    private ImageView mLoginClose;
    private RelativeLayout mLoginWX;
    private RelativeLayout mLoginQQ;
    private TextView mLoginPhone;
    private LodingDialog mLodingDialog;

    /**
     * Created in onCreate with this activity as both context and LoginCallback, so its callbacks
     * land in the methods below; it is null before onCreate.
     */
    private LoginHelper mLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        initView();
        // Built after initView and before any click can lead to startLogin, which needs the dialog
        // to be non-null.
        mLodingDialog = new LodingDialog(this, 0);
        mLodingDialog.setMsg(getResources().getString(R.string.loading));

        mLogin = new LoginHelper(this, this);
    }

    @Override
    public void logoutCallback() {

    }

    /**
     * 初始化view
     */
    public void initView(){
        mLoginPhone = (TextView) findViewById(R.id.login_phone);
        mLoginClose = (ImageView) findViewById(R.id.login_close);
        mLoginWX = (RelativeLayout) findViewById(R.id.login_wx);
        mLoginQQ = (RelativeLayout) findViewById(R.id.login_qq);
        mLoginClose.setOnClickListener(this);
        mLoginPhone.setOnClickListener(this);
        mLoginWX.setOnClickListener(this);
        mLoginQQ.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero enter animation and overview_close as the exit animation; it must follow the finish
        // done by super.onBackPressed to apply to this closing.
        overridePendingTransition(0, R.anim.overview_close);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.login_close:
                finish();
                // Same exit animation as back, set after finish so that it applies to this
                // closing.
                overridePendingTransition(0, R.anim.overview_close);
                break;
            case R.id.login_phone:
                // Hands over to the login setting screen with mode 3 and no new-member flag, then
                // closes this screen so that back does not return here.
                ActivityUtil.startLoginSetting(this, 3, false);
                finish();
                break;
            case R.id.login_wx:
                mLogin.loginWeixin();
                break;
            case R.id.login_qq:
                mLogin.loginQQ();
                break;
        }
    }

    @Override
    public boolean callbackResult(Object o, Page page, Status status) {
        // A null result is ignored, so the dialog keeps showing and the screen stays open.
        if (null != o) {
            User dto = (User) o;
            if (!isFinishing() && mLodingDialog.isShowing()) {
                Log.e("finish", "finish");
                mLodingDialog.dismiss();
            }
            // getNewMembers is a boxed Boolean, so the null check guards the unboxing; only an
            // explicit true opens the setting screen, with mode 0.
            if (null != dto.getNewMembers() && dto.getNewMembers()) {
                ActivityUtil.startLoginSetting(LoginActivity.this, 0, dto.getNewMembers());
            }
            // Any non-null result closes this screen, whether or not the user is new.
            finish();
        }
        return false;
    }

    @Override
    public void callBackStats(Status status) {

    }

    @Override
    public void onErrer(int i, String message) {
        if (!isFinishing() && mLodingDialog.isShowing()) {
            Log.e("error", "error");
            mLodingDialog.dismiss();
        }
    }

    @Override
    public void loginInfo(Object userInfo) {
        // The login type selects the user-info class. 0 is cast to WeixinUserInfo and 1 to
        // QqUserInfo; any other type is ignored and nothing reaches AccountManager.
        SdkModule userInfo1 = (SdkModule) userInfo;
        switch (userInfo1.getLoginType()){
            case 0:
                WeixinUserInfo weixinUserInfo = (WeixinUserInfo) userInfo;
                AccountManager.getInstance(this).login(weixinUserInfo, this);
                break;
            case 1:
                QqUserInfo qqUserInfo = (QqUserInfo) userInfo;
                AccountManager.getInstance(this).login(qqUserInfo, this);
                break;
        }
    }

    @Override
    public void startLogin() {
        // The guards stop the dialog from being shown twice or shown on an activity that is
        // closing.
        if (!isFinishing() && !mLodingDialog.isShowing()) {
            mLodingDialog.show();
        }
    }

    @Override
    public void cancel() {
        if (mLodingDialog.isShowing()) {
            Log.e("cancel", "cancel");
            mLodingDialog.dismiss();
        }
    }
}
