/*
 * Connects photo wall screens to PhotoWallBiz, which gets this presenter as its BaseCallbackBiz.
 * The start and next overloads forward first-page and continuation requests, including collected
 * photos and photos filtered by a wall type id. deleteData joins the ids into one comma-separated
 * string before forwarding it. Each result or error reported back is passed unchanged to the
 * stored BaseCallbackPresenter.
 */
package com.tortero.store.presentation.presenter.photoWall;

import android.content.Context;
import android.util.Log;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.photoWall.PhotoWallBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class PhotoWallPresenter implements BaseCallbackBiz {
    private PhotoWallBiz mBiz;
    private Context mContext;
    private BaseCallbackPresenter mCallback;

    public PhotoWallPresenter(Context context, BaseCallbackPresenter callback) {
        mContext = context;
        mCallback = callback;
        mBiz = new PhotoWallBiz(this);
    }

    /**
     * 获取照片墙
     */
    public void startdata() {
        mBiz.startdata();//适用于首次加载
    }

    public void startCollectData() {
        mBiz.startCollectData();
    }

    public void nextCollectData() {
        mBiz.nextCollectData();
    }

    /**
     * This overload and nextData(String) pass the wall type id through, so the caller repeats the
     * same id to continue that filtered list.
     */
    public void startdata(String photoWallTypeId) {
        mBiz.startdata(photoWallTypeId);
    }

    public void startdata(int page) {
        mBiz.startdata();
    }
    public void nextData(int page) {
        mBiz.nextData();
    }

    public void nextData() {
        mBiz.nextData();
    }

    public void nextData(String photoWallTypeId) {
        mBiz.nextData(photoWallTypeId);
    }

    /**
     * 删除照片墙
     */
    public void deleteData(String[] idArray) {
        // A null array throws NullPointerException here, before any delete request is made.
        Log.i("PhotoWallPresenter", "deleteData/idArray" + idArray.toString());
        // A comma is added before every element except the first, so there is no leading or
        // trailing comma. For example, {"3","7","9"} becomes "3,7,9", one element gives just that
        // id, and an empty array gives "".
        StringBuffer strBufId = new StringBuffer();
        for (int i = 0; i < idArray.length; i++) {
            if (i != 0)
                strBufId.append(",");
            strBufId.append(idArray[i]);
        }
        mBiz.deleteData(strBufId.toString());
    }

    @Override
    public void dataResult(Object object, Page page, Status status) {
        mCallback.callbackResult(object, page, status);
    }

    @Override
    public void errerResult(int status, String error) {
        mCallback.onErrer(status, error);
    }
}
