/*
 * Uploads a picture record and its details through an upload DAO, with this object registered as
 * the DAO's listener. uploadData copies the DTO's fields into a parameter map and sends it
 * asynchronously. The DAO's data, page and status, or the error code and message, then go to the
 * callback, but only if a callback was supplied.
 */
package com.tortero.store.presentation.model.business.photoWall;

import android.util.Log;

import com.tortero.store.module.network.BitmapUploadDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.BitmapUploadDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

public class BitmapUploadBiz extends BaseTaskListener {
    private BaseCallbackBiz mCallback;
    private BitmapUploadDao<Object> mDao;

    public BitmapUploadBiz(BaseCallbackBiz callback) {
        mCallback = callback;
        mDao = new BitmapUploadDao<Object>("http://api.store.example/rest/rs/v2_uploadPic",
                Object.class, 1);
        mDao.registerListener(this);
    }

    public void uploadData(BitmapUploadDto dto) {
        // A null DTO sends nothing, so neither onComplete nor onError fires for that call.
        if(dto!=null){
            Map<String, Object> userparam = new HashMap<String, Object>();

            Log.i ("picturecode",dto.getPicturecode());
            userparam.put("picturecode", dto.getPicturecode());
            userparam.put("disc", dto.getDisc());
            userparam.put("userid", dto.getUserid());
            userparam.put("orderid", dto.getOrderid());
            // The store id is concatenated with an empty string so that it goes out as text; the
            // other values are put in exactly as the DTO returns them.
            userparam.put("storeid", dto.getStoreid()+"");
            mDao.putAllParams(userparam);
            mDao.asyncDoAPI();
        }
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        // The callback may be null, so both result paths check it before use.
        if (mCallback!=null){
            mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
        }

    }

    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        if (mCallback!=null){
            mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
        }

    }
}
