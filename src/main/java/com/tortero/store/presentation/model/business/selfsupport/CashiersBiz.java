/*
 * Submits a trade request for checkout and hands the parsed PayDataDto result, or the network
 * error, to a BaseCallbackBiz. The constructor builds one POST DAO bound to a fixed endpoint and
 * registers this object as its listener. startData loads the parameters and fires the request
 * asynchronously, and onComplete or onError then relays the outcome to the callback.
 */
package com.tortero.store.presentation.model.business.selfsupport;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.PayDataDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台
 */
public class CashiersBiz extends BaseTaskListener {

    //成员
    private BaseCallbackBiz mCallback;
    /**
     * One DAO per instance, reused by every startData call; its data, page and status are read
     * back in onComplete rather than taken from the response argument.
     */
    private BazaarPostDao<PayDataDto> mPost;

    public CashiersBiz(BaseCallbackBiz callback) {
        this.mCallback = callback;
        this.mPost = new BazaarPostDao<>("https://api.store.example/rest/order/postTrade", PayDataDto.class, 1);
        this.mPost.registerListener(this);
    }

    /**
     * @param userid 用户id
     * @param body   请求内容
     */
    public void startData(String userid, String body) {
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("body", body);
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
        super.onError(networkError);
        mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
    }
}
