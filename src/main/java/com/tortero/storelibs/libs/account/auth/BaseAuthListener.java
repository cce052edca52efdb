/*
 * Lets callers implement only onComplete; onError, onCancel and onPrepare do nothing unless they
 * are overridden, and onComplete stays abstract.
 */
package com.tortero.storelibs.libs.account.auth;

import android.os.Bundle;

public  abstract class BaseAuthListener implements AuthListener
{

    @Override
    public void onError(Bundle value)
    {
    }


    @Override
    public void onCancel()
    {
    }


    @Override
    public void onPrepare()
    {
    }


    @Override
    public abstract void onComplete(Bundle value) ;
}
