/*
 * Serves two searches through two separate DAOs: a list of hot keywords and a paged keyword search
 * over goods. Each DAO gets its own inner listener. Both listeners report to the one mCallback
 * field through the same dataResult and errerResult methods. The hot list sends pagecount 12 and
 * is only started with startTask. Results send pagecount 30 and a keyword, first through startTask
 * and then through nextTask.
 */
package com.tortero.store.presentation.model.business.search;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.HotSearchDto;
import com.tortero.store.presentation.model.dto.SearchResultDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class SearchBiz {
	private static final String PAGECOUNT_KEY = "pagecount";
	/**
	 * Page size for the hot keyword request; both counts are strings, so they are put as text.
	 */
	private static final String HOT_PAGECOUNT = "12";
	private static final String RESULT_PAGECOUNT = "30";
	private static final String KEYWORD = "keyword";
	private BazaarGetDao<HotSearchDto> mHotDao;
	/**
	 * Kept separate from mHotDao, so parameters put for the hot list never reach the result
	 * search.
	 */
	private BazaarGetDao<SearchResultDto> mResultDto;
	private BaseCallbackBiz mCallback;

	public SearchBiz() {
		mHotDao = new BazaarGetDao<HotSearchDto>(
				"http://api.shop.example/rest/search/keywords", HotSearchDto.class,
				0);
		mResultDto = new BazaarGetDao<SearchResultDto>(
				"http://api.shop.example/rest/search/goods_v2", SearchResultDto.class, 0);

		mHotDao.registerListener(new HotSearchLoadListener());
		mResultDto.registerListener(new SearchResultLoadListener());
	}

	public void loadHotData() {
		mHotDao.putParams(PAGECOUNT_KEY, HOT_PAGECOUNT);
		mHotDao.startTask();
	}

	public void loadFristResultData(String keyWird) {
		mResultDto.putParams(PAGECOUNT_KEY, RESULT_PAGECOUNT);
		mResultDto.putParams(KEYWORD, keyWird);
		mResultDto.startTask();
	}

	public void loadNestResultData(String keyWird) {
		mResultDto.putParams(PAGECOUNT_KEY, RESULT_PAGECOUNT);
		mResultDto.putParams(KEYWORD, keyWird);
		mResultDto.nextTask();
	}

	public void registSearchCallback(BaseCallbackBiz mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * Forwards hot keyword results to the shared callback, which reads mHotDao at completion time;
	 * with no callback registered, the result is dropped.
	 */
	class HotSearchLoadListener extends BaseTaskListener {
		@Override
		public void onComplete(TaskResult.Response result) {
			super.onComplete(result);
			if (mCallback != null) {
				mCallback.dataResult(mHotDao.getList(), mHotDao.getPage(), mHotDao.getStatus());
			}
		}

		@Override
		public void onError(NetworkError error) {
			super.onError(error);
			if (mCallback != null) {
				mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
			}
		}

	}

	class SearchResultLoadListener extends BaseTaskListener {
		@Override
		public void onComplete(TaskResult.Response result) {
			super.onComplete(result);
			if (mCallback != null) {
				mCallback.dataResult(mResultDto.getList(), mResultDto.getPage(), mResultDto.getStatus());
			}
		}

		@Override
		public void onError(NetworkError error) {
			super.onError(error);
			if (mCallback != null) {
				mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
			}
		}
	}

}
