/*
 * Requests data through ZeroBuyBiz and passes results and errors to a BaseCallbackPresenter.
 * startData and nextData forward sn_lblm unchanged, and the constructor binds the biz to this
 * presenter before any call.
 */
package com.tortero.store.presentation.presenter;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.ZeroBuyBiz;

public class ZeroBuyPresenter implements BaseCallbackBiz {

    private Context mContext;
    private BaseCallbackPresenter mCallback;
	private ZeroBuyBiz mBiz;

    public ZeroBuyPresenter(Context context, BaseCallbackPresenter callback) {
        this.mCallback = callback;
        this.mContext = context;
        mBiz = new ZeroBuyBiz(this);
    }

    public void startData(String sn_lblm) {
        mBiz.startData(sn_lblm);
    }
    public void nextData(String sn_lblm) {
        mBiz.nextData(sn_lblm);
    }

    @Override
    public void dataResult(Object obj, Page page, Status status) {
        // Calls the callback with no null check, so it must be non-null; the Page and Status reach
        // it as the biz supplied them.
        mCallback.callbackResult(obj, page, status);
    }

    @Override
    public void errerResult(int status, String errer) {
        mCallback.onErrer(status, errer);
    }


}
