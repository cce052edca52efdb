/*
 * Redeems a gift code for a user by POST and reports the parsed ExchangeDto or the error to a
 * BaseCallbackBiz. startData puts userid and code into a map, gives the map to the DAO in one call
 * and starts the request. The listener methods registered in the constructor forward the outcome.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.ExchangeDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
  * 礼品 兑换
 */
public class ExchangeBiz extends BaseTaskListener { 
	
	private BaseCallbackBiz mCallback;
	
	private BazaarPostDao<ExchangeDto> mDao;  

	public ExchangeBiz(BaseCallbackBiz c) {
		this.mCallback=c; 
		mDao = new BazaarPostDao<ExchangeDto>("http://api.shop.example/rest/gift/exchange",
				ExchangeDto.class, 1);
		if(mDao!=null){
			mDao.registerListener(this); 
		}
	}  
	
	public void startData(String userId,String code){
		Map<String, String> params= new HashMap<String, String>(); 
		params.put("userid", userId); 
		params.put("code", code);
		
		mDao.putAllParams(params); 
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
		// Data, page and status all come from the same DAO that sent the request.
		mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
	} 
	
}
