/*
 * Forwards category requests to ClassifyBiz and relays each result or error to a
 * BaseCallbackPresenter. startData and nextData hand the category id to the biz methods of the
 * same name. Every reply, from either call, returns through dataResult with its Page and Status
 * passed on untouched, so the callback sees them exactly as the biz sent them.
 */
package com.tortero.store.presentation.presenter.classify;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.ClassifyBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class ClassifyPresenter implements BaseCallbackBiz {

    private Context mContext;

    private BaseCallbackPresenter mCallbackPresenter;

    private ClassifyBiz mBiz;

    public ClassifyPresenter(Context mContext, BaseCallbackPresenter mCallbackPresenter) {
        this.mContext = mContext;
        this.mCallbackPresenter = mCallbackPresenter;
        mBiz = new ClassifyBiz(this);
    }

    public void startData(int categoryId) {
        mBiz.startData(categoryId);
    }

    public void nextData(int categoryId) {
        mBiz.nextData(categoryId);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        mCallbackPresenter.callbackResult(data,page,status);
    }

    @Override
    public void errerResult(int code, String message) {
        mCallbackPresenter.onErrer(code,message);
    }
}
