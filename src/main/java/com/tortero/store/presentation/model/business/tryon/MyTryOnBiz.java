/*
 * Requests a paged list of MyTryOnDto items through one GET DAO that this object listens to.
 * startData runs startTask and nextData runs nextTask, each after putting the same user id, status
 * and page size of 30. Each completed response is forwarded as the DAO's list, page and status,
 * and each failure as code and message, to the BaseCallbackBiz.
 */
package com.tortero.store.presentation.model.business.tryon;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.MyTryOnDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class MyTryOnBiz extends BaseTaskListener
{
	private BaseCallbackBiz mCallback;

	private BazaarGetDao mDao;

	public static final String SUERID = "userid";
	
	public static final String SSTATUS = "status";

	public MyTryOnBiz(BaseCallbackBiz callback)
	{
		mCallback = callback;
		mDao = new BazaarGetDao<MyTryOnDto>("http://api.store.example/rest/probation/userlist", MyTryOnDto.class, 0);
		mDao.registerListener(this);
	}

	/**
	 * * @Title: startData
	 * * @param @param id 用户id * @param @param status 状态 * @return void
	 */
	public void startData(String id, String status)
	{
		mDao.putParams("pagecount", 30);
		mDao.putParams(SUERID, id);
		mDao.putParams(SSTATUS, status);
		mDao.setNoCache();
		mDao.startTask();
	}

	/**
	 * Puts all three parameters again, so the nextTask request carries the caller's current id and
	 * status.
	 */
	public void nextData(String id, String status)
	{
		mDao.putParams(SUERID, id);
		mDao.putParams(SSTATUS, status);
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
