/*
 * Drives CollectBiz for a user's saved items. The type fixed at construction goes to the biz once,
 * while each start or next call supplies the user id and a classify type. Results and errors flow
 * back through this presenter to mCallback with page and status intact.
 */
package com.tortero.store.presentation.presenter.collect;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.collect.CollectBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class CollectPresenter implements BaseCallbackBiz {

    private Context mContext;

    private BaseCallbackPresenter mCallback;

    private int mType;

    private CollectBiz mBiz;

    public CollectPresenter(Context mContext, BaseCallbackPresenter mCallback,int type) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        this.mType = type;
        // mType is passed to the biz only here, so a different type needs a new presenter.
        mBiz = new CollectBiz(this,mType);
    }

    public void startFregmentData(String userId,int classifyType) {
        mBiz.startData(userId,classifyType);
    }

    public void nextFregmentData(String userId,int classifyType) {
        mBiz.nextData(userId,classifyType);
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
