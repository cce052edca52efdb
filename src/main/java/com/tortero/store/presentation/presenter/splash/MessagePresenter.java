/*
 * Starts message loading through a MessageBiz and relays the data and errors it reports to the
 * given BaseCallbackPresenter, doing nothing when that callback is null.
 */
package com.tortero.store.presentation.presenter.splash;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.MessageBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class MessagePresenter implements BaseCallbackBiz{

    private MessageBiz mBiz;
    private BaseCallbackPresenter mCallback;

    public MessagePresenter(BaseCallbackPresenter callbackPresenter){
        this.mCallback = callbackPresenter;
        // Handing itself to MessageBiz lets results come back through dataResult and errerResult
        // on this presenter.
        mBiz = new MessageBiz(this);
    }

    public void startData(){
        mBiz.startMessageData();
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        if (mCallback != null){
            mCallback.callbackResult(data, page, status);
        }
    }

    @Override
    public void errerResult(int code,String message) {
        if (mCallback != null){
            mCallback.onErrer(code, message);
        }
    }
}
