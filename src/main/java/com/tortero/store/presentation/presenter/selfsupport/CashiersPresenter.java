/*
 * Sends a checkout request, made of a token and a JSON body, to CashiersBiz and relays the biz's
 * replies unchanged to the callback passed to the constructor.
 */
package com.tortero.store.presentation.presenter.selfsupport;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.selfsupport.CashiersBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * .结算页面
 */

public class CashiersPresenter  implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private CashiersBiz mBiz;

    public CashiersPresenter(Context  context,BaseCallbackPresenter callback){
        this.mCallback=callback;
        this.mContext=context;
        // The callback is set before the biz receives this presenter as its listener.
        mBiz=new CashiersBiz(this);
    }

    public void  startData(String token,String json){
        // The token and JSON string pass through untouched; building the JSON is left to the
        // caller.
        mBiz.startData(token,json);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // No null check is made, so the constructor's callback must not be null.
        mCallback.callbackResult(t,page,status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode,errMessage);
    }
}
