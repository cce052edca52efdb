/*
 * Loads system notices through SystemNotifyBiz by msg_type and relays results and errors to a
 * BaseCallbackPresenter. loadFirstData and loadNextData pass msg_type unchanged to biz methods of
 * the same name, and this presenter holds no Context.
 */
package com.tortero.store.presentation.presenter;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.SystemNotifyBiz;

public class SystemNotifyPresenter implements BaseCallbackBiz {

    private BaseCallbackPresenter mCallback;
    private SystemNotifyBiz mBiz;

    public SystemNotifyPresenter(BaseCallbackPresenter callback) {
        this.mCallback=callback;
        mBiz=new SystemNotifyBiz(this);

    }
    public void loadFirstData(String msg_type) {
        mBiz.loadFirstData(msg_type);
    }
    public void loadNextData(String msg_type) {
        mBiz.loadNextData(msg_type);
    }

    @Override
    public void dataResult(Object obj, Page page, Status status) {
       // Null-checked, so a presenter built with a null callback discards every result and error
       // instead of throwing.
       if(mCallback!=null){
           mCallback.callbackResult(obj, page, status);
       }
    }

    @Override
    public void errerResult(int status,String errer) {
        if(mCallback!=null){
            mCallback.onErrer(status,errer);
        }
    }

  
}
