/*
 * Connects the integral screen to IntegralBiz, which gets this presenter as its BaseCallbackBiz.
 * startData and nextData forward paging requests, and each result or error reported back goes
 * unchanged to the stored BaseCallbackPresenter.
 */
package com.tortero.store.presentation.presenter.integral;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.IntegralBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class IntegralPresenter implements BaseCallbackBiz {
    private IntegralBiz mBiz;
    private BaseCallbackPresenter mCallback;
    private Context mContext;

    /**
     * The parameters have the same names as the fields, so the this. prefix is required. Without
     * it the assignments would write to the parameters and leave both fields null.
     */
    public IntegralPresenter(Context mContext, BaseCallbackPresenter mCallback) {
        this.mCallback = mCallback;
        this.mContext = mContext;
        mBiz = new IntegralBiz(this);
    }

    public void startData() {
        mBiz.startData();
    }

    public void nextData() {
        mBiz.nextData();
    }

    @Override
    public void dataResult(Object object, Page page, Status status) {
        mCallback.callbackResult(object, page, status);
    }

    @Override
    public void errerResult(int status, String error) {
        mCallback.onErrer(status, error);
    }
}
