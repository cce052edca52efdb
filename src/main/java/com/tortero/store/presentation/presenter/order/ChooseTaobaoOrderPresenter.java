/*
 * Connects an order-choosing screen to ChooseTaobaoOrderBiz, which is built with this presenter as
 * its BaseCallbackBiz. The fragment start and next methods forward a store id, and every result or
 * error reported back is handed unchanged to the stored BaseCallbackPresenter.
 */
package com.tortero.store.presentation.presenter.order;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.order.ChooseTaobaoOrderBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class ChooseTaobaoOrderPresenter implements BaseCallbackBiz {
    private ChooseTaobaoOrderBiz mBiz;
    private BaseCallbackPresenter mCallback;
    private Context mContext;

    /**
     * The parameter names shadow the fields, so this. is needed. Without it both fields would stay
     * null.
     */
    public ChooseTaobaoOrderPresenter(Context mContext, BaseCallbackPresenter mCallback) {
        this.mCallback = mCallback;
        this.mContext = mContext;
        mBiz = new ChooseTaobaoOrderBiz(this);
    }

    public void startFregmentData(String storeId) {
        mBiz.startData(storeId);
    }

    public void nextFregmentData(String storeId) {
        mBiz.nextData(storeId);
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
