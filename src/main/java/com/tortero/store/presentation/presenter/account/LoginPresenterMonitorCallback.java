/*
 * Callback given to LoginMonitor by each LoginPresenter. When asked to register, it re-sends
 * AccountManager's current user to the monitor with a null status.
 */
package com.tortero.store.presentation.presenter.account;

import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.presentation.model.dto.User;

class LoginPresenterMonitorCallback implements LoginMonitor.RealTimeLoginCallback {
    final LoginPresenter presenter;

    LoginPresenterMonitorCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void registerCallback() {
        User user  = AccountManager.getInstance(presenter.mContext).getUser();
        // No user means nothing is sent.
        if (user != null) {
            LoginMonitor.getInstance().IssuedMonitor(user, null);
        }
    }
}
