/*
 * Fetches contact-us entries with an uncached GET request and forwards the list, page and status
 * to a BaseCallbackBiz. startData disables the cache and calls startTask. The listener registered
 * in the constructor then routes success to dataResult and failure to errerResult.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.ContactusDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

/**
  * 联系我们
 */
public class ContactusBiz extends BaseTaskListener { 
	
	private BaseCallbackBiz mCallback;
	private BazaarGetDao mDao;
	
	public ContactusBiz(BaseCallbackBiz biz) {
		this.mCallback=biz; 
		mDao = new BazaarGetDao<ContactusDto>("http://api.shop.example/rest/fb/contact", ContactusDto.class, 0); 
		if(mDao!=null){
			mDao.registerListener(this); 
		}
	} 
	
	public void startData(String userId){
		mDao.setNoCache(); 
		mDao.startTask();  
	}

	@Override
	public void onError(NetworkError networkError) {
		super.onError(networkError); 
		mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
	} 
	
	@Override
	public void onComplete(TaskResult.Response reponse) {
		super.onComplete(reponse); 
		// Hands over getList, so the result is the parsed list rather than a single object.
		mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
	}

	
}
