package com.tortero.store.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.selfsupport.CashiersActivity;

/**
 * Receives WeChat's answer to the payment the cashier sent. It reads the order (sn_lblm, tid,
 * type) and the cashier that the cashier kept on the application, and goes on like the Alipay
 * result: paid leads to the pay success page, anything else to the order details.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * errCode 0 is paid; -2 (cancelled) and every other code count as failed.
	 */
	@Override
	public void onResp(BaseResp resp) {
		LblmApplication application = (LblmApplication) getApplication();
		if (resp.errCode == 0) {
			MyToast.showToastCenter(this, "支付成功", Toast.LENGTH_SHORT);
			ActivityUtil.startPaySuccessActivity(this, application.getSn_lblm(), application.getmTid());
		} else {
			// Type 0 and 1 lead to the order's details, other types only close the cashier.
			if (application.getmType() == 0 || application.getmType() == 1) {
				ActivityUtil.startOrdersDetailsActivity(this, application.getmTid());
			}
			MyToast.showToastCenter(this, "支付失败", Toast.LENGTH_SHORT);
		}
		CashiersActivity cashiers = application.getmCashiers();
		if (cashiers != null) {
			cashiers.finish();
		}
		finish();
	}
}
