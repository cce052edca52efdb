/*
 * Sends an edited UserAdressDto to UpdateAdressBiz and relays the biz's answer to the
 * BaseCallbackPresenter supplied at construction.
 */
package com.tortero.store.presentation.presenter.adress;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.adress.UpdateAdressBiz;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class UpdateAdressPresenter implements BaseCallbackBiz {

    private BaseCallbackPresenter mCallback;

    private UpdateAdressBiz mBiz;

    public UpdateAdressPresenter(BaseCallbackPresenter mCallback) {
        this.mCallback = mCallback;
        mBiz = new UpdateAdressBiz(this);
    }

    public void updateAdress(UserAdressDto dto) {
        mBiz.updateAdress(dto);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        // Status is forwarded here, unlike in the address list and province presenters, so the
        // callback can inspect it.
        mCallback.callbackResult(data,page,status);
    }

    @Override
    public void errerResult(int code, String message) {
        // Errors skip callbackResult and arrive only through onErrer.
        mCallback.onErrer(code,message);
    }

}
