package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.MessageDto;
import com.tortero.storelibs.libs.base.a.a.a.b;
import com.tortero.storelibs.libs.base.a.a_2;
import com.tortero.storelibs.libs.base.a.d;

/**
 * This always requests the message endpoint into MessageDto. startMessageData and startData send
 * the same call.
 */
public class StartBiz extends a_2 {

	private BazaarGetDao<MessageDto> mDao;
	private BaseCallbackBiz mCallback;

	public StartBiz(BaseCallbackBiz callback) {
		mCallback = callback;
		
		mDao = new BazaarGetDao<MessageDto>("http://api.shop.example/rest/init/message",
				MessageDto.class, 1);
		mDao.registerListener(this);
	}

	public void startMessageData() {
		mDao.asyncDoAPI();
	}
	
	public void startData() {
		mDao.asyncDoAPI();
	}

	@Override
	public void onError(b error) {
		super.onError(error);
		mCallback.errerResult(error.b(), error.d());
	}

	@Override
	public void onComplete(d.b r) {
		super.onComplete(r);
		// This passes on the single-object result from getData, not a list.
		mCallback.dataResult(mDao.getData(), mDao.getPage(),
				mDao.getStatus());
	}

}
