/*
 * Connects a discover screen to HomeDiscoverBiz, which is built with this presenter as its
 * BaseCallbackBiz and with a type value. The four start and next methods forward banner, fragment
 * and home requests without changing them. Results and errors reported back are passed unchanged
 * to the stored BaseCallbackPresenter.
 */
package com.tortero.store.presentation.presenter.home;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.home.HomeDiscoverBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class HomeDiscoverPresenter implements BaseCallbackBiz {
    private HomeDiscoverBiz mBiz;
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    /**
     * Holds only a copy of the int. The business object got its own value at construction, so
     * changing this field later would not change its requests.
     */
    private int mType;

    public HomeDiscoverPresenter(Context context, BaseCallbackPresenter callback, int type) {
        mContext = context;
        mCallback = callback;
        mType = type;
        mBiz = new HomeDiscoverBiz(this, type);
    }

    public void startBannerData() {
        mBiz.startBannerData();
    }

    /**
     * The fragment-facing names differ from the business ones: startFregmentData calls
     * mBiz.startData and nextFregmentData calls mBiz.nextData.
     */
    public void startFregmentData() {
        mBiz.startData();
    }

    public void startHomeData() {
        mBiz.startHomeData();
    }

    public void nextFregmentData() {
        mBiz.nextData();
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
