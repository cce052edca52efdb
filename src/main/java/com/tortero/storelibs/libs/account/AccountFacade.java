/*
 * Static entry point for account actions. Each public action turns caller parameters and a type
 * code into a LoginRequest and passes it to an AccountController cached per type. Types 0 and 3
 * log in straight through controller 0. Types 1 and 2 go through openLogin, where an
 * OpenLoginCallback merges the open-platform result into the request and re-submits it to
 * controller 0 on the UI thread. Every registration variant goes to controller 0, and the current
 * User2 session is cached in a static field and reloaded from AccountStore when needed.
 */
package com.tortero.storelibs.libs.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tortero.storelibs.libs.account.auth.AuthListener;
import com.tortero.storelibs.libs.account.auth.request.LoginRequest;
import com.tortero.storelibs.libs.account.constants.ApiUrls;
import com.tortero.storelibs.libs.account.impl.DefaultAccountController;
import com.tortero.storelibs.libs.account.impl.TencentAccountController;
import com.tortero.storelibs.libs.account.bean.User2;
import com.tortero.storelibs.libs.base.http.HttpTask;
import com.tortero.storelibs.libs.base.http.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class AccountFacade {
	/**
	 * Controllers created lazily by getController and keyed by type code; types 0 and 3 each get
	 * their own DefaultAccountController instance.
	 */
	private static SparseArray<AccountController> controllers = new SparseArray<AccountController>();
    public static boolean loginEnabled = true;
    /**
     * Set to true by requestPhoneCode before its HTTP task starts.
     */
    public static boolean requestingPhoneCode = false;
    /**
     * Cached session, normally read through getCurrentSession so an empty cache is refilled from
     * AccountStore.
     */
    private static User2 currentSession;

    /**
     * Routes by type: 0 (account) and 3 (device) log in directly, while 1 and 2 go through
     * openLogin. A type with no case builds a request and does nothing with it.
     */
    public static void login(Activity context, Map<String, String> maps, int type, String username,
            String password, final AuthListener listener) {
        // Built before the switch so both paths send the same params; for example type 3 yields
        // act=login_device and fromid=3.
        final LoginRequest request = buildLoginRequest(type, maps, username, password, context);
        switch (type) {
        case 0:
        case 3: {
            loginDirect(context, request, listener);
            break;
        }
        case 1:
        case 2: {
            openLogin(context, request, type, listener);
            break;
        }
        }
    }

    /**
     * Always uses controller 0, whatever the type; only the act value and extra params from
     * buildAutoLoginRequest differ.
     */
    public static void loginAuto(Activity context, boolean autoLogin, String openApiName, String openId,
            Map<String, String> maps, int type, String username, String password, final AuthListener listener) {
        LoginRequest request = buildAutoLoginRequest(type, autoLogin, openApiName, openId, maps, username, password, context);
        loginDirect(context, request, listener);
    }

    public static void submitRequest(Activity context, Map<String, String> parasRequest, int type, String username,
            String password, String openId, final AuthListener listener) {
        LoginRequest request;
        // Type 4 is phone registration, where the openId argument carries the verification code;
        // other types build an account or open-platform registration.
        if(type == 4) {
        	request = buildPhoneRegisterRequest(parasRequest, username, password, openId, context);
        }else {
        	request = buildRegisterRequest(type, parasRequest, username, password, openId, context);
        }
        getController(0).register(context, request, listener);
    }
    
    /**
     * Fast phone registration: username is the phone number and openId is sent as verifycode.
     */
    public static void submitFastRegister(Activity context, Map<String, String> parasRequest, int type, String username,
            String password, String openId, final AuthListener listener) {
        LoginRequest request = buildFastRegisterRequest(parasRequest, username, password, openId, context);
        getController(0).register(context, request, listener);
    }
    
    public static void submitDevicePhone(Activity context, Map<String, String> parasRequest, String username,
            String password, String openId, final AuthListener listener) {
        // buildDevicePhoneRequest yields null when no session is stored, and that value is what
        // reaches register.
        LoginRequest request = buildDevicePhoneRequest(parasRequest, username, password, openId, context);
        getController(0).register(context, request, listener);
    }

    public static void autoLogin(Context context, final AuthListener listener) {
        getController(0).autoLogin(context, listener);
    }

    /**
     * Wraps the caller's listener, so the controller for this type reports to OpenLoginCallback;
     * the callback then runs the real login through controller 0.
     */
    private static void openLogin(Activity context, LoginRequest request, int type, final AuthListener listener) {
        final OpenLoginCallback callback = new OpenLoginCallback(request, context, listener);
        getController(type).login(context, request, callback);
    }

    /**
     * 取消当前授权申请。
     * 
     * @param type 授权账号类型
     */
    public static void cancel(int type) {
        getController(type).cancel();
    }


    /**
     * Adds act=getphonecode and the number to the caller's own map, then sends it through
     * HttpTask; the result goes straight to lis.
     */
    public static void requestPhoneCode(Map<String, Object> parasRequest, String phone, ResponseListener lis) {
        AccountFacade.requestingPhoneCode = true;
        parasRequest.put("act", "getphonecode");
        parasRequest.put("number", phone);
        new HttpTask(lis, parasRequest).execute();
    }


    /**
     * Package-private so LoginRunnable can re-enter the direct path once open authorization has
     * finished.
     */
    static void loginDirect(Activity context, LoginRequest request, final AuthListener listener) {
        getController(0).login(context, request, listener);
    }


    /**
     * Looks up the controller for a type, creating and caching it on first use: 0 and 3 get
     * DefaultAccountController and 1 gets TencentAccountController; only these three types have a
     * case.
     */
    private static AccountController getController(int type) {
    	AccountController controller = controllers.get(type);
        if (controller == null) {
            switch (type) {
            case 0:
            case 3: {
                controller = new DefaultAccountController();
                break;
            }
            case 1: {
                controller = new TencentAccountController();
                break;
            }
            }
            controllers.append(type, controller);
        }
        return controller;
    }

    /**
     * Copies the caller's map so it is left unchanged, then adds name, pwd and fromid. The token
     * holds the username and the nickname holds the password. Example: type 0, user a, password b
     * gives act=login, name=a, pwd=b, fromid=0.
     */
    private static LoginRequest buildLoginRequest(int type, Map<String, String> parasRequest, String username,
            String password, Context context) {
        LoginRequest request = new LoginRequest();
        request.setUrl(ApiUrls.ACCOUNT_URL);
        Map<String, String> params = new HashMap<String, String>(parasRequest);
        params.put("name", username);
        params.put("pwd", password);
        params.put("fromid", String.valueOf(type));
        request.setParams(params);
        request.setToken(username);
        request.setNickname(password);
        request.setFromId(type);
        switch (type) {
        case 3: {
            request.getParams().put("act", "login_device");
            break;
        }
        case 1:
        case 2: {
            request.getParams().put("act", "login_open");
            break;
        }
        case 0: {
            request.getParams().put("act", "login");
            break;
        }
        }
        return request;
    }

    /**
     * Without autoLogin the act stays login_auto and no fromid is sent. With autoLogin, an empty
     * openApiName gives act=login; otherwise it gives login_open, and the open id is put both in
     * params and on the request.
     */
    private static LoginRequest buildAutoLoginRequest(int type, boolean autoLogin, final String openApiName,
            final String openApiId, Map<String, String> parasRequest, String username, String password,
            Context context) {
        LoginRequest request = new LoginRequest();
        Map<String, String> params = new HashMap<String, String>(parasRequest);
        request.setParams(params);
        request.setToken(username);
        request.setFromId(type);
        request.setUrl(ApiUrls.ACCOUNT_URL);
        String act = "login_auto";
        if (autoLogin) {
            if (TextUtils.isEmpty(openApiName)) {
                act = "login";
            } else {
                act = "login_open";
                request.getParams().put("openid", openApiId);
                request.setOpenId(openApiId);
            }
            params.put("fromid", String.valueOf(type));
        }
        params.put("name", username);
        params.put("pwd", password);
        request.getParams().put("act", act);
        return request;
    }

    /**
     * Registration sends the user under username rather than name. Types 1 and 2 add openid,
     * fromid and act=reg_open, type 0 gets act=reg, and other types get no act.
     */
    private static LoginRequest buildRegisterRequest(int type, Map<String, String> parasRequest, String username,
            String password, String openId, Context context) {
        Map<String, String> params = new HashMap<String, String>(parasRequest);
        params.put("username", username);
        params.put("pwd", password);
        LoginRequest request = new LoginRequest();
        request.setUrl(ApiUrls.ACCOUNT_URL);
        request.setParams(params);
        request.setToken(username);
        request.setOpenId(openId);
        request.setFromId(type);
        switch (type) {
        case 1:
        case 2: {
            request.getParams().put("openid", openId);
            request.getParams().put("fromid", String.valueOf(type));
            request.getParams().put("act", "reg_open");
            break;
        }
        case 0: {
            request.getParams().put("act", "reg");
            break;
        }
        }
        return request;
    }
    
    /**
     * Phone registration sends the phone number as number and verifyCode as verifycode. The
     * password goes out as pwd and is also kept in the nickname slot.
     */
    private static LoginRequest buildPhoneRegisterRequest(Map<String, String> parasRequest, String username,
            String password, String verifyCode, Context context) {
        Map<String, String> params = new HashMap<String, String>(parasRequest);
        params.put("number", username);
        params.put("pwd", password);
        params.put("verifycode", verifyCode);
        LoginRequest request = new LoginRequest();
        request.setUrl(ApiUrls.ACCOUNT_URL);
        request.setParams(params);
        request.setToken(username);
        request.setNickname(password);
        request.getParams().put("act", "reg_phone");
        return request;
    }
    
    /**
     * Like phone registration but sends no pwd param; the password is kept only in the nickname.
     */
    private static LoginRequest buildFastRegisterRequest(Map<String, String> parasRequest, String username,
            String password, String verifyCode, Context context) {
        Map<String, String> params = new HashMap<String, String>(parasRequest);
        params.put("number", username);
        params.put("verifycode", verifyCode);
        LoginRequest request = new LoginRequest();
        request.setUrl(ApiUrls.ACCOUNT_URL);
        request.setParams(params);
        request.setToken(username);
        request.setNickname(password);
        request.getParams().put("act", "reg_phone_fast");
        return request;
    }

    /**
     * Binds a phone number to the current session's user id, sent as uid; returns null when
     * getCurrentSession finds no session.
     */
    private static LoginRequest buildDevicePhoneRequest(Map<String, String> parasRequest, String username,
            String password, String verifyCode, Context context) {
        LoginRequest request = null;
        User2 currNonNull = getCurrentSession();
        if (currNonNull != null) {
            Map<String, String> params = new HashMap<String, String>(parasRequest);
            request = new LoginRequest();
            request.setUrl(ApiUrls.ACCOUNT_URL);
            params.put("act", "reg_device_phone");
            params.put("pwd", password);
            params.put("uid", currNonNull.getUserId());
            params.put("number", username);
            params.put("verifycode", verifyCode);
            request.setParams(params);
            request.setToken(username);
        }
        return request;
    }

    /**
     * Reloads from AccountStore when the cached session is null or has an empty user id; the
     * reload itself may return null.
     */
    public static User2 getCurrentSession() {
        if (null == currentSession || TextUtils.isEmpty(currentSession.getUserId())) {
            currentSession = AccountStore.getInstance().loadSession();
        }
        return currentSession;
    }

    public static void setCurrentSession(User2 session) {
        currentSession = session;
    }

    /**
     * Checks only the cached field, without the reload getCurrentSession performs, so it stays
     * false until that method or setCurrentSession has filled the cache.
     */
    public static boolean isSessionValid() {
        return null != currentSession && !TextUtils.isEmpty(currentSession.getUserId());
    }
}
