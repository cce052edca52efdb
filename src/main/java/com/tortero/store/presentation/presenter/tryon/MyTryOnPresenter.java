/*
 * Delegates start and next loads, each taking a key and a type string, to a MyTryOnBiz and relays
 * its results and errors to a BaseCallbackPresenter.
 */
package com.tortero.store.presentation.presenter.tryon;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.tryon.MyTryOnBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class MyTryOnPresenter implements BaseCallbackBiz{

    private MyTryOnBiz mBiz;
    private BaseCallbackPresenter mCallback;

    public MyTryOnPresenter(BaseCallbackPresenter callback){
        this.mCallback = callback;
        mBiz = new MyTryOnBiz(this);
    }

    public void startData(String key,String type){
        mBiz.startData(key, type);
    }

    public void nextData(String key,String type){
        mBiz.nextData(key, type);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        // Unlike the splash presenters, mCallback is not null-checked, so the callback passed to
        // the constructor must be non-null.
        mCallback.callbackResult(data, page, status);
    }

    @Override
    public void errerResult(int code,String message) {
        mCallback.onErrer(code,message);
    }
}
