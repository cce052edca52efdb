/*
 * Bridges a view-side callback and the address business object: setDetailAddress hands the DTO to
 * SetDetailAddressBiz, which receives this presenter as its BaseCallbackBiz, and its success and
 * error results are relayed unchanged to the BaseCallbackPresenter given at construction.
 */
package com.tortero.store.presentation.presenter.adress;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.adress.SetDetailAddressBiz;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * SetDetailAddressPresenter
 * <p/>
 * update detailAddress and forward the result to the callback
 */
public class SetDetailAddressPresenter implements BaseCallbackBiz {

    private BaseCallbackPresenter mCallback;
    private Context mContext;
    private SetDetailAddressBiz mBiz;

    public SetDetailAddressPresenter(BaseCallbackPresenter callback) {
        this.mCallback = callback;
        // Passing this makes the presenter the biz's result listener, so its outcomes arrive
        // through dataResult and errerResult below.
        mBiz = new SetDetailAddressBiz(this);
    }

    public void setDetailAddress(UserAdressDto dto) {
        mBiz.setDetailAddress(dto);
    }

    @Override
    public void dataResult(Object result, Page page, Status status) {
        // Result, page and status are forwarded as they are, with no conversion here.
        mCallback.callbackResult(result, page, status);
    }

    @Override
    public void errerResult(int id, String message) {
        mCallback.onErrer(id, message);
    }

}
