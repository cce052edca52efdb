/*
 * Pages through one user's orders from the yqforders endpoint through a GET DAO, with this object
 * as its listener. startData fetches the first page and nextData the next one. Each call sends
 * "pagecount" 30 and the user id again and bypasses the cache. Results reach the callback as the
 * DAO's list, page and status, and failures as an error code and message.
 */
package com.tortero.store.presentation.model.business.order;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.TaobaoOrderDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class StoreOrderBiz extends BaseTaskListener {
    private BaseCallbackBiz mCallback;
    private BazaarGetDao mDao;
    public static final String SUERID = "userid";


    public StoreOrderBiz(BaseCallbackBiz callback) {
        mCallback = callback;
        mDao = new BazaarGetDao<TaobaoOrderDto>("http://api.store.example/rest/order/yqforders",
                TaobaoOrderDto.class, 0);
        if(mDao != null){
            mDao.registerListener(this);
        }
    }

    public void startData(String userid){
        mDao.putParams("pagecount", 30);
        mDao.putParams(SUERID, userid);
        mDao.setNoCache();
        mDao.startTask();
    }

    /**
     * Sends the same parameters as startData; the only difference is that it calls nextTask
     * instead of startTask.
     */
    public void nextData(String userid){
        mDao.putParams("pagecount", 30);
        mDao.putParams(SUERID, userid);
        mDao.setNoCache();
        mDao.nextTask();
    }


    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        mCallback.dataResult(mDao.getList(),mDao.getPage(),mDao.getStatus());
    }

}
