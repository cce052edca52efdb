/*
 * Pages through one user's orders through a GET DAO, with this object as the DAO's listener.
 * startData loads the first page and nextData the following one. Both send the same "pagecount",
 * user id and "status" value and bypass the cache. The finished request's list, page and status,
 * or its error code and message, go to the callback.
 */
package com.tortero.store.presentation.model.business.order;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.TaobaoOrderDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class ChooseTaobaoOrderBiz extends BaseTaskListener {
    private BaseCallbackBiz mCallback;
    private BazaarGetDao mDao;
    /**
     * Parameter key under which the user id is sent.
     */
    public static final String SUERID = "userid";


    public ChooseTaobaoOrderBiz(BaseCallbackBiz callback) {
        mCallback = callback;
        mDao = new BazaarGetDao<TaobaoOrderDto>("http://api.store.example/rest/order/tborders",
                TaobaoOrderDto.class, 0);
        if(mDao != null){
            mDao.registerListener(this);
        }
    }

    public void startData(String userid){
        mDao.putParams("pagecount", 30);
        mDao.putParams(SUERID, userid);
        // The fixed value 6 is sent on every request, for the first page and for the next.
        mDao.putParams("status",6);
        mDao.setNoCache();
        mDao.startTask();
    }

    public void nextData(String userid){
        mDao.putParams("pagecount", 30);
        mDao.putParams(SUERID, userid);
        mDao.putParams("status",6);
        mDao.setNoCache();
        mDao.nextTask();
    }


    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        mCallback.errerResult(error.getErrorCode(),error.getErrorMessage());
    }

    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        mCallback.dataResult(mDao.getList(),mDao.getPage(),mDao.getStatus());
    }
}
