/*
 * Runs one of two asynchronous GET requests, chosen by a type key, and passes the outcome to a
 * BaseCallbackBiz. The constructor builds the BazaarGetDao for that key and registers this object
 * as its listener, so startData only has to fire the request. onComplete checks the same key to
 * decide whether the caller gets one parsed object or a list. Errors are passed on as the error
 * code and message only.
 */
package com.tortero.store.presentation.model.business;

import android.content.Context;

import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.InitializeBrandBto;
import com.tortero.store.presentation.model.dto.MessagePreviewDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class Start2Biz extends BaseTaskListener {

	/**
	 * These keys pick the endpoint and DTO class in the constructor, and the result shape (single
	 * object or list) in onComplete.
	 */
	public static final int INIT_KEY = 0;
	public static final int MESSAGE_KEY = 1;

	private BazaarGetDao mDao;
	private Context mContext;
	private BaseCallbackBiz mCallback;
	private LBLMDatabaseProvider mDatabase;
	private int mType;

	/**
	 * type must be INIT_KEY or MESSAGE_KEY. These are the only cases that assign mDao, and the
	 * last line of this constructor dereferences it.
	 */
	public Start2Biz(Context context, BaseCallbackBiz callback, int type) {
		mType = type;
		mContext = context;
		mCallback = callback;
		mDatabase = LblmApplication.getQikeDatabaseProvider();
		
		switch (type) {
		case INIT_KEY:
			mDao = new BazaarGetDao<InitializeBrandBto>("http://api.shop.example/rest/init/brand",
					InitializeBrandBto.class, 1);
			break;
		case MESSAGE_KEY:
			mDao = new BazaarGetDao<MessagePreviewDto>("http://api.shop.example/rest/init/message",
					MessagePreviewDto.class, 0);
			break;
		}
		
		mDao.registerListener(this);
	}

	/**
	 * The result arrives later through onComplete or onError, not as a return value.
	 */
	public void startData() {
		mDao.asyncDoAPI();
	}

	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		// The error's code and message are forwarded through the callback method spelled
		// errerResult.
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
	}

	@Override
	public void onProgress(long arg0, long arg1) {
		super.onProgress(arg0, arg1);

	}

	@Override
	public void onComplete(TaskResult.Response r) {
		super.onComplete(r);
		// With INIT_KEY the callback gets the single InitializeBrandBto from getData. With
		// MESSAGE_KEY it gets the parsed list from getList. Page and status are passed in both
		// cases.
		switch (mType) {
		case INIT_KEY:
			mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
			break;
		case MESSAGE_KEY:
			mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
			break;
		}
		
		
	}
}
