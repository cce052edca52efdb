/*
 * Posts the same payment-type request as PayBiz to the same endpoint, but parses the reply as
 * WXPayTypeDto, then relays it or the network error to a BaseCallbackBiz. startData keys the
 * request by sn_lblm, and getData keys it by order id. Both use one DAO and one listener, so
 * onComplete forwards whichever reply finishes without knowing which call started it.
 */
package com.tortero.store.presentation.model.business.selfsupport;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.WXPayTypeDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付
 */
public class WXPayBiz extends BaseTaskListener {

    //成员
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<WXPayTypeDto> mPost;

    public WXPayBiz(BaseCallbackBiz callback) {
        this.mCallback = callback;
        // Same endpoint as PayBiz; only the result class differs, so the reply is read into
        // WXPayTypeDto fields.
        this.mPost = new BazaarPostDao<>("https://api.store.example/rest/pay/which", WXPayTypeDto.class, 1);
        this.mPost.registerListener(this);
    }

    /**
     * @param userid 用户id
     * @param sn_lblm    snLblm
     * @param paytype    支付方式
     */
    public void startData(String userid, String sn_lblm, String paytype) {
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("sn_lblm", sn_lblm);
        infos.put("paytype", paytype);
        mPost.putAllParams(infos);
        mPost.asyncDoAPI();
    }

    /**
     * @param userid 用户id
     * @param paytype    支付方式
     * @param tid    订单id
     */
    public void getData(String userid, String paytype, String tid) {
        // Variant keyed by tid rather than sn_lblm; paytype goes out in both forms.
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("paytype", paytype);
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
        super.onError(networkError);
        mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
    }
}
