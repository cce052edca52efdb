/*
 * Posts a user's feedback text and reports the outcome through a BaseCallbackBiz. addFeedback sets
 * the userid and content parameters, turns the DAO's cache off and starts the request. The
 * registered listener methods then forward success or failure, and each skips the callback when it
 * is null.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.module.network.Page;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.FeedbackDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class AddFeedbackBiz extends BaseTaskListener {

	public static final String SUERID = "userid";
	public static final String CONTENT="content";
	private BaseCallbackBiz mCallback; 
	private BazaarPostDao<FeedbackDto> mDao; 
	
	public AddFeedbackBiz(BaseCallbackBiz biz) {
		this.mCallback=biz; 
		mDao = new BazaarPostDao<FeedbackDto>("http://api.shop.example/rest/fb/add", FeedbackDto.class, 1); 
		if(mDao!=null){
			mDao.registerListener(this); 
		}
	} 
	
	public void addFeedback(String userId,String content){
		 mDao.putParams(SUERID, userId); 
		 mDao.putParams(CONTENT, content); 
		 mDao.setNoCache(); 
		 mDao.asyncDoAPI();
	} 

	@Override
	public void onComplete(TaskResult.Response reponse) {
		super.onComplete(reponse);
		if(mCallback!=null){ 
			Page page = new Page();
			
			// The status is passed both as the result and as the status, with a fresh Page, so a
			// caller receives no parsed feedback object here.
			mCallback.dataResult(mDao.getStatus(), page, mDao.getStatus()); 
		}
	}

	@Override
	public void onError(NetworkError networkError) {
		super.onError(networkError);
		if(mCallback!=null){ 
			mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage()); 
		}
	} 
	
}
