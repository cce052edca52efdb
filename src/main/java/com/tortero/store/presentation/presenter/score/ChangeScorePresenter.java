/*
 * Fetches a first page and further pages of a score list through ChangeScoreBiz, each time with a
 * string the caller supplies. The biz's results and errors are relayed to the callback fixed at
 * construction.
 */
package com.tortero.store.presentation.presenter.score;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.score.ChangeScoreBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 可兑换积分列表-数据适配
 */
public class ChangeScorePresenter implements BaseCallbackBiz {
    private Context mContext;
    private ChangeScoreBiz mBiz;
    private BaseCallbackPresenter mCallback;


    public ChangeScorePresenter(Context context, BaseCallbackPresenter callback) {
        this.mContext = context;
        this.mCallback = callback;
        // The callback is stored before the biz is built with this presenter as its listener.
        mBiz = new ChangeScoreBiz(this);
    }

    public void startFregmentData(String mParam) {
        mBiz.startData(mParam);
    }

    public void nextFregmentData(String mParam) {
        // The string goes to nextData exactly as given; this class neither tracks nor changes it
        // between pages.
        mBiz.nextData(mParam);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // There is no null check here, so the constructor's callback must be non-null or the first
        // reply throws NullPointerException.
        mCallback.callbackResult(t, page, status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode, errMessage);
    }
}
