/*
 * Connects the store order list to StoreOrderBiz, which is built with this presenter as its
 * BaseCallbackBiz. The fragment start and next methods forward an order type string, and each
 * result or error reported back is passed unchanged to the stored BaseCallbackPresenter.
 */
package com.tortero.store.presentation.presenter.order;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.order.StoreOrderBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class StoreOrderPresenter implements BaseCallbackBiz {
    private StoreOrderBiz mBiz;
    private BaseCallbackPresenter mCallback;
    private Context mContext;

    /**
     * The parameter names shadow the fields, so the this. prefix is what actually stores the
     * callback and context.
     */
    public StoreOrderPresenter(Context mContext, BaseCallbackPresenter mCallback) {
        this.mCallback = mCallback;
        this.mContext = mContext;
        mBiz = new StoreOrderBiz(this);
    }

    public void startFregmentData(String type) {
        mBiz.startData(type);
    }

    public void nextFregmentData(String type) {
        mBiz.nextData(type);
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
