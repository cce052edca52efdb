/*
 * Posted by OpenLoginCallback to the UI thread once open authorization completes; run sends the
 * filled-in request through AccountFacade.loginDirect, so controller 0 performs the account login.
 */
package com.tortero.storelibs.libs.account;

import android.app.Activity;

import com.tortero.storelibs.libs.account.auth.AuthListener;
import com.tortero.storelibs.libs.account.auth.request.LoginRequest;

class LoginRunnable implements Runnable {
	final OpenLoginCallback parent;
	private final Activity activity;
	private final LoginRequest request;
	private final AuthListener listener;

	LoginRunnable(OpenLoginCallback parent,Activity activity,LoginRequest request, AuthListener listener) {
		this.parent =parent;
		this.activity = activity;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		AccountFacade.loginDirect(activity, request, listener);
	}
}
