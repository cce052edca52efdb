/*
 * Requests a user's address list through AdressListBiz and relays the outcome to the
 * BaseCallbackPresenter given at construction. The presenter registers itself as the biz's
 * callback, so replies come back through dataResult and errerResult.
 */
package com.tortero.store.presentation.presenter.adress;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.adress.AdressListBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class AdressListPresenter implements BaseCallbackBiz {

    private BaseCallbackPresenter mCallback;

    private AdressListBiz mBiz;

    public AdressListPresenter(BaseCallbackPresenter mCallback) {
        this.mCallback = mCallback;
        mBiz = new AdressListBiz(this);
    }

    public void getAdress(String userId) {
        mBiz.getAdress(userId);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        // The Status argument is not forwarded, so the callback always receives null for it. Data
        // and page are passed unchanged.
        mCallback.callbackResult(data,page,null);
    }

    @Override
    public void errerResult(int code, String message) {
        mCallback.onErrer(code,message);
    }
}
