/*
 * Relays a photo-detail request between a caller and PhotoDetailBiz. loadData hands the token and
 * id to the biz. The biz answers through this object's BaseCallbackBiz methods, and those answers
 * go on to whichever BaseCallbackPresenter was last registered.
 */
package com.tortero.store.presentation.presenter.photodetail;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.photodetail.PhotoDetailBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 照片详情
 */
public class PhotoDetailPresenter implements BaseCallbackBiz {
    private BaseCallbackPresenter mPhotoPresenterCallback;
    private PhotoDetailBiz mPhotoDetailBiz;

    public PhotoDetailPresenter() {
        mPhotoDetailBiz = new PhotoDetailBiz();
        // Registering this presenter here is what routes the biz's answers into dataResult and
        // errerResult below.
        mPhotoDetailBiz.registPhotoDetailBizCallback(this);
    }

    public void loadData(String token, long id) {
        mPhotoDetailBiz.loadData(token, id);
    }

    public void registPhotoDetailPresenterCallback(BaseCallbackPresenter photoPresenterCallback) {
        // A later call replaces the earlier callback, and passing null stops forwarding.
        this.mPhotoPresenterCallback = photoPresenterCallback;
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // No callback is required: a reply that arrives before registration, or after null was
        // registered, is dropped rather than throwing.
        if (mPhotoPresenterCallback != null) {
            mPhotoPresenterCallback.callbackResult(t, page, status);
        }
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        if (mPhotoPresenterCallback != null) {
            mPhotoPresenterCallback.onErrer(errCode, errMessage);
        }
    }
}
