/*
 * Loads system notification messages for a user from a fixed GET endpoint into SystemNotifyDto
 * records. loadFirstData calls startTask and loadNextData calls nextTask on the one DAO, and both
 * send only the userid parameter. Caching is left as the DAO sets it. Both listener methods skip
 * forwarding when no BaseCallbackBiz was given, so a null callback drops results instead of
 * failing.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.SystemNotifyDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult.Response;

public class SystemNotifyBiz extends BaseTaskListener {

	private BazaarGetDao<SystemNotifyDto> mDao;
	private BaseCallbackBiz mCallback;

	public SystemNotifyBiz(BaseCallbackBiz callback) {
		mCallback = callback;
		mDao = new BazaarGetDao<SystemNotifyDto>(
				"http://api.shop.example/rest/message/sys", SystemNotifyDto.class, 0);
		mDao.registerListener(this);
	}


	/**
	 * Sets the user before startTask, because the DAO reads its parameters when the task runs.
	 */
	public void loadFirstData(String suerId){
		mDao.putParams("userid", suerId);
		mDao.startTask();
	}
	public void loadNextData(String userId){
		mDao.putParams("userid", userId);
		mDao.nextTask();
	}
	@Override
	public void onComplete(Response response) {
		super.onComplete(response);
		if(mCallback!=null){
			mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
		}
	}
	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		if(mCallback!=null){
			mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
		}
	}
}
