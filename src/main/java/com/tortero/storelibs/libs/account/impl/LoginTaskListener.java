/*
 * Turns the request task's callbacks into AuthListener calls for DefaultAccountController. On
 * success it takes the parsed User2, saves an account snapshot and the session, sets the current
 * session, and passes both objects to the listener. On error it passes the error together with the
 * original request.
 */
package com.tortero.storelibs.libs.account.impl;

import android.os.Bundle;

import com.tortero.storelibs.libs.account.AccountFacade;
import com.tortero.storelibs.libs.account.AccountStore;
import com.tortero.storelibs.libs.account.bean.User2;
import com.tortero.storelibs.libs.account.bean.UserData;
import com.tortero.storelibs.libs.account.auth.AuthListener;
import com.tortero.storelibs.libs.account.auth.request.LoginRequest;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.net.api.RequestTask;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

class LoginTaskListener extends BaseTaskListener
{
    private final AuthListener listener;

    private final RequestTask task;

    private final LoginRequest request;

    final DefaultAccountController controller;

    LoginTaskListener(DefaultAccountController controller, AuthListener listener, RequestTask task, LoginRequest request)
    {
        this.controller = controller;
        this.listener = listener;
        this.task = task;
        this.request = request;
    }

    @Override
    public void onPrepare()
    {
        super.onPrepare();
        listener.onPrepare();
    }

    @Override
    public void onCancel()
    {
        super.onCancel();
        listener.onCancel();
    }

    @Override
    public void onComplete(TaskResult.Response result)
    {

        // The login time is stamped before the copy is made, so the UserData snapshot carries the
        // same time value as the session user.
        User2 user = (User2) task.getResult();
        user.setLoginTime(System.currentTimeMillis());

        UserData config = new UserData();
        config.copyFromUser(user);

        // The account and session are saved and the current session is set before onComplete, so
        // this state is already in place when the listener runs.
        AccountStore.getInstance().saveAccount(config);

        AccountStore.getInstance().saveSession(user);
        AccountFacade.setCurrentSession(user);

        Bundle bundle = new Bundle();
        bundle.putSerializable("userdata", config);

        bundle.putSerializable("user", user);
        listener.onComplete(bundle);
    }

    @Override
    public void onError(NetworkError error)
    {
        super.onError(error);
        Bundle bundle = new Bundle();
        // The Bundle keys are "result" for the NetworkError and "info" for the LoginRequest, and
        // putSerializable needs both to be Serializable.
        bundle.putSerializable("result", error);
        bundle.putSerializable("info", request);
        listener.onError(bundle);
    }
}
