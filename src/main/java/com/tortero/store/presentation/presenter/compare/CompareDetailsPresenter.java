/*
 * Requests comparison details for one goods id through CompareDetailsBiz and relays the reply to
 * the BaseCallbackPresenter given at construction.
 */
package com.tortero.store.presentation.presenter.compare;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.compare.CompareDetailsBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class CompareDetailsPresenter implements BaseCallbackBiz {

    private BaseCallbackPresenter mCallbackPresenter;

    private Context mContext;

    private CompareDetailsBiz mBiz;

    public CompareDetailsPresenter(Context mContext, BaseCallbackPresenter mCallbackPresenter) {
        this.mCallbackPresenter = mCallbackPresenter;
        this.mContext = mContext;
        mBiz = new CompareDetailsBiz(this);
    }

    public void startData(String goodsId) {
        mBiz.startData(goodsId);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        // mCallbackPresenter is not null-checked. A null callback given to the constructor
        // therefore fails here, when the first reply arrives, not at construction.
        mCallbackPresenter.callbackResult(data,page,status);
    }

    @Override
    public void errerResult(int code, String message) {
        // Errors go to onErrer alone, with no callbackResult call alongside them.
        mCallbackPresenter.onErrer(code,message);
    }

}
