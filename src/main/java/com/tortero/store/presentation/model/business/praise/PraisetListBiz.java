/*
 * Loads the paged list of praises for one picture and relays each page or error to a registered
 * callback. Both load methods put the same two parameters on one shared DAO and differ only in
 * calling startTask or nextTask. The DAO's paging state therefore ties a first load to the calls
 * that follow it. This object is the DAO's listener, so results come back through onComplete and
 * onError.
 */
package com.tortero.store.presentation.model.business.praise;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.PraiseDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class PraisetListBiz extends BaseTaskListener {
	/**
	 * Sent as the pagecount parameter on every request, first or next, as an int value of 60.
	 */
	private static final int PAGECOUNT = 60;
	private BazaarGetDao<PraiseDto> mDao;
	private BaseCallbackBiz mCallback;

	public PraisetListBiz() {
		mDao = new BazaarGetDao<PraiseDto>("http://api.shop.example/rest/rs/praiselist", PraiseDto.class, 0);
		mDao.registerListener(this);
	}
	public void loadFirstData(long pictureid){
		mDao.putParams("pictureid", pictureid);
		mDao.putParams("pagecount", PAGECOUNT);
		mDao.startTask();
	}
	public void loadNextData(long pictureid){
		mDao.putParams("pictureid", pictureid);
		mDao.putParams("pagecount", PAGECOUNT);
		mDao.nextTask();
	}
	public void registPraiseListBizCallback(BaseCallbackBiz mCallback){
		this.mCallback = mCallback;
	}
	@Override
	public void onComplete(TaskResult.Response result) {
		super.onComplete(result);
		if(mCallback != null){
			mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
		}
	}
	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		if(mCallback != null){
			mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
		}
	}

}
