/*
 * Loads the details of one order for a user and returns the parsed OrdersDetailsDto, or the
 * network error, through a BaseCallbackBiz. The constructor creates the POST DAO and registers
 * this object with it. startData sets userid and tid and starts the request asynchronously, and
 * the callback fires later from onComplete or onError.
 */
package com.tortero.store.presentation.model.business.selfsupport;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.OrdersDetailsDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class OrdersDetailsBiz extends BaseTaskListener {

    //成员
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<OrdersDetailsDto> mPost;

    public OrdersDetailsBiz(BaseCallbackBiz callback) {
        this.mCallback = callback;
        this.mPost = new BazaarPostDao<>("https://api.store.example/rest/order/detail_v2", OrdersDetailsDto.class, 1);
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
        // The DAO is read after super.onComplete, so whatever the superclass does with the
        // response happens before the callback sees the data.
        mCallback.dataResult(mPost.getData(), mPost.getPage(), mPost.getStatus());
    }

    @Override
    public void onError(NetworkError networkError) {
        super.onError(networkError);
        mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
    }
}
