/*
 * Sends a praise for a picture on behalf of a user as a POST and reports the reply to an optional
 * callback. The DAO is built for Object responses. onComplete passes the DAO status in both the
 * data position and the status position of dataResult. Replies that arrive before
 * registPraiseAddBizCallback is called are dropped, and errors reach the callback only through
 * errerResult.
 */
package com.tortero.store.presentation.model.business.praise;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class PraiseAddBiz extends BaseTaskListener {
	private BazaarPostDao mDao;
	private BaseCallbackBiz mCallback;

	public PraiseAddBiz() {
		mDao = new BazaarPostDao<Object>("http://api.shop.example/rest/rs/addPraise", Object.class, 1);
		mDao.registerListener(this);
	}
	public void addPraise(String uid, String pictureid){

		mDao.putParams("pictureid", pictureid);
		mDao.putParams("userid", uid);
		mDao.asyncDoAPI();
	}
	public void registPraiseAddBizCallback(BaseCallbackBiz mCallback) {
		this.mCallback = mCallback;
	}
	@Override
	public void onComplete(TaskResult.Response result) {
		super.onComplete(result);
		if(mCallback != null){
			mCallback.dataResult(mDao.getStatus(), mDao.getPage(), mDao.getStatus());
		}
		
	}
	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		if(mCallback != null){
			mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
		}
	}

}
