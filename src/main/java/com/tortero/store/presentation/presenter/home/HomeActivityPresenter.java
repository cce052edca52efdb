/*
 * Connects a home screen to HomeActivityBiz. The constructor builds the business object and passes
 * this presenter to it as its BaseCallbackBiz. The two startData overloads forward requests to it,
 * and any dataResult or errerResult it reports is passed unchanged to the BaseCallbackPresenter
 * given at construction.
 */
package com.tortero.store.presentation.presenter.home;

import android.content.Context;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.home.HomeActivityBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

public class HomeActivityPresenter implements BaseCallbackBiz {

  private HomeActivityBiz mBiz;
  private Context mContext;
  private BaseCallbackPresenter mCallback;

  public HomeActivityPresenter(Context context, BaseCallbackPresenter callback) {
    mContext = context;
    mCallback = callback;
    mBiz = new HomeActivityBiz(this);
  }

  public void startData(String typeId) {
    mBiz.startData(typeId);
  }

  public void startData() {
    mBiz.startData();
  }

  @Override
  public void dataResult(Object object, Page page, Status status) {
    // There is no null check on mCallback, so the callback passed to the constructor must be
    // non-null before any result arrives.
    mCallback.callbackResult(object, page, status);
  }

  @Override
  public void errerResult(int status, String error) {
    mCallback.onErrer(status, error);
  }
}
