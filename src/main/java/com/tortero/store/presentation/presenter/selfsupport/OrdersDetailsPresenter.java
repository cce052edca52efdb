/*
 * Loads the details of one order, given a token and an order number, through OrdersDetailsBiz and
 * relays the result or error to the constructor's callback.
 */
package com.tortero.store.presentation.presenter.selfsupport;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.selfsupport.OrdersDetailsBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 订单详情
 */

public class OrdersDetailsPresenter implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private OrdersDetailsBiz mBiz;

    public OrdersDetailsPresenter(Context  context,BaseCallbackPresenter callback){
        this.mCallback=callback;
        this.mContext=context;
        // Constructing the biz with this presenter is what routes its replies back here.
        mBiz=new OrdersDetailsBiz(this);
    }

    public void startData(String token, String orderNo){
        // The token and order number are passed through without checks.
        mBiz.startData(token,orderNo);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // No null check is made, so the callback passed in must not be null.
        mCallback.callbackResult(t,page,status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode,errMessage);
    }
}
