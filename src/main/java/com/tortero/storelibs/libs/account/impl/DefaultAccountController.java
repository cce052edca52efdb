/*
 * Performs login and registration as one HTTP request whose response is parsed into a User2.
 * LoginTaskListener then saves the account and session and reports back to the AuthListener. Every
 * started request is kept in tasks so that cancel can stop them all.
 */
package com.tortero.storelibs.libs.account.impl;

import android.app.Activity;
import android.content.Context;

import com.tortero.storelibs.libs.account.AccountController;
import com.tortero.storelibs.libs.account.AccountFacade;
import com.tortero.storelibs.libs.account.AccountStorage;
import com.tortero.storelibs.libs.account.AccountStore;
import com.tortero.storelibs.libs.account.bean.User2;
import com.tortero.storelibs.libs.account.auth.AuthListener;
import com.tortero.storelibs.libs.account.auth.request.LoginRequest;
import com.tortero.storelibs.libs.base.net.api.RequestTask;

import java.util.LinkedList;
import java.util.List;

public class DefaultAccountController implements AccountController
{

    List<RequestTask<User2>> tasks = new LinkedList<RequestTask<User2>>();

    @Override
    public void login(Activity context, LoginRequest request, AuthListener listener)
    {

        RequestTask<User2> task = new RequestTask<User2>(request.getUrl(), User2.class);
        tasks.add(task);
        task.putAllParams((Object) request.getParams());
        task.needDecodeResponse(false);
        task.setNoCache();
        // The listener is registered before asyncDoAPI starts the request, so it is in place
        // before any callback can fire.
        task.registerListener(new LoginTaskListener(this, listener, task, request));
        task.asyncDoAPI();

    }


    @Override
    public void autoLogin(Context activity, AuthListener listener)
    {
        // Does not contact the server. It clears the store's session, the stored account data and
        // the current session, and does not call the listener.
        AccountStore.getInstance().clearSession();
        AccountStorage.getInstance().clearData(activity);
        AccountFacade.setCurrentSession(null);
    }


    @Override
    public void register(Activity context, LoginRequest request, AuthListener listener)
    {
        // Registration uses the same request and callback path as login; only the request's url
        // and params tell the two apart.
        login(context, request, listener);
    }


    @Override
    public void cancel()
    {
        for (RequestTask<User2> requestTask : tasks)
        {
            requestTask.taskCancel();
        }
    }

}
