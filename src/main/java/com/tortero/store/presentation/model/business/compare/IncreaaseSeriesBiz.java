/*
 * Fetches the series added under a brand, using the type, brandid and val supplied by the caller.
 * It forwards the parsed IncreaaseSeriesDto result, or the error, to the constructor's callback.
 * Each startData call sends one request with setNoCache through asyncDoAPI. onComplete reads the
 * list, page and status back from the same DAO.
 */
package com.tortero.store.presentation.model.business.compare;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.IncreaaseSeriesDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

/**
 * 再次取得新增的系列
 */
public class IncreaaseSeriesBiz extends BaseTaskListener {

    private BazaarGetDao<IncreaaseSeriesDto> mDao;
    private BaseCallbackBiz mCallback;
    private int mType;


    public IncreaaseSeriesBiz(BaseCallbackBiz callback) {
        mCallback = callback;
        mDao = new BazaarGetDao<>("http://api.store.example/rest/cart/subbrand", IncreaaseSeriesDto.class, 0);
        mDao.registerListener(this);
    }

    /**
     * 请求数据
     *
     * @param type
     * @param brandid 品牌id
     * @param val
     */
    public void startData(int type, int brandid, int val) {
        mDao.putParams("type", type);
        mDao.putParams("brandid", brandid);
        mDao.putParams("val", val);
        mDao.setNoCache();
        mDao.asyncDoAPI();
    }


    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        // mCallback is not null-checked here or in onError, so the constructor needs a non-null
        // callback.
        mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
    }

}
