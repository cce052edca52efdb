/*
 * Routes a user's comparison-list operations to CompareMainListBiz, which is created once with the
 * classify type given to the constructor. Each public method forwards its arguments to the biz
 * method of the same name. Replies from all of them return through the single dataResult to
 * mCallbackPresenter, so the receiver gets list pages and the outcomes of changes through one
 * callbackResult.
 */
package com.tortero.store.presentation.presenter.compare;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.compare.CompareMainListBiz;
import com.tortero.store.presentation.model.dto.AddCompareDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class CompareMainListPresenter implements BaseCallbackBiz {

    private Context mContext;

    private BaseCallbackPresenter mCallbackPresenter;

    private CompareMainListBiz mBiz;

    public CompareMainListPresenter(Context mContext, BaseCallbackPresenter mCallbackPresenter,int classifyType) {
        this.mContext = mContext;
        this.mCallbackPresenter = mCallbackPresenter;
        mBiz = new CompareMainListBiz(this,classifyType);
    }

    public void putData(AddCompareDto dto,String userId) {
        mBiz.putData(dto,userId);
    }

    public void startData(String userId) {
        mBiz.startData(userId);
    }

    public void nextData(String userId) {
        mBiz.nextData(userId);
    }

    public void deleteData(int compareRecId,String userId) {
        mBiz.deleteData(compareRecId,userId);
    }

    public void setlowprice(int compareId,String userId,String goodId,int noticeFrequsence) {
        // Arguments reach the biz in the order compareId, goodId, userId, noticeFrequsence, so
        // goodId and userId swap places relative to this method's own parameter list. Keep both
        // orders in step when editing either.
        mBiz.setlowprice(compareId,goodId,userId,noticeFrequsence);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        mCallbackPresenter.callbackResult(data,page,status);
    }

    @Override
    public void errerResult(int code, String message) {
        mCallbackPresenter.onErrer(code,message);
    }

}
