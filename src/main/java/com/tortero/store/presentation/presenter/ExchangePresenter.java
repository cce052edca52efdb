/*
 * Starts an ExchangeBiz request with sn_lblm and a pay type string, then relays whatever comes
 * back to a BaseCallbackPresenter. The constructor wires the biz to this presenter.
 */
package com.tortero.store.presentation.presenter;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.ExchangeBiz;

public class ExchangePresenter implements BaseCallbackBiz {

    private BaseCallbackPresenter mCallback;
    private Context mContext;
    private ExchangeBiz mBiz;

    public ExchangePresenter(BaseCallbackPresenter callback,Context context) {
        this.mCallback=callback;
        this.mContext = context;
        mBiz=new ExchangeBiz(this);
    }
    public void startData(String sn_lblm,String paytype) {
        mBiz.startData(sn_lblm, paytype);
    }

    @Override
    public void dataResult(Object obj, Page page, Status status) {
        // Forwards without a null check, so a non-null callback is required; the callback's
        // boolean return is ignored.
        mCallback.callbackResult(obj, page, status);
    }

    @Override
    public void errerResult(int status,String errer) {
        mCallback.onErrer(status, errer);
    }

  
}
