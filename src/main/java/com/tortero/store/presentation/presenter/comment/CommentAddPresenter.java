/*
 * Submits a new comment through CommentAddBiz and relays the reply to a callback registered after
 * construction. The constructor builds the biz and registers itself with it. The outward callback
 * is set separately through registCommentAddPresenterCallback.
 */
package com.tortero.store.presentation.presenter.comment;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.comment.CommentAddBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

/**
 * 添加评论
 */
public class CommentAddPresenter implements BaseCallbackBiz {

    private CommentAddBiz mBiz;

    private BaseCallbackPresenter mCallbackPresenter;

    public CommentAddPresenter() {
        this.mBiz = new CommentAddBiz();
        mBiz.registCommentAddBizCallback(this);
    }

    public void addComment(String goodsId,String content,String imgUrls,long userId){
        mBiz.addComment(goodsId,content,imgUrls,userId);
    }

    public void registCommentAddPresenterCallback(BaseCallbackPresenter callback) {
        this.mCallbackPresenter = callback;
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        // Replies that arrive before a callback is registered, or after it is set to null, are
        // dropped silently instead of failing.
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
