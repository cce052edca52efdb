/*
 * Forwards each request method to the SignBiz call of the same name and relays that object's data
 * and error reports unchanged to the BaseCallbackPresenter given at construction.
 */
package com.tortero.store.presentation.presenter.sign;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.sign.SignBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class SignPresenter implements BaseCallbackBiz {

    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private SignBiz mBiz;
    private int mType;

    public SignPresenter(Context context,BaseCallbackPresenter callback,int type){
        this.mContext = context;
        this.mCallback = callback;
        this.mType = type;
        // The presenter passes itself as the BaseCallbackBiz, together with the type and context,
        // so the business object can report back through dataResult and errerResult.
        mBiz = new SignBiz(this,type,context);
    }

    public void getDaySign(){
        mBiz.getDaysign();
    }

    public void getDaySign(String signString){

        mBiz.getDaysign(signString);
    }

    public void doSignData(String signDay){
        mBiz.doSign(signDay);
    }

    public void getInfo(String url){
        mBiz.getInfo(url);
    }

    public void getInfo(){
        mBiz.getInfo();
    }

    public void getSignurl(String url){
        mBiz.getSignurl(url);
    }

    public void getSignurl(){
        mBiz.getSignurl();
    }

    public void getUserIntegral(String url){
        mBiz.getUserIntegral(url);
    }

    @Override
    public void dataResult(Object data, Page page, Status status) {
        // mCallback is used without a null check here, so a non-null callback is required at
        // construction.
        mCallback.callbackResult(data,page,status);
    }

    @Override
    public void errerResult(int code,String message) {
        mCallback.onErrer(code, message);
    }
}
