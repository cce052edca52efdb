/*
 * Marks an address as the default by passing its UserAdressDto to SetDefultAddressBiz, and
 * forwards whatever the biz reports back.
 */
package com.tortero.store.presentation.presenter.adress;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.adress.SetDefultAddressBiz;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class SetDefaulAddressPresenter implements BaseCallbackBiz {

    private BaseCallbackPresenter mCallback;

    private SetDefultAddressBiz mBiz;

    public SetDefaulAddressPresenter(BaseCallbackPresenter mCallback) {
        this.mCallback = mCallback;
        // The biz receives this presenter as its callback. dataResult then passes data, page and
        // status straight to mCallback, and errerResult passes the error code and message.
        mBiz = new SetDefultAddressBiz(this);
    }

    public void setDefaultAddress(UserAdressDto dto) {
        mBiz.setDefaultAddress(dto);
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
