/*
 * Submits a new praise entry. addPraise passes the token and a JSON body to PraiseAddBiz, and the
 * biz's reply returns through dataResult or errerResult to the callback registered most recently.
 */
package com.tortero.store.presentation.presenter.praise;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.praise.PraiseAddBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 发布评论数据适配
 */
public class PraiseAddPresenter implements BaseCallbackBiz {
    private PraiseAddBiz mBiz;
    private BaseCallbackPresenter mCallback;

    public PraiseAddPresenter() {
        mBiz = new PraiseAddBiz();
        // Without this registration the biz has no route back to this presenter, and no reply
        // would reach the callback.
        mBiz.registPraiseAddBizCallback(this);
    }

    public void addPraise(String tokenId, String json) {
        mBiz.addPraise(tokenId, json);
    }

    /**
     * Call this before addPraise so the reply has somewhere to go; a later call replaces the
     * earlier callback.
     */
    public void registPriaseAddPresenterCallback(BaseCallbackPresenter callback) {
        this.mCallback = callback;
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // A reply that arrives while no callback is registered is dropped.
        if (mCallback != null) {
            mCallback.callbackResult(t, page, status);
        }
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        if (mCallback != null) {
            mCallback.onErrer(errCode, errMessage);
        }
    }
}
