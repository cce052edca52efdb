/*
 * Requests series data for a classify type, series id and state through IncreaaseSeriesBiz. It
 * sends the reply, with page and status, or the error code and message, to the
 * BaseCallbackPresenter given at construction.
 */
package com.tortero.store.presentation.presenter.compare;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.compare.IncreaaseSeriesBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class CompareSeriesPresenter implements BaseCallbackBiz {

    private Context mContext;

    private BaseCallbackPresenter mCallback;

    private IncreaaseSeriesBiz mBiz;

    public CompareSeriesPresenter(Context mContext, BaseCallbackPresenter mCallback) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        // The biz is bound to this presenter here, so startData can be called as soon as the
        // constructor returns.
        mBiz = new IncreaaseSeriesBiz(this);
    }

    public void startData(int classifyType,int seriesId,int state) {
        mBiz.startData(classifyType,seriesId,state);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        mCallback.callbackResult(data,page,status);
    }

    @Override
    public void errerResult(int code, String message) {
        mCallback.onErrer(code,message);
    }

}
