/*
 * Sends first-page and next-page requests to MyPraisetBiz and passes its results and errors on to
 * the callback given at construction. The biz is built with this presenter as its listener.
 */
package com.tortero.store.presentation.presenter.praise;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.praise.MyPraisetBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 个人晒单列表数据适配
 */
public class MyPraisePresenter implements BaseCallbackBiz {
    private MyPraisetBiz mBiz;
    private BaseCallbackPresenter mCallback;

    public MyPraisePresenter(BaseCallbackPresenter callback) {
        this.mCallback = callback;
        // mCallback is assigned on the line above, before the biz receives this presenter, so the
        // callback is already in place by the time the biz can report.
        mBiz = new MyPraisetBiz(this);
    }

    public void loadFirstData(String tokenId) {
        mBiz.loadFirstData(tokenId);
    }

    /**
     * Next pages are requested by a URL that the caller supplies, not by the token used for the
     * first page.
     */
    public void loadNextData(String loadUrl) {
        mBiz.loadNextData(loadUrl);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // A null callback from the constructor makes results vanish silently instead of throwing.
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
