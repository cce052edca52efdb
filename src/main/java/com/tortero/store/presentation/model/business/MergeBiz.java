/*
 * Sends an account-merge request and passes its outcome to a BaseCallbackBiz. The constructor
 * builds a POST DAO for the merge endpoint and registers this object as its listener. mergeData
 * loads pid and childid as string parameters and starts the call asynchronously. When the call
 * completes, onComplete passes the DAO's data, page and status to the callback, and onError passes
 * the error code and message instead.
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

public class MergeBiz extends BaseTaskListener {
	private BazaarPostDao<User> mDao;
	// 回调逻辑
	private BaseCallbackBiz mCallback;

	public MergeBiz(BaseCallbackBiz callback) {
		this.mCallback = callback;
		mDao = new BazaarPostDao<User>("https://api.store.example/rest/user/mergeAccount",User.class,1);
		if (mDao != null) {
			// Registering here is what routes the DAO's results to onError and onComplete below;
			// without it the callback would never be called.
			mDao.registerListener(this);
		}
	}
	
	/*合并*/
	public void mergeData(int pid, int childid) {
		Map<String,String> params = new HashMap<String, String>();
		// Parameters travel as strings, so "" + pid turns, for example, 12 into "12".
		params.put("pid", "" + pid);
		params.put("childid", "" + childid);
		mDao.putAllParams(params);
		mDao.asyncDoAPI();
	}

	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

	@Override
	public void onComplete(TaskResult.Response result) {
		super.onComplete(result);
		// Results are read back from the DAO rather than from result, so this relies on the DAO
		// holding the response of the call that just finished.
		mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
	}
}
