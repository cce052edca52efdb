/*
 * Sends one of three order operations, finish, delete or cancel, to OperationOrdersBiz. Each one
 * carries the token, a type string, the order number and the order status, and cancel also carries
 * a reason. Every reply goes to the single callback from the constructor.
 */
package com.tortero.store.presentation.presenter.selfsupport;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.selfsupport.OperationOrdersBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 完成,取消，删除等订单操作
 */

public class OperationOrdersPresenter  implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private OperationOrdersBiz mBiz;

    public OperationOrdersPresenter(Context  context,BaseCallbackPresenter callback){
        this.mCallback=callback;
        this.mContext=context;
        // The biz gets this presenter as its listener, so all three operations report through the
        // same two methods below.
        mBiz=new OperationOrdersBiz(this);
    }

    public void finishedData(String token,String type,String orderNo,int orderStatus){
        mBiz.finishedData(token,type,orderNo,orderStatus);
    }

    public void deleteData(String token,String type,String orderNo,int orderStatus){
        mBiz.deleteData(token,type,orderNo,orderStatus);
    }

    public void cancelData(String token,String type,String orderNo,String cancelReason,int orderStatus){
        // cancelReason comes before orderStatus here, in the same order as the biz's cancelData
        // parameters.
        mBiz.cancelData(token,type,orderNo,cancelReason,orderStatus);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // Nothing in this class tags a reply with the operation that produced it, so the receiver
        // has to tell them apart from the result itself.
        mCallback.callbackResult(t,page,status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode,errMessage);
    }
}
