/*
 * Sends start and next loads for a key to a TryOnBiz, which is given this presenter as its
 * BaseCallbackBiz, and passes every result or error it reports to the BaseCallbackPresenter.
 */
package com.tortero.store.presentation.presenter.tryon;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.tryon.TryOnBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class TryOnPresenter implements BaseCallbackBiz {

    private TryOnBiz mBiz;
    private BaseCallbackPresenter mCallback;

    public TryOnPresenter(BaseCallbackPresenter callback){
        this.mCallback = callback;
        mBiz = new TryOnBiz(this);
    }

    public void startData(String key){
        mBiz.startData(key);
    }

    public void nextData(String key){
        mBiz.nextData(key);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        // No null check on mCallback, so constructing with a null callback makes the first
        // reported result throw a NullPointerException.
        mCallback.callbackResult(data, page, status);
    }

    @Override
    public void errerResult(int code,String message) {
        mCallback.onErrer(code,message);
    }
}
