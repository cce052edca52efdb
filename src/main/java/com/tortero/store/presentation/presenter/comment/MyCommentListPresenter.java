/*
 * Loads comment lists through MyCommentListBiz for a type chosen at construction, and relays
 * results and errors to a callback given in the same constructor. loadFirstData and loadNextData
 * pass their string argument unchanged to the biz methods of the same names.
 */
package com.tortero.store.presentation.presenter.comment;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.comment.MyCommentListBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class MyCommentListPresenter implements BaseCallbackBiz {

    private int mType;

    private BaseCallbackPresenter mCallbackPresenter;

    private MyCommentListBiz mBiz;

    public MyCommentListPresenter(BaseCallbackPresenter callbackPresenter,int type) {
        mType = type;
        this.mCallbackPresenter = callbackPresenter;
        // The type reaches the biz only here, and mType is not read again.
        mBiz = new MyCommentListBiz(this,mType);
    }

    /*
     * 初次加载
     */
    public void loadFirstData(String userId) {
        mBiz.loadFirstData(userId);
    }

    /*
     * 加载后续数据
     */
    public void loadNextData(String goodsId) {
        mBiz.loadNextData(goodsId);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {

        // If the constructor was given a null callback, results and errors vanish here instead of
        // throwing.
        if (mCallbackPresenter != null) {
            mCallbackPresenter.callbackResult(data,page,status);
        }
    }

    @Override
    public void errerResult(int code, String message) {
        if (mCallbackPresenter != null) {
            mCallbackPresenter.onErrer(code,message);
        }
    }

}
