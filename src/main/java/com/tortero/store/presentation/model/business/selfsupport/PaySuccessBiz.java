/*
 * Posts a user id and sn_lblm to a client-success pay endpoint and relays the parsed
 * PaySuccessDto, or the network error, to a BaseCallbackBiz. The POST DAO is built and bound to
 * this listener in the constructor. startData sets both parameters and sends asynchronously, and
 * onComplete forwards data, page and status read from the DAO.
 */
package com.tortero.store.presentation.model.business.selfsupport;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.PaySuccessDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付成功
 */
public class PaySuccessBiz extends BaseTaskListener {

    //成员
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<PaySuccessDto> mPost;

    public PaySuccessBiz(BaseCallbackBiz callback) {
        this.mCallback = callback;
        this.mPost = new BazaarPostDao<>("https://api.store.example/rest/pay/clientSuccess", PaySuccessDto.class, 1);
        this.mPost.registerListener(this);
    }

    /**
     * @param userid 用户id
     * @param sn_lblm    snLblm
     */
    public void startData(String userid, String sn_lblm) {
        // Only userid and sn_lblm are sent; this request carries no payment type or order id.
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("sn_lblm", sn_lblm);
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
