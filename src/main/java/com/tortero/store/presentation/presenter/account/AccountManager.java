/*
 * Process-wide entry point for account work: it forwards registration, social logins and
 * verify-code requests to one LBLMAccount and holds a cached current User backed by
 * AccountStoreManager. getUser fills the cache lazily, updateUser writes and then reloads it, and
 * LoginPresenter sets it after a successful login. Logout saves the user as no longer last and
 * clears it.
 */
package com.tortero.store.presentation.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.umenglib.share.ShareManager;
import com.tortero.umenglib.share.user.QqUserInfo;
import com.tortero.umenglib.share.user.WeixinUserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

public class AccountManager {
    private Context mContext;
    /**
     * Built by the first getInstance call, whose Context is kept; later calls ignore their context
     * argument.
     */
    private static AccountManager INSTANCE = null;
    private LoginMonitor mMonitor;
    private LBLMAccount mAccount;
    private User mUser;
    private UMSocialService mController;

    private AccountManager(Context context) {
        mAccount = new LBLMAccount(context);
        mContext = context;
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AccountManager(context);
        }
        return INSTANCE;
    }

    public void regist(String phone, String code, String password, IAccountPresenterCallBack presenter) {

        mAccount.register(phone, code, password, presenter);

    }

    public void login(QqUserInfo qqUserInfo, IAccountPresenterCallBack presenter) {

        mAccount.login(qqUserInfo, presenter);

    }

    public void login(WeixinUserInfo weixinInfo, IAccountPresenterCallBack presenter) {

        mAccount.login(weixinInfo, presenter);

    }


    /**
     * islast is cleared in storage before the cache is dropped, then the social service is given
     * Weixin and a new logout listener. LoginMonitor hears of the logout even when no user was
     * found.
     */
    public void logout() {
        mUser = getUser();
        if (mUser != null) {
            mUser.setIslast(0);
            AccountStoreManager.getInstance(mContext).updateUser(mUser);
            mUser = null;

            mController = ShareManager.getSocialService();
            mController.a(mContext,
                    SHARE_MEDIA.WEIXIN, new AccountManagerLogoutListener(this));
        }
        mMonitor = LoginMonitor.getInstance();
        mMonitor.IssuedLogout();

    }


    public void getVerifyCode(String phone, IAccountPresenterCallBack presenter) {
        mAccount.getVerifyCode(phone, presenter);
    }

    /**
     * A cached user with an empty id counts as missing and is replaced by the store's queryNewUser
     * result.
     */
    public User getUser() {
        if (mUser == null || TextUtils.isEmpty(mUser.getId())) {
            mUser = AccountStoreManager.getInstance(mContext).queryNewUser();
        }
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public void deleteUser(User user) {
        AccountStoreManager.getInstance(mContext).deleteUser(user);
    }

    /**
     * Re-reads after writing so the cache matches what the store now returns as newest.
     */
    public void updateUser(User user) {
        AccountStoreManager.getInstance(mContext).updateUser(user);
        mUser = AccountStoreManager.getInstance(mContext).queryNewUser();
    }

    public List<User> getAllUser() {
        List<User> users = AccountStoreManager.getInstance(mContext).queryUsers();
        return users;
    }

}
