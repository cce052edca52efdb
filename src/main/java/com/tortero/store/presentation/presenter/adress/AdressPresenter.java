/*
 * Loads provinces, or the cities of one province, through AdressBiz and relays each result or
 * error to the BaseCallbackPresenter given at construction. Both requests reply through the same
 * dataResult and reach the same callbackResult, so the call alone does not show which request a
 * result answers.
 */
package com.tortero.store.presentation.presenter.adress;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.adress.AdressBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class AdressPresenter implements BaseCallbackBiz{

    private BaseCallbackPresenter mCallback;

    private AdressBiz mBiz;

    public AdressPresenter(BaseCallbackPresenter mCallback) {
        this.mCallback = mCallback;
        mBiz = new AdressBiz(this);
    }

    public void getProvince() {
        mBiz.getProvince();
    }

    public void getCity(String provinceId) {
        mBiz.getCity(provinceId);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        // Status is replaced by null, so only data and page reach the callback.
        mCallback.callbackResult(data,page,null);
    }

    @Override
    public void errerResult(int code, String message) {
        mCallback.onErrer(code,message);
    }
}
