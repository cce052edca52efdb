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
 * the log, and no payment result comes back unless a test sets one (setNextAnswer), so a WeChat
 * payment stays unpaid.
 */
public class WXAPIFactory {

	/** The error code of WeChat's next answer (0 = paid); null: none comes. Only a test sets it. */
	private static Integer nextAnswer;

	public static void setNextAnswer(Integer errCode) {
		nextAnswer = errCode;
	}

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
			 * Hands the entry activity WeChat's next answer, if a test set one; what the intent
			 * carries is ignored, so no other app can report a payment.
			 */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Integer code = nextAnswer;
				nextAnswer = null;
				if (intent == null || code == null) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = code;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
