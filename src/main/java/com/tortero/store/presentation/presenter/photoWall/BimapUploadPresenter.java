/*
 * Handles picture uploads and picking a picture. uploadData packs the path, store, order and
 * picture type into a BitmapUploadDto and passes it to BitmapUploadBiz, which gets this presenter
 * as its BaseCallbackBiz. Results and errors reach the callback only when one was supplied. camera
 * and photoAlbum delegate to ImageUploadUtil to start taking or choosing a picture.
 */
package com.tortero.store.presentation.presenter.photoWall;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.tortero.store.library.util.ImageLoader.ImageUploadUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.photoWall.BitmapUploadBiz;
import com.tortero.store.presentation.model.dto.BitmapUploadDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

//图片上传 presenter
public class BimapUploadPresenter implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private BitmapUploadBiz mBiz;

    public BimapUploadPresenter(Context context, BaseCallbackPresenter callback) {
        mCallback = callback;
        mBiz = new BitmapUploadBiz(this);
        mContext = context;
    }

    /**
     * This constructor sets only the context, so mCallback and mBiz stay null. It suits callers
     * that only need camera or photoAlbum.
     */
    public BimapUploadPresenter(Context context) {
        mContext = context;
    }

    public void uploadData(String mimePath, int storeId, String orderId, String type) {
        BitmapUploadDto dto = new BitmapUploadDto();
        // The file path goes into the disc field and the type argument becomes the picture code.
        // The store and order ids are copied as given.
        dto.setDisc(mimePath);
        dto.setOrderid(orderId);
        dto.setUserid("1");
        dto.setStoreid(storeId);
        dto.setPicturecode(type);
        mBiz.uploadData(dto);
    }

    @Override
    public void dataResult(Object object, Page page, Status status) {
        // The null check lets a presenter built without a callback drop results instead of
        // failing.
        if (mCallback != null) {
            mCallback.callbackResult(object, page, status);
        }
    }

    @Override
    public void errerResult(int status, String error) {
        if (mCallback != null) {
            mCallback.onErrer(status, error);
        }
    }


    /**
     * Both helpers take an Activity rather than the stored Context, because ImageUploadUtil's
     * methods are declared for Activity.
     */
    public Uri camera(Activity context) {
        return ImageUploadUtil.camera(context);
    }

    public boolean photoAlbum(Activity context) {
        return ImageUploadUtil.photoAlbum(context);
    }
}
