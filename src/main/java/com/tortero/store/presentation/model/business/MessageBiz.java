/*
 * Fetches message data with a parameterless GET request and passes the result to a
 * BaseCallbackBiz. startMessageData and startData do exactly the same thing: each starts the one
 * DAO registered to this listener. Either call therefore ends in onComplete, which forwards data,
 * page and status, or in onError, which forwards the error code and message.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.MessageDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class MessageBiz extends BaseTaskListener {

    private BaseCallbackBiz mCallback;
    private BazaarGetDao<MessageDto> mDao;

    public MessageBiz(BaseCallbackBiz lista){
        this.mCallback = lista;
        mDao = 
                new BazaarGetDao<MessageDto>("http://api.shop.example/rest/init/message", MessageDto.class,
                        1);
        mDao.registerListener(this);
    }
    
    public void startMessageData(){
		mDao.asyncDoAPI();
    }
    
    public void startData(){
		mDao.asyncDoAPI();
    }
    

	@Override
	public void onError(NetworkError networkError) {
		super.onError(networkError);
		mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
	}

	@Override
	public void onComplete(TaskResult.Response reponse) {
		super.onComplete(reponse);
		mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
	}

}
