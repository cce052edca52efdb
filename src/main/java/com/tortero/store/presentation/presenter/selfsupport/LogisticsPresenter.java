/*
 * Requests data for an order, given a token and an order number, from LogisticsBiz and hands each
 * reply from the biz directly to the callback given at construction.
 */
package com.tortero.store.presentation.presenter.selfsupport;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.selfsupport.LogisticsBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 切换配送方式
 */

public class LogisticsPresenter  implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private LogisticsBiz mBiz;

    public LogisticsPresenter(Context  context,BaseCallbackPresenter callback){
        this.mCallback=callback;
        this.mContext=context;
        // The biz receives this presenter after the callback is stored, so replies have a target
        // from the start.
        mBiz=new LogisticsBiz(this);
    }

    public void startData(String token,String orderNo){
        // Both strings pass through unchanged; no state is kept between calls.
        mBiz.startData(token,orderNo);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // The callback must be non-null, because it is called without a check.
        mCallback.callbackResult(t,page,status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode,errMessage);
    }
}
