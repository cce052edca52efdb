/*
 * Loads a paged list for one user id and forwards each page, or each error, to the callback given
 * at construction. loadFirstData and loadNextData both put the same user id parameter on the one
 * DAO. They differ only in calling startTask or nextTask, so both rely on whatever page state that
 * DAO keeps. The constructor registers this object as the DAO's listener.
 */
package com.tortero.store.presentation.model.business.praise;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.MyPraiseDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class MyPraisetBiz extends BaseTaskListener {
	private BaseCallbackBiz mCallback;
	private BazaarGetDao<MyPraiseDto> mDao;

	public MyPraisetBiz(BaseCallbackBiz mCallback) {
		this.mCallback = mCallback;
		mDao = new BazaarGetDao<MyPraiseDto>("http://api.shop.example/rest/user/praiseme", MyPraiseDto.class, 0);
		mDao.registerListener(this);
	}

	public void loadFirstData(String userid){
		mDao.putParams("userid", userid);
		mDao.startTask();
	}
	public void loadNextData(String userid){
		mDao.putParams("userid", userid);
		mDao.nextTask();
	}

	@Override
	public void onComplete(TaskResult.Response result) {
		super.onComplete(result);
		if(mCallback != null){
			mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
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
