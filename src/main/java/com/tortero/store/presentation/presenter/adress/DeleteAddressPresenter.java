/*
 * Deletes a user address by handing its UserAdressDto to DeleteAddressBiz, then relays the biz's
 * result, with page and status intact, or its error code and message, to the
 * BaseCallbackPresenter. The biz is built in the constructor with this presenter as its callback,
 * so deleteAddress can be called right after construction.
 */
package com.tortero.store.presentation.presenter.adress;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.adress.DeleteAddressBiz;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class DeleteAddressPresenter implements BaseCallbackBiz {

    private BaseCallbackPresenter mCallback;

    private DeleteAddressBiz mBiz;

    public DeleteAddressPresenter(BaseCallbackPresenter mCallback) {
        this.mCallback = mCallback;
        mBiz = new DeleteAddressBiz(this);
    }

    public void deleteAddress(UserAdressDto dto) {
        mBiz.deleteAddress(dto);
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
