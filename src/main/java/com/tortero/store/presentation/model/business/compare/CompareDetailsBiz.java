/*
 * Requests the price comparison details for a single item key and passes the parsed
 * CompareDetailsDto result, or the error, to the callback given at construction. startData sends
 * one request through asyncDoAPI rather than the paged startTask. onComplete reads the list, page
 * and status back from the same DAO.
 */
package com.tortero.store.presentation.model.business.compare;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.CompareDetailsDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

/**
 * 比价详情业务类
 */
public class CompareDetailsBiz extends BaseTaskListener {
    private BaseCallbackBiz mCallback;
    private BazaarGetDao<CompareDetailsDto> mDao;

    public CompareDetailsBiz(BaseCallbackBiz callback) {
        mCallback = callback;
        mDao = new BazaarGetDao<>("http://api.store.example/rest/cart/pricing", CompareDetailsDto.class, 0);
        mDao.registerListener(this);
    }

    /**
     * 请求数据
     *
     * @param userid
     */
    public void startData(String userid) {
        // The userid argument is sent as the itemkey parameter. Unlike the other requests in these
        // classes, no setNoCache call comes before it.
        mDao.putParams("itemkey", userid);
        mDao.asyncDoAPI();
    }


    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
    }
}
