/*
 * Submits an order built from the caller's goods data and relays the parsed OrderInfoDto, or the
 * network error, to a BaseCallbackBiz. startData packs userid, method and body into the DAO that
 * the constructor created and bound to this listener, then posts asynchronously. The result
 * arrives later through onComplete or onError.
 */
package com.tortero.store.presentation.model.business.selfsupport;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.OrderInfoDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单
 */
public class SubmitOrdersBiz extends BaseTaskListener {

    //成员
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<OrderInfoDto> mPost;

    public SubmitOrdersBiz(BaseCallbackBiz callback) {
        this.mCallback = callback;
        this.mPost = new BazaarPostDao<>("https://api.store.example/rest/order/fastOrder", OrderInfoDto.class, 1);
        this.mPost.registerListener(this);
    }

    /**
     * @param userid       用户id
     * @param method       提交方式
     * @param body         提交的商品信息
     */
    public void startData(String userid, String method, String body) {
        // Method selects the submit mode and body carries the goods information. Both are passed
        // on as given, with no checks for null or empty values.
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("method", method);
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
