/*
 * Sends feedback through AddFeedbackBiz and relays the outcome to a BaseCallbackPresenter. The
 * constructor hands the biz this presenter as its BaseCallbackBiz, so results come back into
 * dataResult or errerResult, which forward them to the callback.
 */
package com.tortero.store.presentation.presenter;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.AddFeedbackBiz;

public class AddFeedbackPresenter implements BaseCallbackBiz {
	private   BaseCallbackPresenter mCallback;
 
	private AddFeedbackBiz mBiz;

    public AddFeedbackPresenter(BaseCallbackPresenter callback){
        mCallback=callback;
		mBiz=new AddFeedbackBiz(this);
    }

	public  void addFeedback(String content,String type){
		mBiz.addFeedback(content,type);
	}

    @Override
    public void dataResult(Object obj, Page page, Status status) {
       // A null callback makes results and errors drop silently.
       if(mCallback!=null){
		   mCallback.callbackResult(obj,page,status);
	   }	
	}

	@Override
	public void errerResult(int status,String errer) {
		if(mCallback!=null){
			mCallback.onErrer(status, errer);
		}
	}
}
