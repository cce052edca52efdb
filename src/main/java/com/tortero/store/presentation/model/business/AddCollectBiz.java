/*
 * Sends an add-to-collection POST for a user and an item, and relays the outcome to a
 * BaseCallbackBiz. The constructor builds the DAO and registers this object as its listener.
 * startData fills the userid and id parameters and starts the request. The DAO then calls
 * onComplete or onError, which forward to dataResult or errerResult.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

/**
 * 添加  收藏  业务类
 */
public class AddCollectBiz extends BaseTaskListener {
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<Object> mPost;

    public AddCollectBiz(BaseCallbackBiz lista){
        this.mCallback=lista;
        mPost = new BazaarPostDao<Object>("http://api.shop.example/rest/collect/add",
        		Object.class, 1); 
        
        mPost.registerListener(this);
    }
    
    public void startData(String userId,String brandId){

    	mPost.putParams("userid", userId);
    	mPost.putParams("id",brandId );
    	mPost.asyncDoAPI();
    }

    @Override
    public void onComplete(TaskResult.Response reponse) {
        super.onComplete(reponse);
        // Passes the DAO's parsed data, page and status straight through to the caller.
        mCallback.dataResult(mPost.getData(), mPost.getPage(), mPost.getStatus());
    }
    
    @Override
    public void onError(NetworkError networkError) {
        super.onError(networkError);
        mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
    }

	

	
}
