/*
 * Reports a finished payment, given a token and an orders string, through PaySuccessBiz and relays
 * the biz's reply or error unchanged to the callback from the constructor.
 */
package com.tortero.store.presentation.presenter.selfsupport;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.selfsupport.PaySuccessBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 支付成功
 */

public class PaySuccessPresenter implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private PaySuccessBiz mBiz;

    public PaySuccessPresenter(Context  context,BaseCallbackPresenter callback){
        this.mCallback=callback;
        this.mContext=context;
        // Creating the biz with this presenter is what connects its replies to the methods below.
        mBiz=new PaySuccessBiz(this);
    }

    public void startData(String token, String orders){
        // Both strings pass through as given; their format is left to the caller and the biz.
        mBiz.startData(token,orders);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // The callback is used without a null check, so it must be non-null.
        mCallback.callbackResult(t,page,status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode,errMessage);
    }
}
