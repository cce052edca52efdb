/*
 * Connects the milk and diaper listing to MilkAndDiaperBiz, which is built with this presenter as
 * its BaseCallbackBiz. There are three levels of queries (first, sub and sub-sub), and each has a
 * start and a next variant. The presenter stores none of the query arguments, so the caller
 * supplies store, user, kind ids, page and the milkOrDiaper selector on every call. Results and
 * errors come back through dataResult and errerResult and go unchanged to the stored
 * BaseCallbackPresenter.
 */
package com.tortero.store.presentation.presenter.milkdiaper;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.MilkAndDiaperBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class MilkAndDiaperPresenter implements BaseCallbackBiz {

    private Context mContext;
    private MilkAndDiaperBiz mBiz;
    private BaseCallbackPresenter mCallbackPresenter;

    public MilkAndDiaperPresenter(Context context, BaseCallbackPresenter callbackPresenter) {
        this.mContext = context;
        this.mCallbackPresenter = callbackPresenter;
        this.mBiz = new MilkAndDiaperBiz(this);
    }

    /**
     * Here storeProductKindAId is an int. startSubSubData and nextSubSubData take it as a String,
     * so callers convert it between levels.
     */
    public void startFirstData(int storeId, String userId, int storeProductKindAId, int milkOrDiaper) {
        mBiz.startFirstData(storeId, userId, storeProductKindAId, milkOrDiaper);
    }

    /**
     * The page number is passed even on a start call. The presenter keeps no paging state, so the
     * caller tracks which page to ask for.
     */
    public void startSubData(int storeId, String userId, String storeProductKindBId, int page, int milkOrDiaper) {
        mBiz.startSubData(storeId, userId, storeProductKindBId, page, milkOrDiaper);
    }

    public void startSubSubData(int storeId, String userId, String storeProductKindAId, String storeProductKindBId, int page, int milkOrDiaper) {
        mBiz.startSubSubData(storeId, userId, storeProductKindAId, storeProductKindBId, page, milkOrDiaper);
    }

    /**
     * Takes the same arguments as startFirstData. Since nothing is remembered here, the values
     * from the matching start call must be repeated to continue the same list.
     */
    public void nextFirstData(int storeId, String userId, int storeProductKindAId, int milkOrDiaper) {
        mBiz.nextFirstData(storeId, userId, storeProductKindAId, milkOrDiaper);
    }

    public void nextSubData(int storeId, String userId, String storeProductKindBId, int page, int milkOrDiaper) {
        mBiz.nextSubData(storeId, userId, storeProductKindBId, page, milkOrDiaper);
    }

    public void nextSubSubData(int storeId, String userId, String storeProductKindAId, String storeProductKindBId, int page, int milkOrDiaper) {
        mBiz.nextSubSubData(storeId, userId, storeProductKindAId, storeProductKindBId, page, milkOrDiaper);
    }

    @Override
    public void dataResult(Object object, Page page, Status status) {
        mCallbackPresenter.callbackResult(object, page, status);
    }

    @Override
    public void errerResult(int status, String error) {
        mCallbackPresenter.onErrer(status, error);
    }

}
