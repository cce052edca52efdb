/*
 * Loads a user's paged list of ScoreDto records and hands each page or error to the callback given
 * at construction. Both startData and nextData send pagecount 30 and the user id and switch
 * caching off. They then call startTask or nextTask on the single DAO, whose listener is this
 * object. The callback is used without a null check in onComplete and onError, so a non-null one
 * must be passed in.
 */
package com.tortero.store.presentation.model.business.score;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.ScoreDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class ScoreBiz extends BaseTaskListener {
	private BaseCallbackBiz mCallback;
	public static final String SUERID = "userid";
	private BazaarGetDao mDao;
	public ScoreBiz(BaseCallbackBiz callback){
		this.mCallback = callback;
		mDao = new BazaarGetDao("http://api.shop.example/rest/user/myJifenList",
				ScoreDto.class, 0);
		if (mDao != null) {
			mDao.registerListener(this);
		}
	}
	public void startData(String uid){
		mDao.putParams("pagecount", 30);
		mDao.putParams("userid", uid);
		mDao.setNoCache();
		mDao.startTask();
	}
	public void nextData(String uid){
		mDao.putParams("pagecount", 30);
		mDao.putParams("userid", uid);
		mDao.setNoCache();
		mDao.nextTask();
	}
	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

	@Override
	public void onComplete(TaskResult.Response result) {
		super.onComplete(result);
		mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
	}
}
