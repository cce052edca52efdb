/*
 * Drives PostBiz requests and relays the outcome to a BaseCallbackPresenter. The url and method
 * given to the constructor go to the biz once, so every call on one presenter goes through a biz
 * built with the same url and method. Each start, post or postprobation call only passes its
 * arguments on.
 */
package com.tortero.store.presentation.presenter;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.PostBiz;

public class PostPresenter implements BaseCallbackBiz {

    private   BaseCallbackPresenter mCallback;
    private Context mContext;
    private PostBiz mBiz;

    public PostPresenter(Context context,BaseCallbackPresenter callback,String url,int method){
        this.mCallback=callback;
        this.mContext = context;
        mBiz=new PostBiz(this,url,method);
    }

    public   void start(String id){
        mBiz.start(id);
    }

    public   void startZerobuy(Long grid,String sn){
        mBiz.startZerobuy(grid,sn);
    }

    public   void startClassify(String id,String type){
        mBiz.startClassify(id, type);
    }

    public  void startAddOnce(String type_id,String type){
        mBiz.startAddOnce(type_id,type);
    }

    public  void startShare(String id,String type){
        mBiz.startShare(id,type);
    }

    public  void startfreebuyShare(String uid,String sn_lblm,String sn_lblm_og){
        mBiz.startfreebuyShare(uid,sn_lblm,sn_lblm_og);
    }

    public  void post(){
        mBiz.post();
    }
    
    /**
     * Maps onto the biz's postprobationId, passing id, type and idtype in that order.
     */
    public  void postprobation(String id,String type,String idtype){
        mBiz.postprobationId(id,type,idtype);
    }

    @Override
    public void dataResult(Object obj, Page page, Status status) {
        // The callback is used without a null check, so it must be non-null; its boolean return is
        // discarded.
        mCallback.callbackResult(obj, page, status);
    }

    @Override
    public void errerResult(int status,String errer) {
        mCallback.onErrer(status,errer);
    }
}
