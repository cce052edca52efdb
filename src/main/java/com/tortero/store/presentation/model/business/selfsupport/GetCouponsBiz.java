/*
 * Requests the cash coupons for a user and seller and passes the parsed GetCouponsDto, or the
 * network error, to a BaseCallbackBiz. A single POST DAO is created in the constructor with this
 * object as its listener, and it carries the three string parameters set by startData. The call is
 * asynchronous, so results arrive only through onComplete or onError.
 */
package com.tortero.store.presentation.model.business.selfsupport;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.GetCouponsDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取代金券
 */
public class GetCouponsBiz extends BaseTaskListener {

    //成员
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<GetCouponsDto> mPost;

    public GetCouponsBiz(BaseCallbackBiz callback) {
        this.mCallback = callback;
        this.mPost = new BazaarPostDao<>("https://api.store.example/rest/order/getCashCoupons", GetCouponsDto.class, 1);
        this.mPost.registerListener(this);
    }

    /**
     * @param userid   用户id
     * @param sellerid 卖家id
     * @param body     参数
     */
    public void startData(String userid, String sellerid, String body) {
        // Three keys go out as strings: userid, sellerid and body. Body is passed through
        // unchanged, so the caller must format it before calling.
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("sellerid", sellerid);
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
