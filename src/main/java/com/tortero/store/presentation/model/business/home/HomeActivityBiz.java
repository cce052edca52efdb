/*
 * Fetches one list for the home screen through a single GET DAO and relays the outcome to a
 * callback. The constructor builds the DAO and registers this object as its listener, so either
 * startData overload sends a request whose onComplete forwards the DAO's list, page and status to
 * the callback, and whose onError forwards the error code and message.
 */
package com.tortero.store.presentation.model.business.home;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.HomeActivityDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class HomeActivityBiz extends BaseTaskListener {
    private BazaarGetDao mDao;
    private BaseCallbackBiz mCallback;

    public HomeActivityBiz (BaseCallbackBiz callback){
        mCallback = callback;
        mDao = new BazaarGetDao<HomeActivityDto>("http://api.store.example/rest/act/hpRemind",
                HomeActivityDto.class, 0);
        if(mDao != null){
            mDao.registerListener(this);
        }
    }

    /**
     * Adds the user id as "userid" and skips the cache before sending; the parameterless overload
     * sends without adding any user id.
     */
    public void startData(String userId){
        mDao.putParams("userid", userId);
        mDao.setNoCache();
        mDao.asyncDoAPI();
    }
    public void startData(){
        mDao.setNoCache();
        mDao.asyncDoAPI();
    }


    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        mCallback.dataResult(mDao.getList(),mDao.getPage(),mDao.getStatus());
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        mCallback.errerResult(error.getErrorCode(),error.getErrorMessage());
    }
}
