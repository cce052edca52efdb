/*
 * Starts a ContactusBiz request with utm_sort and relays its results and errors to a
 * BaseCallbackPresenter. The constructor gives the biz this presenter as its BaseCallbackBiz.
 */
package com.tortero.store.presentation.presenter;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.ContactusBiz;

public class ContactusPresenter implements BaseCallbackBiz {

    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private ContactusBiz mBiz;


    public ContactusPresenter(Context context,BaseCallbackPresenter callback) {
        this.mCallback=callback;
        this.mContext = context;
        mBiz=new ContactusBiz(this);
    }
    public void startData(String utm_sort) {
        mBiz.startData(utm_sort);
    }

    @Override
    public void dataResult(Object obj, Page page, Status status) {
        // The callback is called without a null check, so the presenter needs a non-null callback
        // before any result arrives.
        mCallback.callbackResult(obj, page, status);
    }

    @Override
    public void errerResult(int status,String errer) {
            mCallback.onErrer(status,errer);
    }

  
}
