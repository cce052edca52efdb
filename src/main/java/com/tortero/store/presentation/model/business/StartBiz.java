/*
 * Fetches the message endpoint, parses it into MessageDto, and relays the result or error to a
 * BaseCallbackBiz. The DAO is created and this listener registered in the constructor, so either
 * start method just fires the request.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.MessageDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class StartBiz extends BaseTaskListener {

	private BazaarGetDao<MessageDto> mDao;
	private BaseCallbackBiz mCallback;

	public StartBiz(BaseCallbackBiz callback) {
		mCallback = callback;
		
		mDao = new BazaarGetDao<MessageDto>("http://api.shop.example/rest/init/message",
				MessageDto.class, 1);
		mDao.registerListener(this);
	}

	/**
	 * startMessageData and startData do the same thing: both call asyncDoAPI on the single DAO.
	 */
	public void startMessageData() {
		mDao.asyncDoAPI();
	}
	
	public void startData() {
		mDao.asyncDoAPI();
	}

	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

	@Override
	public void onComplete(TaskResult.Response r) {
		super.onComplete(r);
		// Completion always hands over getData, the single parsed object, together with page and
		// status.
		mCallback.dataResult(mDao.getData(), mDao.getPage(),
				mDao.getStatus());
	}

}
