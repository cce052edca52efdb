/*
 * Deletes one saved address by posting its id and userid, both read from the given UserAdressDto,
 * with caching turned off. The DAO is built once in the constructor with this object as its
 * listener, so each deleteAddress call reuses it. The reply reaches the BaseCallbackBiz as a
 * single data object with page and status, or as an error code and message.
 */
package com.tortero.store.presentation.model.business.adress;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult.Response;

public class DeleteAddressBiz extends BaseTaskListener {

	private BaseCallbackBiz mCallback;

	private static final String id = "id";

	private static final String userid = "userid";

	private BazaarPostDao<UserAdressDto> mPostDao;

	public DeleteAddressBiz(BaseCallbackBiz callback) {
		this.mCallback = callback;
		mPostDao = new BazaarPostDao<UserAdressDto>(
				"http://api.shop.example/rest/addres/delAddress", UserAdressDto.class, 1);
		mPostDao.registerListener(this);
	}

	/**
	 * dto must not be null, since its getters are called directly; both values go out under the
	 * keys id and userid.
	 */
	public void deleteAddress(UserAdressDto dto) {
		mPostDao.putParams(id, dto.getId());
		mPostDao.putParams(userid, dto.getUserid());
		mPostDao.setNoCache();
		mPostDao.asyncDoAPI();
	}

	@Override
	public void onComplete(Response response) {
		super.onComplete(response);
		mCallback.dataResult(mPostDao.getData(), mPostDao.getPage(),
				mPostDao.getStatus());
	}

	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

}
