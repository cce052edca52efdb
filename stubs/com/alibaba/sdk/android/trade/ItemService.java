package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;

import java.util.Map;

/**
 * Stand-in for the Alibaba SDK's Taobao item and trade pages (plain stand-in: there is no Taobao
 * here). Opening a page signs the Taobao session in (LoginService) and the page then closes
 * unpaid: the callback gets onFailure on the main thread. Only a test's own call to
 * setTradePaid(true) makes pages end paid (onPaySuccess).
 */
public class ItemService {

	/** The code a page closed without payment reports. */
	public static final int CODE_NOT_PAID = 10010;

	private static boolean sPaid;

	public static void setTradePaid(boolean paid) {
		sPaid = paid;
	}

	/** uiSettings: page UI settings (the app passes null). */
	public void showPage(Activity activity, TradeProcessCallback callback, Object uiSettings, String url) {
		open(activity, callback, "page " + url);
	}

	public void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback, Object uiSettings,
			Long itemId, int itemType, Map<String, String> params, TaokeParams taokeParams) {
		open(activity, callback, "item " + itemId + " pid " + taokeParams.pid);
	}

	public void showTaokeItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback, Object uiSettings,
			String openItemId, int itemType, Map<String, String> params, TaokeParams taokeParams) {
		open(activity, callback, "open item " + openItemId + " pid " + taokeParams.pid);
	}

	private void open(final Activity activity, final TradeProcessCallback callback, final String what) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AlibabaSDK.getService(LoginService.class).signIn(activity);
				Log.i("ItemService", "Taobao " + what + (sPaid ? ": paid" : ": closed unpaid"));
				if (sPaid) {
					callback.onPaySuccess(new TradeResult());
				} else {
					callback.onFailure(CODE_NOT_PAID, "not paid");
				}
			}
		});
	}
}
