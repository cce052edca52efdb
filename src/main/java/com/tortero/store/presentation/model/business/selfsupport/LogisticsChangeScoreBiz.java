/*
 * Posts a user id and order id to a logistics score endpoint and relays the parsed LogisticsDto,
 * or the network error, to a BaseCallbackBiz. It has the same shape and result type as
 * LogisticsBiz, and only the endpoint differs. The constructor binds the DAO and registers this
 * listener, startData sends asynchronously, and the outcome returns through onComplete or onError.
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
public class LogisticsChangeScoreBiz extends BaseTaskListener {

    //成员
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<LogisticsDto> mPost;

    public LogisticsChangeScoreBiz(BaseCallbackBiz callback) {
        this.mCallback = callback;
        this.mPost = new BazaarPostDao<>("https://api.store.example/rest/order/logistics_score", LogisticsDto.class, 1);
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
        // Data, page and status all come from the DAO after the superclass handler has run; the
        // response argument itself is not forwarded.
        mCallback.dataResult(mPost.getData(), mPost.getPage(), mPost.getStatus());
    }

    @Override
    public void onError(NetworkError networkError) {
        super.onError(networkError);
        mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
    }
}
