/*
 * Cancels a user's collected item by POST and relays the outcome to a BaseCallbackBiz. Both DAO
 * fields hold one and the same object, so startData and cancelCollect set the same userid and id
 * parameters and start the same request. onComplete reads that shared DAO, and onError forwards
 * the error.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class CancalCollectBiz extends BaseTaskListener {

    private BazaarPostDao<Object> mCancelPost;
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<Object> mPost;

    public CancalCollectBiz(BaseCallbackBiz lista){
        this.mCallback=lista;
        mCancelPost = new BazaarPostDao<Object>("http://api.shop.example/rest/collect/cancel",
        		Object.class, 1);
        mCancelPost.registerListener(this);
        // mPost is an alias for mCancelPost, not a second request object, so anything set through
        // one is seen through the other.
        mPost = mCancelPost;
    }

    public void startData(String userId,String iid){

        mPost.putParams("userid", userId);
        mPost.putParams("id", iid);
        mPost.asyncDoAPI();
    }

    public void cancelCollect(String userId,String iid){
        mCancelPost.putParams("userid", userId);
        mCancelPost.putParams("id", iid);
        mCancelPost.asyncDoAPI();
    }

    @Override
    public void onComplete(TaskResult.Response reponse) {
        super.onComplete(reponse);
        mCallback.dataResult(mCancelPost.getData(), mCancelPost.getPage(), mCancelPost.getStatus());
    }

    @Override
    public void onError(NetworkError networkError) {
        super.onError(networkError);
        mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
    }

}
