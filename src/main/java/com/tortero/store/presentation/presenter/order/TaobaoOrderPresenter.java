/*
 * Connects an order screen to TaobaoOrderBiz, which is built with this presenter as its
 * BaseCallbackBiz and an int type. It forwards three kinds of requests: a single lookup by goods
 * id, paged order lists by type string, and paged gift lists by shop code. Results and errors
 * reported back go unchanged to the stored BaseCallbackPresenter.
 */
package com.tortero.store.presentation.presenter.order;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.order.TaobaoOrderBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class TaobaoOrderPresenter implements BaseCallbackBiz {
    private TaobaoOrderBiz mBiz;
    private BaseCallbackPresenter mCallback;
    private Context mContext;
    private int mType;

    /**
     * The parameter names shadow the fields, so this. is needed. The int type is given to the
     * business object here and cannot be changed for it later.
     */
    public TaobaoOrderPresenter(Context mContext, BaseCallbackPresenter mCallback, int type) {
        this.mCallback = mCallback;
        this.mContext = mContext;
        mType = type;
        mBiz = new TaobaoOrderBiz(this, type);
    }

    public void getData(String goodSid) {
        mBiz.getData(goodSid);
    }

    /**
     * The String type here is a separate value from the int type given at construction. Each list
     * request carries its own type.
     */
    public void startFregmentData(String type) {
        mBiz.startData(type);
    }

    public void nextFregmentData(String type) {
        mBiz.nextData(type);
    }

    public void startGiftData(String shopCode) {
        mBiz.startGiftData(shopCode);
    }

    public void nextGiftData(String shopCode) {
        mBiz.nextGiftData(shopCode);
    }

    @Override
    public void dataResult(Object object, Page page, Status status) {
        mCallback.callbackResult(object, page, status);
    }

    @Override
    public void errerResult(int status, String error) {
        mCallback.onErrer(status, error);
    }
}
