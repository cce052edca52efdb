/*
 * Saves edits to an address by posting every field of a UserAdressDto to a fixed update endpoint
 * and passes the reply to a BaseCallbackBiz. The key constants map each dto field to its request
 * parameter name. updateAdress fills all ten of them, disables caching and sends the request
 * asynchronously. The result returns through onComplete as a single object with page and status,
 * or through onError as a code and message.
 */
package com.tortero.store.presentation.model.business.adress;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult.Response;

public class UpdateAdressBiz extends BaseTaskListener {

	private BaseCallbackBiz mCallback;
	
	private static final String id = "id";
	
	private static final String userid = "userid";
	
	private static final String consignee = "consignee";
	
	private static final String mobile = "mobile";
	
	private static final String province = "province";
	
	private static final String city = "city";
	
	private static final String district = "district";
	
	private static final String address = "address";
	
	private static final String zipcode = "zipcode";
	
	private static final String isdef = "isdef";
	
	
	private BazaarPostDao<UserAdressDto> mPostDao;
	
	public UpdateAdressBiz(BaseCallbackBiz callback) {
		this.mCallback = callback;
		mPostDao = new BazaarPostDao<UserAdressDto>("http://api.shop.example/rest/addres/update_v2", UserAdressDto.class, 1);
		mPostDao.registerListener(this);
	}
	
	/**
	 * dto must not be null; each parameter is read from it directly.
	 */
	public void updateAdress(UserAdressDto dto) {
		mPostDao.putParams(id, dto.getId());
		mPostDao.putParams(userid, dto.getUserid());
		mPostDao.putParams(consignee, dto.getConsignee());
		mPostDao.putParams(mobile, dto.getMobile());
		// Province, city and district pass through String.valueOf, so they are sent as text
		// whatever their type in the dto; for example, a value of 11 is put as "11".
		mPostDao.putParams(province, String.valueOf(dto.getProvince()));
		mPostDao.putParams(city, String.valueOf(dto.getCity()));
		mPostDao.putParams(district, String.valueOf(dto.getDistrict()));
		mPostDao.putParams(address, dto.getAddress());
		mPostDao.putParams(zipcode, dto.getZipcode());
		mPostDao.putParams(isdef, dto.getIsdef());
		
		mPostDao.setNoCache();
		mPostDao.asyncDoAPI();
	}

	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

	@Override
	public void onComplete(Response response) {
		super.onComplete(response);
		mCallback.dataResult(mPostDao.getData(), mPostDao.getPage(), mPostDao.getStatus());
	}
}
