/*
 * Fetches region lists as AdressCityDto records from one GET endpoint and passes them to a
 * BaseCallbackBiz. getProvince sends the request with no parameter of its own, while getCity adds
 * the given parentId under the key id. Both go through asyncDoAPI on the shared DAO. The answer
 * arrives through onComplete as a list with page and status, or through onError as a code and
 * message.
 */
package com.tortero.store.presentation.model.business.adress;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.AdressCityDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult.Response;

public class AdressBiz extends BaseTaskListener {

	private BazaarGetDao mDao;
	
	private BaseCallbackBiz mCallback;
	
	public AdressBiz(BaseCallbackBiz callback) {
		mCallback = callback;
		mDao = new BazaarGetDao<AdressCityDto>("http://api.shop.example/rest/addres/citys", AdressCityDto.class, 0);
		mDao.registerListener(this);
	}
	
	public void getProvince(){
		mDao.asyncDoAPI();
	}
	/**
	 * Reuses the same DAO as getProvince, so only the id parameter tells the two requests apart.
	 */
	public void getCity(String parentId){
		mDao.putParams("id", parentId);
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
