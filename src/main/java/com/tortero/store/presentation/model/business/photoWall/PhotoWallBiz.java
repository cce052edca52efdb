/*
 * Drives a photo wall through three DAOs: a paged GET for the wall itself, a POST that deletes
 * pictures, and a paged GET for the user's collected pictures. Each DAO reports to its own
 * listener: this object for the wall, DeleteListener for deletes and CollectListener for the
 * collection, and all three forward to the same callback. Every wall and collection request sends
 * "pagecount" 30. The wall's start and next overloads differ only in whether they add a "uuid" or
 * "type" filter.
 */
package com.tortero.store.presentation.model.business.photoWall;

import android.text.TextUtils;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.PhotoWallDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class PhotoWallBiz extends BaseTaskListener {
    private BaseCallbackBiz mCallback;
    private BazaarGetDao<PhotoWallDto> mDao;

    private BazaarPostDao<Object> mPostDao;

    private BazaarGetDao<PhotoWallDto> mCollectPhoto;//我的收藏的图片墙所有图片

    public PhotoWallBiz(BaseCallbackBiz callback) {
        mCallback = callback;
        mDao = new BazaarGetDao<PhotoWallDto>("http://api.store.example/rest/rs/realshot", PhotoWallDto.class
                , 0);
        mPostDao = new BazaarPostDao<Object>("http://api.store.example/rest/rs/delRs", Object.class, 1);
        mCollectPhoto = new BazaarGetDao<PhotoWallDto>("http://api.store.example/rest/collect/list",
                PhotoWallDto.class, 0);
        // Giving each DAO its own listener keeps the results of the three kinds of request on
        // separate paths.
        mPostDao.registerListener(new DeleteListener());
        mCollectPhoto.registerListener(new CollectListener());
        mDao.registerListener(this);
    }

    /**
     * @param pictureIds 所有单个图片的id
     */
    public void deleteData(String pictureIds) {

        mPostDao.putParams("pictureids",pictureIds);
        mPostDao.asyncDoAPI();
    }

    /**
     * A null or empty uuid is left out, so the request then goes without that filter.
     */
    public void startdata(String uuid){
        if(!TextUtils.isEmpty(uuid)){
            mDao.putParams("uuid",uuid);
        }
        mDao.putParams("pagecount", 30);
        mDao.startTask();
    }

    public void startCollectData(){
        // "type" 1 is sent on both the first and the next collection request, and unlike the wall
        // requests, collection requests skip the cache.
        mCollectPhoto.putParams("type",1);
        mCollectPhoto.putParams("pagecount", 30);

        mCollectPhoto.setNoCache();
        mCollectPhoto.startTask();
    }

    public void nextCollectData(){
        mCollectPhoto.putParams("type",1);

        mCollectPhoto.putParams("pagecount", 30);
        mCollectPhoto.setNoCache();
        mCollectPhoto.nextTask();
    }

    public void nextData(String uuid){
        if(!TextUtils.isEmpty(uuid)){
            mDao.putParams("uuid",uuid);
        }
        mDao.putParams("pagecount", 30);
        mDao.nextTask();
    }

    public void startdata() {
        mDao.putParams("pagecount", 30);
        mDao.startTask();
    }

    /**
     * Takes the filter as id but sends it under the same "type" key that startdata(int) uses.
     */
    public void nextData(int id) {
        mDao.putParams("pagecount", 30);
        mDao.putParams("type", id);
        mDao.nextTask();
    }

    public void startdata(int type) {
        mDao.putParams("pagecount", 30);
        mDao.putParams("type", type);
        mDao.startTask();
    }

    public void nextData() {
        mDao.putParams("pagecount", 30);
        mDao.nextTask();
    }

    /**
     * Only wall requests arrive here; delete and collection results go through the inner
     * listeners.
     */
    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());

    }

    class DeleteListener extends BaseTaskListener{
        @Override
        public void onComplete(TaskResult.Response response) {
            super.onComplete(response);
            mCallback.dataResult(mDao.getList(),mDao.getPage(),mDao.getStatus());
        }

        @Override
        public void onError(NetworkError error) {
            super.onError(error);
            mCallback.errerResult(error.getErrorCode(),error.getErrorMessage());
        }
    }

    /**
     * Relays the collection DAO's list, page and status on success, or the error code and message
     * on failure.
     */
    class CollectListener extends BaseTaskListener{
        @Override
        public void onComplete(TaskResult.Response response) {
            super.onComplete(response);
            mCallback.dataResult(mCollectPhoto.getList(),mCollectPhoto.getPage(),mCollectPhoto.getStatus());
        }

        @Override
        public void onError(NetworkError error) {
            super.onError(error);
            mCallback.errerResult(error.getErrorCode(),error.getErrorMessage());
        }
    }
}
