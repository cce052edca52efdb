/*
 * View-side callback for account flows: it adds a status report, which LoginPresenter relays, and
 * a logout notice to the base callbacks.
 */
package com.tortero.store.presentation.presenter.account;

import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public interface IAccountPresenterCallBack extends BaseCallbackPresenter {
    void callBackStats(Status status);
    
    void logoutCallback();
}
