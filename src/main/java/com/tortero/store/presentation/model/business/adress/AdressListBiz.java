/*
 * Fetches a user's saved addresses as UserAdressDto records and forwards the list, page and
 * status, or the error code and message, to a BaseCallbackBiz. The DAO is built once with this
 * object as its listener. getAdress sets userid, turns off caching so a cached reply is not
 * reused, and sends the request asynchronously.
 */
package com.tortero.store.presentation.model.business.adress;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult.Response;

public class AdressListBiz extends BaseTaskListener {

	private BazaarGetDao mDao;
	
	private BaseCallbackBiz mCallback;
	
	public AdressListBiz(BaseCallbackBiz callback) {
		mCallback = callback;
		mDao = new BazaarGetDao<UserAdressDto>("http://api.shop.example/rest/addres/list_v2",UserAdressDto.class, 0);
		mDao.registerListener(this);
	}
	
	/**
	 * str is the user id whose addresses are listed.
	 */
	public void getAdress(String str){
		
		mDao.putParams("userid", str);
		mDao.setNoCache();
		mDao.asyncDoAPI();
	}
	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

	@Override
	public void onComplete(Response response) {
		super.onComplete(response);
		mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
	}

}
