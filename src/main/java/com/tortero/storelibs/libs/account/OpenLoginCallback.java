/*
 * Listener handed to the controller for an open-platform login. On completion it copies openId,
 * userName and iconPath from the result bundle into the pending LoginRequest. It then posts a
 * LoginRunnable to the activity's UI thread to finish the login through controller 0. Cancellation
 * goes straight to the caller's listener.
 */
package com.tortero.storelibs.libs.account;

import android.app.Activity;
import android.os.Bundle;

import com.tortero.storelibs.libs.account.auth.AuthListener;
import com.tortero.storelibs.libs.account.auth.BaseAuthListener;
import com.tortero.storelibs.libs.account.auth.request.LoginRequest;

class OpenLoginCallback extends BaseAuthListener {
	private final LoginRequest request;
	private final Activity activity;
	private final AuthListener listener;

	OpenLoginCallback(LoginRequest request, Activity activity,
			AuthListener listener) {
		this.request = request;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle values) {
		String openId = values.getString("openId");
		String userName = values.getString("userName");
		String avatar = values.getString("iconPath");
		// The openid param is what the server receives; the returned userName becomes the request
		// token.
		this.request.getParams().put("openid", openId);
		this.request.setOpenId(openId);
		this.request.setToken(userName);
		this.request.setAvatar(avatar);
		activity.runOnUiThread(new LoginRunnable(this,activity,this.request, this.listener));
	}

	@Override
	public void onCancel() {
		listener.onCancel();
	}
}
