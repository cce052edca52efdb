/*
 * Binds an account through BindBiz and passes each result or error to a BaseCallbackPresenter. The
 * two-argument constructor creates the biz with this presenter as its BaseCallbackBiz, and
 * bindData forwards its four arguments unchanged.
 */
package com.tortero.store.presentation.presenter;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.BindBiz;

public class BindPresenter implements BaseCallbackBiz {

    private BaseCallbackPresenter mCallback;
    private Context mContext;
    private BindBiz mBiz;

    public BindPresenter(BaseCallbackPresenter mCallback,Context context) {
        this.mCallback=mCallback;
        this.mContext = context;
        mBiz=new BindBiz(this);
    }
    public BindPresenter(Context context) {
        this.mContext = context;
    }
    public void bindData(String bindacc,int acctype,String code,String col1) {
        mBiz.bindData(bindacc,acctype,code,col1);
    }

    @Override
    public void dataResult(Object obj, Page page, Status status) {
          // Both hooks check the callback for null, so results and errors are dropped rather than
          // thrown when none was given.
          if(mCallback!=null){
              mCallback.callbackResult(obj, page, status);
          }
    }

    @Override
    public void errerResult(int status,String errer) {
        if(mCallback!=null){
            mCallback.onErrer(status, errer);
        }
    }

  
}
