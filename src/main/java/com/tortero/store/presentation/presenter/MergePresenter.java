/*
 * Connects MergeBiz to a BaseCallbackPresenter: mergeData hands the ids to the business object,
 * and the business object calls back dataResult or errerResult, which forward to the presenter
 * callback when one was given. Only the two-argument constructor builds mBiz and fetches the
 * LoginMonitor with dataCallback, so mergeData must only be called on instances made that way.
 * When LoginMonitor runs dataCallback, it looks up the current account and, if someone is logged
 * in, passes that user to IssuedMonitor.
 */
package com.tortero.store.presentation.presenter;

import android.content.Context;

import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.MergeBiz;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;

public class MergePresenter implements BaseCallbackBiz {
	private BaseCallbackPresenter mCallback;
    private MergeBiz mBiz;
    Context mContext;
    private LoginMonitor mMonitor;
    
    LoginMonitor.RealTimeLoginCallback dataCallback = new LoginMonitor.RealTimeLoginCallback() {
		
		@Override
		public void registerCallback() {
			// The user is read at callback time, not at construction, so it reflects whoever is
			// logged in when the monitor fires.
			User user = AccountManager.getInstance(mContext).getUser();
			if (user != null) {
				LoginMonitor.getInstance().IssuedMonitor(user,null);
			}
		}
	};
    
    /**
     * Leaves mCallback, mBiz and mMonitor null; the callbacks below then do nothing, and mergeData
     * has no business object to use.
     */
    public MergePresenter(Context context) {
		this.mContext  =context;
	}
    public MergePresenter(BaseCallbackPresenter callback,Context context) {
		this.mCallback = callback;
		this.mContext = context;
		// 构建业务层
				mBiz = new MergeBiz(this);
				// Hands dataCallback to the monitor so its registerCallback can run for this
				// presenter.
				mMonitor = LoginMonitor.getInstance(dataCallback);
	}
    public void mergeData(int pid, int childid){
    	mBiz.mergeData(pid, childid);
    }

    @Override
	public void dataResult(Object data, Page page, Status status) {
		// The null check lets an instance made by the one-argument constructor receive results
		// without failing.
		if (mCallback != null) {
			mCallback.callbackResult(data, page, status);
		}
	}

	@Override
	public void errerResult(int code, String msg) {
		if (mCallback != null) {
			mCallback.onErrer(code, msg);
		}
	}
}
