/*
 * Loads comments for a goods id through CommentListBiz; loadFirstData and loadNextData pass the id
 * to the biz methods of the same names. The biz is created and bound to this presenter in the
 * constructor. The receiver is set through registCommentListPresenterCallback, and until then
 * dataResult and errerResult discard whatever the biz sends.
 */
package com.tortero.store.presentation.presenter.comment;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.comment.CommentListBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 评论列表
 */
public class CommentListPresenter implements BaseCallbackBiz {

    private CommentListBiz mBiz;

    private BaseCallbackPresenter mCallbackPresenter;

    public CommentListPresenter() {
        this.mBiz = new CommentListBiz();
        mBiz.registCommentListBizCallback(this);
    }

    /**
     * 初次加载
     * @param goodsId
     */
    public void loadFirstData(String goodsId) {
        mBiz.loadFirstData(goodsId);
    }

    /**
     * 加载后续数据
     * @param goodsId
     */
    public void loadNextData(String goodsId) {
        mBiz.loadNextData(goodsId);
    }

    public void registCommentListPresenterCallback(BaseCallbackPresenter callback) {
        // Calling this again replaces the previous receiver, and passing null stops delivery
        // without an error.
        this.mCallbackPresenter = callback;
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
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
