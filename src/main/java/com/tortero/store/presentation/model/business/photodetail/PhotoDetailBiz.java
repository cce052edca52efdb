/*
 * Fetches one picture's detail record through a single GET DAO and passes the outcome to one
 * registered callback. The constructor builds the DAO and registers this object as its listener,
 * so onComplete and onError here receive its results. Register the callback before calling
 * loadData, because a result that arrives while no callback is set is dropped.
 */
package com.tortero.store.presentation.model.business.photodetail;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.PhotoDetailDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class PhotoDetailBiz extends BaseTaskListener {

	private BaseCallbackBiz mPhotoBiz;
	private BazaarGetDao<PhotoDetailDto> mDao;
	private String USER_ID = "userid";
	private String PICTURE_ID = "id";

	public PhotoDetailBiz() {
		mDao = new BazaarGetDao<PhotoDetailDto>("http://api.shop.example/rest/rs/detail", PhotoDetailDto.class, 0);
		mDao.registerListener(this);
	}

	public void registPhotoDetailBizCallback(BaseCallbackBiz mCallback) {
		this.mPhotoBiz = mCallback;
	}

	public void loadData(String uid,long picId) {
		mDao.putParams(USER_ID, uid);
		mDao.putParams(PICTURE_ID, picId);
		// Caching is switched off on every load, just before the request starts.
		mDao.setNoCache();
		mDao.asyncDoAPI();
	}
	
	@Override
	public void onComplete(TaskResult.Response result) {
		super.onComplete(result);
		if (mPhotoBiz != null) {
			mPhotoBiz.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
		}

	}

	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		if(mPhotoBiz!=null){
			mPhotoBiz.errerResult(error.getErrorCode(), error.getErrorMessage());
		}
	}
}
