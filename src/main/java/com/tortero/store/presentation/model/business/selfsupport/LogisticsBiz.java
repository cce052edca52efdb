/*
 * Fetches the logistics record for one order, identified by user id and order id, and reports the
 * parsed LogisticsDto or the network error to a BaseCallbackBiz. startData fills the POST DAO
 * created in the constructor and starts it asynchronously. onComplete reads data, page and status
 * back from that DAO rather than from the response argument.
 */
package com.tortero.store.presentation.model.business.selfsupport;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.LogisticsDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的物流
 */
public class LogisticsBiz extends BaseTaskListener {

    //成员
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<LogisticsDto> mPost;

    public LogisticsBiz(BaseCallbackBiz callback) {
        this.mCallback = callback;
        this.mPost = new BazaarPostDao<>("https://api.store.example/rest/order/logistics", LogisticsDto.class, 1);
        this.mPost.registerListener(this);
    }

    /**
     * @param userid 用户id
     * @param tid    订单id
     */
    public void startData(String userid, String tid) {
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("tid", tid);
        mPost.putAllParams(infos);
        mPost.asyncDoAPI();
    }

    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        mCallback.dataResult(mPost.getData(), mPost.getPage(), mPost.getStatus());
    }

    @Override
    public void onError(NetworkError networkError) {
        // The superclass handler runs first, then only the error code and message reach the
        // callback.
        super.onError(networkError);
        mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
    }
}
