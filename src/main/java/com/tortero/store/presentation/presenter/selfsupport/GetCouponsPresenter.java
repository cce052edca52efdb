/*
 * Passes a coupon request, made of a token, a code type and a coupon number, to GetCouponsBiz.
 * Each result or error from the biz goes straight to the callback given at construction.
 */
package com.tortero.store.presentation.presenter.selfsupport;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.selfsupport.GetCouponsBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 *点击优惠券
 */

public class GetCouponsPresenter implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private GetCouponsBiz mBiz;

    public GetCouponsPresenter(Context  context,BaseCallbackPresenter callback){
        this.mCallback=callback;
        this.mContext=context;
        // The biz is created last, after mCallback is set, and receives this presenter as its
        // listener.
        mBiz=new GetCouponsBiz(this);
    }

    public void startData(String token,String codeType,String couponNo){
        // The three strings keep their order, and none of them is checked or altered here.
        mBiz.startData(token,codeType,couponNo);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // The callback is dereferenced without a check, so it must be non-null.
        mCallback.callbackResult(t,page,status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode,errMessage);
    }
}
