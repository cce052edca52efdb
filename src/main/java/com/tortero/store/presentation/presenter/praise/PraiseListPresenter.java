/*
 * Loads a praise list by numeric id, one page at a time. loadFirstData and loadNextData both
 * delegate to PraisetListBiz with the same id. The biz's results and errors are forwarded to the
 * registered callback if one is set.
 */
package com.tortero.store.presentation.presenter.praise;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.praise.PraisetListBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 晒单信息加载适配
 */
public class PraiseListPresenter implements BaseCallbackBiz {
    private PraisetListBiz mBiz;
    private BaseCallbackPresenter mCallback;

    public PraiseListPresenter() {
        mBiz = new PraisetListBiz();
        // This registration is the only link that lets the biz call back into dataResult and
        // errerResult.
        mBiz.registPraiseListBizCallback(this);
    }

    public void loadFirstData(long id) {
        mBiz.loadFirstData(id);
    }

    /**
     * The same id is passed again, so this presenter supplies nothing about which page comes next.
     */
    public void loadNextData(long id) {
        mBiz.loadNextData(id);
    }

    /**
     * A later call replaces the callback, and null stops forwarding.
     */
    public void registPraiseListPresenterCallback(BaseCallbackPresenter callback) {
        this.mCallback = callback;
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // A reply with no callback set is discarded rather than causing a NullPointerException.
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
