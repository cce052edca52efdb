/*
 * Listener handed to the social service during AccountManager.logout. It keeps the manager in
 * owner, but its start and completion callbacks are empty, so nothing follows.
 */
package com.tortero.store.presentation.presenter.account;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class AccountManagerLogoutListener implements SocializeListeners.SocializeClientListener {
    final AccountManager owner;

    AccountManagerLogoutListener(AccountManager manager) {
        owner = manager;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int stCode, SocializeEntity eMap) {
    }

}
