/*
 * Starts brand data loading through a BrandBiz and passes the results and errors it reports back
 * to a BaseCallbackPresenter, skipping delivery when that callback is null.
 */
package com.tortero.store.presentation.presenter.splash;

import android.content.Context;

import com.tortero.store.library.util.monitor.BrandMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.BrandBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 品牌相关接口
 */
public class BrandPresenter implements BaseCallbackBiz {

    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private BrandBiz mBiz;
    private BrandMonitor mMonitor;

    public BrandPresenter(Context context, BaseCallbackPresenter callback) {
        this.mCallback = callback;
        this.mContext = context;
        // BrandBiz gets only this presenter, as its BaseCallbackBiz; the context is kept in
        // mContext but not handed on.
        mBiz = new BrandBiz(this);
    }

    public void startData(){
        mBiz.startData();
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        // With a null callback, results are dropped without throwing.
        if (mCallback != null) {
            mCallback.callbackResult(data, page, status);
        }
    }

    @Override
    public void errerResult(int code, String message) {
        if (mCallback != null) {
            mCallback.onErrer(code, message);
        }
    }
}
