/*
 * Loads the points record list in pages of 30 with GET requests and relays each result to a
 * BaseCallbackBiz. startData starts the first request and nextData calls nextTask. Neither sets a
 * user id or a page number here.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.IntegralDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

/**
 * 积分接口
 */
public class IntegralBiz extends BaseTaskListener {
	private BaseCallbackBiz mCallback; 
	private BazaarGetDao mDao; 
	
	public IntegralBiz(BaseCallbackBiz mCallback) {
		this.mCallback = mCallback; 
		mDao = new BazaarGetDao<IntegralDto>("http://api.shop.example/rest/score/list", 
				IntegralDto.class, 0);
		mDao.registerListener(this);
	} 
	
	public void startData(){
		mDao.putParams("pagecount", 30);
		mDao.startTask(); 
	} 
	
	
	/**
	 * 下一页
	 */
	public void  nextData(){
		mDao.putParams("pagecount", 30);
		mDao.nextTask(); 
	}
	
	@Override
	public void onError(NetworkError networkError) {
		super.onError(networkError);
		mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
	}

	@Override
	public void onComplete(TaskResult.Response reponse) {
		super.onComplete(reponse);
		// getList supplies the parsed entries, together with the DAO's page and status.
		mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
	} 
}
