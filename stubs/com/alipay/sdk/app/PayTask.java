package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Alipay pay task (billing: there is no Alipay here). pay answers unpaid
 * (resultStatus 6001, the user left the payment); only a test's own call to setPaid(true) makes
 * it answer paid (resultStatus 9000). The answer has the SDK's form
 * resultStatus={..};memo={..};result={..}.
 */
public class PayTask {

	private static boolean sPaid;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public PayTask(Activity activity) {
	}

	/** Blocking in the SDK; the app calls it on a worker thread. */
	public String pay(String orderInfo) {
		Log.i("PayTask", "pay " + orderInfo + (sPaid ? ": paid" : ": not paid"));
		if (sPaid) {
			return "resultStatus={9000};memo={};result={}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
