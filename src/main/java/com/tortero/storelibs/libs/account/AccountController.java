/*
 * Contract for an account back end, which reports each login, registration or silent auto-login
 * through an AuthListener and can cancel the action in progress; AccountFacade keeps one
 * implementation per type code.
 */
package com.tortero.storelibs.libs.account;

import android.app.Activity;
import android.content.Context;

import com.tortero.storelibs.libs.account.auth.AuthListener;
import com.tortero.storelibs.libs.account.auth.request.LoginRequest;

public interface AccountController {
	
	/**
	 * 取消当前登录/注册动作
	 */
	void cancel();
	/**
	 * 账号登录
	 */
	void login(Activity context,LoginRequest request,AuthListener listener);
	
	/**
	 * 自动登录
	 */
	void autoLogin(Context context,AuthListener listener);
	
	/**
	 * 账号注册
	 */
	void register(Activity context,LoginRequest request,AuthListener listener);

}
