/*
 * Posts one address id to a fixed endpoint with caching off and forwards the reply to a
 * BaseCallbackBiz. The reply arrives as a single data object with page and status, or as an error
 * code and message. Only the id of the given UserAdressDto is sent; none of the dto's other fields
 * are read here.
 */
package com.tortero.store.presentation.model.business.adress;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult.Response;

public class SetDetailAddressBiz extends BaseTaskListener {

	private BaseCallbackBiz mCallback;

	/**
	 * The constant named id holds the key "addressid", so the dto's id goes out under that name
	 * here, while the other address calls send it as "id".
	 */
	private static final String id = "addressid";

	private static final String userid = "userid";

	private BazaarPostDao<UserAdressDto> mPostDao;

	private static final String consignee = "consignee";

	private static final String mobile = "mobile";

	private static final String province = "province";

	private static final String city = "city";

	private static final String district = "district";

	private static final String address = "address";

	private static final String zipcode = "zipcode";

	private static final String isdef = "isdef";

	public SetDetailAddressBiz(BaseCallbackBiz callback) {
		this.mCallback = callback;
		mPostDao = new BazaarPostDao<UserAdressDto>(
				"http://api.shop.example/storeItem/addDefAddress", UserAdressDto.class, 1);
		mPostDao.registerListener(this);
	}

	/**
	 * dto must not be null, since getId is called on it directly.
	 */
	public void setDetailAddress(UserAdressDto dto) {
		mPostDao.putParams(id, dto.getId());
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
