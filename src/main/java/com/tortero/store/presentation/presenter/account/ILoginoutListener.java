/*
 * Two argument-less callbacks, one for success and one for failure.
 */
package com.tortero.store.presentation.presenter.account;

public interface ILoginoutListener {

    public void onLoginoutSuccess();

    public void onLoginoutFailed();
}
