/*
 * Loads a user's feedback history page by page with GET requests and forwards each list to a
 * BaseCallbackBiz. startData sets 30 items per page and the userid, then starts the first request.
 * nextData sets the same two parameters and calls nextTask without giving a page number itself.
 * Both paths end in onComplete or onError.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.FeedbackDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class FeedbackBiz extends BaseTaskListener {
	
	public static final String SUERID="userid"; 
	private BaseCallbackBiz mCallback; 
	private BazaarGetDao mDao; 
	
	public FeedbackBiz(BaseCallbackBiz biz) {  
		this.mCallback=biz; 
		mDao = new BazaarGetDao<FeedbackDto>("http://api.shop.example/rest/fb/list", FeedbackDto.class, 0);
		if(mDao!=null){
			mDao.registerListener(this);
		}
	} 
	
	
	/**
	 * 进行第一次加载用户反馈信息
	 * @param suerid
	 */
	public void startData(String suerid){
		mDao.putParams("pagecount", 30); 
		mDao.putParams(SUERID, suerid); 
		mDao.startTask();  
	} 
	
	/**
	 * 进行下一页加载 用户反馈信息
	 * @param suerid
	 */
	public void nextData(String suerid){
		 mDao.putParams(SUERID, suerid);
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
		// The list, not a single object, is passed as the result.
		mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
	}

}
