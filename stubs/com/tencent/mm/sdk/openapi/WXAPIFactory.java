package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's API factory (billing: WeChat Pay). The API looks for the WeChat
 * app (package com.tencent.mm) on the device for real; a request sent to it is only recorded to
 * the log, and no payment result ever comes back, so a WeChat payment stays unpaid.
 */
public class WXAPIFactory {

	/** Intent extra carrying the error code of WeChat's response (0 = success). */
	public static final String RESP_ERRCODE = "wxapi_resp_errcode";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {
				Log.i("IWXAPI", "registerApp " + id);
				return isWXAppInstalled();
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Log.i("IWXAPI", "sendReq " + req.getClass().getSimpleName() + ", WeChat installed: "
						+ isWXAppInstalled());
				return isWXAppInstalled();
			}

			/**
			 * WeChat's answer travels as the int extra RESP_ERRCODE of the intent that starts the
			 * entry activity; nothing here sends one, so only a caller that starts it with that
			 * extra gets a response.
			 */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(RESP_ERRCODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(RESP_ERRCODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
