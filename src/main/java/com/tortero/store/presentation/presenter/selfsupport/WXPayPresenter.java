/*
 * Sends payment requests for an order to WXPayBiz through two entry points and relays every reply
 * from the biz unchanged to the callback passed to the constructor.
 */
package com.tortero.store.presentation.presenter.selfsupport;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.selfsupport.WXPayBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 *微信支付
 */

public class WXPayPresenter  implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private WXPayBiz mBiz;

    public WXPayPresenter(Context  context,BaseCallbackPresenter callback){
        this.mCallback=callback;
        this.mContext=context;
        // The biz is handed this presenter once mCallback is set, which wires its replies to the
        // methods below.
        mBiz=new WXPayBiz(this);
    }


    public  void  startData(String token,String orderNo,String total){
        // This call sends a token, the order number and the total.
        mBiz.startData(token,orderNo,total);
    }

    public void getData(String type, String orderNo, String total){
        // This call matches startData except that its first argument is a type rather than a
        // token, and it goes to a different biz method; both reply through the same callback.
        mBiz.getData(type,orderNo,total);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // The callback is called unchecked, so it must be non-null.
        mCallback.callbackResult(t,page,status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode,errMessage);
    }
}
