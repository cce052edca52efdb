/*
 * Exercises the cashier screen for one order that each test places for a fresh user through
 * Shopper, reaching the cashier as a user does, from 付款 in my orders. PayTask's static paid flag
 * decides the Alipay answer, so the @After hook resets it to unpaid. The WeChat test checks the
 * dialog shown while WeChat is absent, then registers its package with Robolectric's package
 * manager. It then checks that an entry intent carrying success extras leaves the cashier open,
 * and lets WXAPIFactory supply the cancel answer.
 */
package com.tortero.store.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.PayDataDto;
import com.tortero.store.presentation.view.home.MainActivity;
import com.tortero.store.presentation.view.personcenter.MyOrderActivity;
import com.tortero.store.presentation.view.selfsupport.CashiersActivity;
import com.tortero.store.presentation.view.selfsupport.OrdersDetailsActivity;
import com.tortero.store.presentation.view.selfsupport.PaySuccessActivity;
import com.tortero.store.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay at the cashier (Alipay, WeChat Pay) and the payment success page. */
@RunWith(RobolectricTestRunner.class)
public class CashiersTest {

	/**
	 * Obtains the server once before any test runs; the returned object is not kept here.
	 */
	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@After
	public void unpaid() {
		// The flag is static, so a paid answer set by alipayPaid would otherwise carry into the
		// next test.
		PayTask.setPaid(false);
	}

	/** 付款 in my orders opens the cashier for that order. */
	private static CashiersActivity cashierFromList(PayDataDto order) throws Exception {
		Activity host = AppHost.caller();
		ActivityUtil.startMyOrderActivity(host);
		MyOrderActivity list = AppHost.next();
		// Waits for this order's row so the 付款 tap lands on a loaded list; waitFor returns the
		// found view, which the next line clicks.
		AppHost.waitFor(list, "订单号：" + order.getTid());
		AppHost.waitFor(list, "付款").performClick();
		CashiersActivity cashier = AppHost.next();
		// Every order in this class is one piece of sku 600001, so each cashier shows the same
		// total.
		AppHost.waitFor(cashier, "¥49.90");
		return cashier;
	}

	private static void tapPayWay(CashiersActivity cashier, int position) {
		ListView ways = (ListView) cashier.findViewById(R.id.cashiers_payway);
		// The child at the given position must already be laid out; position 0 is 支付宝 and 1 is
		// 微信支付, as the waits in the tests show.
		ways.performItemClick(ways.getChildAt(position), position, 0);
	}

	/** Alipay answers unpaid: the cashier says 支付失败 and opens the order's details. */
	@Test
	public void alipayUnpaid() throws Exception {
		Shopper.newUser();
		PayDataDto order = Shopper.order("600001", 1);
		CashiersActivity cashier = cashierFromList(order);
		AppHost.waitFor(cashier, "支付宝");
		tapPayWay(cashier, 0);
		// The cashier finishes itself once the pay answer is handled, so finishing is the signal
		// to read the toast and the next activity.
		AppHost.runUntil(cashier::isFinishing, Duration.ofSeconds(10));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		OrdersDetailsActivity details = AppHost.next();
		AppHost.waitFor(details, "待付款");
	}

	/** Paid: the success page shows receiver and amount; 等待发货 opens this order; 首页 goes home. */
	@Test
	public void alipayPaid() throws Exception {
		Shopper.newUser();
		PayDataDto order = Shopper.order("600001", 1);
		CashiersActivity cashier = cashierFromList(order);
		// Set before the tap so the PayTask call made by that tap answers paid.
		PayTask.setPaid(true);
		tapPayWay(cashier, 0);
		AppHost.runUntil(cashier::isFinishing, Duration.ofSeconds(10));
		AppHost.server().confirmPayment(order.getSn_lblm()); // Alipay's notice to the shop's server
		PaySuccessActivity success = AppHost.next();
		AppHost.waitFor(success, "收件人：张三  13800000000");
		AppHost.waitFor(success, "收货地址：北京北京市朝阳区建国路1号");
		AppHost.waitFor(success, "¥49.90");
		success.findViewById(R.id.paysuccess_tv_home).performClick();
		// The shadow returns the recorded intent without starting MainActivity, so the same
		// success page can still take the next tap.
		Intent home = shadowOf(success).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		success.findViewById(R.id.paysuccess_tv_orders).performClick();
		OrdersDetailsActivity details = AppHost.next();
		AppHost.waitFor(details, "待发货");
	}

	/** WeChat Pay: without WeChat a dialog says so; with it, a failed answer leads to the order's details. */
	@Test
	public void wechatPay() throws Exception {
		Shopper.newUser();
		PayDataDto order = Shopper.order("600001", 1);
		CashiersActivity cashier = cashierFromList(order);
		AppHost.waitFor(cashier, "微信支付");
		tapPayWay(cashier, 1);
		// With no WeChat package installed the dialog is already showing after the tap, without
		// running the looper.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), "您还没有安装微信，无法使用微信支付"));
		dialog.dismiss();

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installs a package under WeChat's name so the app's install check passes on the second
		// tap.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		tapPayWay(cashier, 1);
		// Gives the pay request started by the tap time to run before the entry activity is built.
		AppHost.run(Duration.ofSeconds(2));
		// another app's intent claiming success is ignored
		Intent forged = new Intent(cashier, WXPayEntryActivity.class).putExtra("errCode", 0).putExtra("wxapi_resp_errcode", 0);
		Robolectric.buildActivity(WXPayEntryActivity.class, forged).setup();
		// No started activity and an open cashier show that the extras in that intent had no
		// effect.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		assertFalse(cashier.isFinishing());
		// WeChat's answer: the user cancelled
		WXAPIFactory.setNextAnswer(-2);
		// The answer comes from WXAPIFactory, not from this intent, which carries no extras.
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(cashier, WXPayEntryActivity.class)).setup().get();
		assertTrue(entry.isFinishing());
		// Both the entry and the cashier close; the toast and details page then follow as in the
		// Alipay unpaid case.
		assertTrue(cashier.isFinishing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		OrdersDetailsActivity details = AppHost.next();
		AppHost.waitFor(details, "待付款");
	}
}
