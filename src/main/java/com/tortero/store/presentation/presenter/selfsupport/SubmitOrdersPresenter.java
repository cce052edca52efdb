/*
 * Submits an order, given a token, a type and a submit-types string, through SubmitOrdersBiz and
 * passes each result or error from the biz directly to the callback supplied at construction.
 */
package com.tortero.store.presentation.presenter.selfsupport;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.selfsupport.SubmitOrdersBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * . 提交订单
 */

public class SubmitOrdersPresenter implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private SubmitOrdersBiz mBiz;

    public SubmitOrdersPresenter(Context  context,BaseCallbackPresenter callback){
        this.mCallback=callback;
        this.mContext=context;
        // The biz is built last, with this presenter as its listener, after the callback is in
        // place.
        mBiz=new SubmitOrdersBiz(this);
    }

    public void startData(String token,String type,String submitTypes){
        // The three strings are forwarded in the same order and are not checked here.
        mBiz.startData(token,type,submitTypes);
    }


    @Override
    public void dataResult(Object t, Page page, Status status) {
        // There is no null check here, so a null callback throws on the first reply.
        mCallback.callbackResult(t,page,status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode,errMessage);
    }
}
