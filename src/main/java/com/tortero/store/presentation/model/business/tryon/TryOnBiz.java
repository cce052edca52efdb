/*
 * Requests a paged list of TryOnDto items through one GET DAO that this object listens to.
 * startData runs startTask and nextData runs nextTask, each after putting the user id and a page
 * size of 30. Completed responses are forwarded as the DAO's list, page and status, and failures
 * as code and message, to the BaseCallbackBiz.
 */
package com.tortero.store.presentation.model.business.tryon;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.TryOnDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

// 爆款试用
public class TryOnBiz extends BaseTaskListener
{
	private BaseCallbackBiz mCallback;

	private BazaarGetDao mDao;

	public static final String SUERID = "userid";

	public TryOnBiz(BaseCallbackBiz callback)
	{
		mCallback = callback;
		mDao = new BazaarGetDao<TryOnDto>("http://api.store.example/rest/probation/list", TryOnDto.class, 0);
		if (mDao != null)
		{
			mDao.registerListener(this);
		}
	}

	/**
	 * * @Title: startData
	 * * @param @param id 用户id * @return void
	 */
	public void startData(String id)
	{
		mDao.putParams("pagecount", 30);
		mDao.putParams(SUERID, id);
		mDao.setNoCache();
		mDao.startTask();
	}

	/**
	 * Same parameters as startData; differs only in calling nextTask instead of startTask.
	 */
	public void nextData(String id)
	{
		mDao.putParams(SUERID, id);
		mDao.putParams("pagecount", 30);
		mDao.setNoCache();
		mDao.nextTask();
	}

	@Override
	public void onError(NetworkError error)
	{
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

	@Override
	public void onComplete(TaskResult.Response result)
	{
		super.onComplete(result);
		mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
	}

}
