/*
 * Fetches brand initialization data with a GET request that takes no parameters and passes the
 * result to a BaseCallbackBiz. startData only starts the request. The constructor has already
 * registered this object as the listener, so onComplete forwards data, page and status, and
 * onError forwards the error code and message.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.InitializeBrandBto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

/**
  * 获取品牌初始化数据
 */
public class BrandBiz extends BaseTaskListener {
	
	private BaseCallbackBiz mCallback; 
	private BazaarGetDao mDao; 
	
	public BrandBiz(BaseCallbackBiz c) {
		this.mCallback = c; 
		mDao = new BazaarGetDao<InitializeBrandBto>("http://api.shop.example/rest/init/brand_v2",
        		InitializeBrandBto.class, 1);
		mDao.registerListener(this);
	} 
	
	public void startData(){ 
		mDao.asyncDoAPI();
	}

	@Override
	public void onError(NetworkError networkError) {
		super.onError(networkError);
		mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
	}
	@Override
	public void onComplete(TaskResult.Response reponse) {
		super.onComplete(reponse);
		mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
	}
	
	
}
