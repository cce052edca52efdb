/*
 * Runs a paged keyword search over goods and passes each page of SearchResultDto items, or each
 * error, to an optional callback. The class does not extend BaseTaskListener itself. Instead, an
 * inner listener registered in the constructor reads the outer DAO and callback fields. loadAData
 * and nextAData send the same keyword and page size and differ only in calling startTask or
 * nextTask.
 */
package com.tortero.store.presentation.model.business.search;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.SearchResultDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class AitaobaoSearchBiz {

	private static final String PAGECOUNT_KEY = "pagecount";
	/**
	 * Held as a string, so the pagecount parameter is put as the text 30 rather than as an int.
	 */
	private static final String RESULT_PAGECOUNT = "30";
	private static final String KEYWORD = "keyword";
	private BazaarGetDao<SearchResultDto> mAitaobaoDto;
	private BaseCallbackBiz mCallback;

	public AitaobaoSearchBiz() {
		mAitaobaoDto = new BazaarGetDao<SearchResultDto>("http://api.shop.example/rest/search/goods_api", SearchResultDto.class, 0);
		mAitaobaoDto.registerListener(new SearchResultLoadListener());
	}

	public void loadAData(String keyWird) {
		mAitaobaoDto.putParams(PAGECOUNT_KEY, RESULT_PAGECOUNT);
		mAitaobaoDto.putParams(KEYWORD, keyWird);
		mAitaobaoDto.startTask();
	}

	public void nextAData(String keyWird) {
		mAitaobaoDto.putParams(PAGECOUNT_KEY, RESULT_PAGECOUNT);
		mAitaobaoDto.putParams(KEYWORD, keyWird);
		mAitaobaoDto.nextTask();
	}

	public void registSearchCallback(BaseCallbackBiz mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * Inner class, so it reads mAitaobaoDto and mCallback of the enclosing instance at the moment
	 * a result arrives. A callback registered after the search starts still receives the result,
	 * and with none registered the result is dropped.
	 */
	class SearchResultLoadListener extends BaseTaskListener {
		@Override
		public void onComplete(TaskResult.Response result) {
			super.onComplete(result);
			if (mCallback != null) {
				mCallback.dataResult(mAitaobaoDto.getList(), mAitaobaoDto.getPage(), mAitaobaoDto.getStatus());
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
