/*
 * Binds a third-party account to a user by POST and forwards the parsed User or the error to a
 * BaseCallbackBiz. bindData gathers four parameters into a map and hands them to the DAO in one
 * call before starting the request. onComplete and onError then relay the result.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号绑定接口
 */
public class BindBiz extends BaseTaskListener {
	
	private BaseCallbackBiz mCallback; 
	private BazaarPostDao<User> mDao ; 

	public BindBiz(BaseCallbackBiz lista) {
		this.mCallback=lista; 
		mDao  = new BazaarPostDao<User>("http://api.shop.example/rest/user/binding_v2", 
				User.class, 1); 
		if(mDao!=null){ 
			mDao.registerListener(this); 
		}
	} 
	
	/**
	 * 账号绑定接口
	 * @param userid 用户的登陆唯一标识
	 * @param platform 登陆类型
	 */
	public void bindData(String userid,int platform,String topenid,String unionid){
		Map<String, Object> params= new HashMap<String, Object>(); 
		params.put("userid", userid); 
		// Concatenation turns the int into text, e.g. platform 2 is sent as "2"; for unionid, a
		// null becomes the text "null".
		params.put("platform", ""+platform);
		params.put("topenid", topenid); 
		params.put("unionid", ""+unionid);
		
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
		mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus()); 
	}
}
