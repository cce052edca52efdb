/*
 * Bridges login and profile requests to LoginBiz and receives their results as the
 * IAccountBizCallBack. For type 0 or 1, a returned User with an id is stored, made
 * AccountManager's current user and announced through LoginMonitor before the view callback sees
 * it. Errors and status reports pass straight through. Every callback is skipped when no view
 * callback was given.
 */
package com.tortero.store.presentation.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.IAccountBizCallBack;
import com.tortero.store.presentation.model.business.LoginBiz;
import com.tortero.store.presentation.model.dto.LoginUploadDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserAmendDto;

public class LoginPresenter implements IAccountBizCallBack {

    /**
     * Package-private so LoginPresenterMonitorCallback can read it.
     */
    Context mContext;
    private LoginBiz mBiz;
    private IAccountPresenterCallBack mCallbackPresenter;
    private int mType;//回调区分
    /**
     * Initialized with the field, before the constructor body runs, so it is ready when passed to
     * LoginMonitor.getInstance.
     */
    LoginMonitor.RealTimeLoginCallback dataCallback = new LoginPresenterMonitorCallback(this);
    private LoginMonitor mMonitor;
    private LBLMDatabaseProvider mDatabase;

    public LoginPresenter(Context context, IAccountPresenterCallBack presenter, int type) {
        mContext = context;
        mCallbackPresenter = presenter;
        // LoginBiz gets this presenter as its result callback, along with the same type that later
        // decides whether users are saved.
        mBiz = new LoginBiz(this, type);
        mMonitor = LoginMonitor.getInstance(dataCallback);
        mType = type;
        mDatabase = LblmApplication.getQikeDatabaseProvider();
    }

    public void startLogin(LoginUploadDto mUpload) {
        mBiz.startLogin(mUpload);
    }

    public void startModifyInfo(String imageCode, String nick, String parents, String babySex, String bornDay, int sex, String invitation) {
        UserAmendDto dto = new UserAmendDto();
        // A null or empty image code is sent as the empty string, so the DTO never carries null
        // there.
        if (imageCode == null || "".equals(imageCode)) {
            dto.setPicturecode("");
        } else {
            dto.setPicturecode(imageCode);
        }
        dto.setNickname(nick);
        dto.setGender(sex);
        dto.setInvitation(invitation);
        dto.setState(parents);
        dto.setBabySex(babySex);
        dto.setBabyBirthdayStr(bornDay);
        mBiz.startModifyInfo(dto);
    }

    public void startSmsCode(long phone, String code) {
        mBiz.startSmsCode(phone, code);
    }

    public void startLoginMobile(long phone) {
        mBiz.startLoginMobile(phone);
    }

    public void startBandMobile(long phone, String invitation) {
        mBiz.startBandMobile(phone, invitation);
    }

    @Override
    public void dataResult(Object object, Page page, Status status) {
        // Example: type 0 with a User whose id is "" skips saving, but the object still reaches
        // the view callback below.
        if (mType == 0 || mType == 1) {
            if (object != null && object instanceof User) {
                //数据直接保存 并且返回
                User user = (User) object;
                if (!TextUtils.isEmpty(user.getId())) {
                    // The store is written and the cache set before the monitor is told, so
                    // anything that calls getUser in response sees this user.
                    AccountStoreManager.getInstance(mContext).saveUser(user);
                    AccountManager.getInstance(mContext).setUser(user);
                    mMonitor.IssuedMonitor(user, status);
                }
            }
        }
        if (mCallbackPresenter != null) {
            mCallbackPresenter.callbackResult(object, page, status);
        }

    }

    @Override
    public void errerResult(int type, String errer) {
        if (mCallbackPresenter != null) {
            mCallbackPresenter.onErrer(type, errer);
        }
    }

    @Override
    public void callBackStats(Status sts) {
        if (mCallbackPresenter != null) {
            mCallbackPresenter.callBackStats(sts);
        }
    }

}
