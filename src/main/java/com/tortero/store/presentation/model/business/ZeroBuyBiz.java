/*
 * Loads ZeroBuyDto records for a user from a fixed GET endpoint and forwards them to a
 * BaseCallbackBiz. startData calls startTask and nextData calls nextTask on the same DAO, so any
 * paging position stays in that DAO between calls. Both ask for 30 entries and skip the cache.
 * Results arrive through onComplete as the DAO's list with page and status, and failures arrive
 * through onError as a code and message.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.ZeroBuyDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult.Response;

public class ZeroBuyBiz extends BaseTaskListener{
	private BaseCallbackBiz mCallback;
	
	private BazaarGetDao mDao;
	
	/**
	 * Parameter key for the user id, used by both loaders.
	 */
	public static final String SUERID = "userid";
	
	public ZeroBuyBiz(BaseCallbackBiz callback) {
		mCallback = callback;
		mDao = new BazaarGetDao<ZeroBuyDto>("http://api.shop.example/rest/act/list", ZeroBuyDto.class, 0);
		
		if(mDao != null) {
			mDao.registerListener(this);
		}
	}
	
	public void startData(String str){
		mDao.putParams("pagecount", 30);
		mDao.putParams(SUERID, str);
		
		mDao.setNoCache();
		mDao.startTask();
	}
	
	public void nextData(String str){
		mDao.putParams(SUERID, str);
		mDao.putParams("pagecount", 30);
		mDao.setNoCache();
		mDao.nextTask();
	}
	
	@Override
	public void onError(com.tortero.storelibs.libs.base.task.net.error.NetworkError error) {
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

	@Override
	public void onComplete(Response response) {
		super.onComplete(response);
		mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
	}
}
