/*
 * Tests the submit-order screen, opened through ActivityUtil with the packs JSON a shop page would
 * hand it, for a new user whose default address Shopper saves. The first test checks the preview
 * and the prompt shown on back, then submits to the cashier. The second drives the coupon screen
 * by hand. It builds the activity from the for-result intent the preview records and recreates it.
 * It checks that the preselected coupon's row still draws its radio as on, picks the first coupon
 * and feeds the result back to the preview.
 */
package com.tortero.store.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.CouponDto;
import com.tortero.store.presentation.view.selfsupport.CashiersActivity;
import com.tortero.store.presentation.view.selfsupport.GetCashCouponsActivity;
import com.tortero.store.presentation.view.selfsupport.SubmitOrdersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submit an order: preview, coupon choice, leave prompt, submit to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrdersTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** What the shop's web page hands the screen: the packs to buy. */
	private static SubmitOrdersActivity open(String numiid, int count) throws Exception {
		Activity host = AppHost.caller();
		// One pack for seller 10000 holding the given numiid with sku 1 and the given count.
		ActivityUtil.startSubmitOrdersActivity(host, "{\"thePacks\":[{\"sellerId\":\"10000\",\"items\":[{\"numiid\":\"" + numiid
				+ "\",\"sku_id\":\"1\",\"count\":" + count + "}]}]}");
		return AppHost.next();
	}

	/** The preview with the default address and best coupon; back asks first (继续下单 stays); submit opens the cashier. */
	@Test
	public void submitToCashier() throws Exception {
		Shopper.newUser();
		SubmitOrdersActivity submit = open("600001", 1);
		AppHost.waitFor(submit, "婴儿湿巾 80抽x6包");
		AppHost.waitFor(submit, "送至：北京北京市朝阳区建国路1号");
		AppHost.waitFor(submit, "新人无门槛券");
		// The preview writes amounts as "¥ 39.90" with a space; the cashier below shows the same
		// sum as "¥39.90".
		AppHost.waitFor(submit, "¥ 39.90");
		String fees = AppHost.textsOf(submit.findViewById(R.id.submit_orders_listview));
		// The fee rows put the ¥ once, before the amount, so the freight text is matched exactly.
		assertTrue(fees, fees.contains("运费： ¥ 10.00 +")); // one ¥ in the fee rows
		// onKeyDown is called directly so the activity's own back handling shows the prompt
		// instead of finishing.
		submit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog leave = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button is the one that keeps the order open; the positive one is left
		// untouched.
		assertEquals("继续下单", leave.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(submit.isFinishing());
		submit.findViewById(R.id.submit_order_submit).performClick();
		// Submitting finishes the preview; the cashier is then the next started activity.
		AppHost.runUntil(submit::isFinishing, Duration.ofSeconds(10));
		CashiersActivity cashier = AppHost.next();
		AppHost.waitFor(cashier, "¥39.90");
		AppHost.waitFor(cashier, "婴儿湿巾 80抽x6包");
	}

	/** The coupon screen, also when the system makes it again, shows the order's coupon as chosen each time that row is drawn; another coupon picked there comes back (result 11) and the preview uses it. */
	@Test
	public void changeCoupon() throws Exception {
		Shopper.newUser();
		SubmitOrdersActivity submit = open("600002", 2);
		AppHost.waitFor(submit, "满100减20");
		AppHost.waitFor(submit, "¥ 118.00");
		submit.findViewById(R.id.submit_ll_coupon).performClick();
		// The shadow only records the for-result start, so the coupon screen is built from the
		// recorded intent.
		ShadowActivity.IntentForResult request = shadowOf(submit).getNextStartedActivityForResult();
		ActivityController<GetCashCouponsActivity> screen = Robolectric.buildActivity(GetCashCouponsActivity.class, request.intent).setup();
		AppHost.waitFor(screen.get(), "新人无门槛券");
		// recreate rebuilds the activity as on a configuration change; screen.get then returns the
		// new instance, which must reload its rows.
		screen.recreate();
		GetCashCouponsActivity coupons = screen.get();
		AppHost.waitFor(coupons, "新人无门槛券");
		ListView usable = (ListView) coupons.findViewById(R.id.coupons_listview);
		ListAdapter rows = usable.getAdapter();
		int chosen = 0;
		while (!((CouponDto) rows.getItem(chosen)).getSelected()) chosen++;
		// A null convertView makes a fresh row, so the radio state comes from the item and not
		// from a reused view.
		View drawnAgain = rows.getView(chosen, null, usable);
		// getCreatedFromResId gives the drawable resource the radio's background was made from.
		assertEquals(R.drawable.btn_radio_on, shadowOf(drawnAgain.findViewById(R.id.coupons_select).getBackground()).getCreatedFromResId());
		usable.performItemClick(usable.getChildAt(0), 0, 0);
		// Lets the pick settle before the ensure tap reads the choice.
		AppHost.run(Duration.ofMillis(200));
		coupons.findViewById(R.id.coupons_ensure).performClick();
		assertEquals(GetCashCouponsActivity.COUPONSRESULTCODE, shadowOf(coupons).getResultCode());
		Intent result = shadowOf(coupons).getResultIntent();
		// Delivers the result as if the coupon screen closed. The preview reloads with the picked
		// coupon: ¥ 128.00 against ¥ 118.00 before, so this coupon takes ¥ 10.00 less off the
		// order.
		shadowOf(submit).receiveResult(request.intent, GetCashCouponsActivity.COUPONSRESULTCODE, result);
		AppHost.waitFor(submit, "¥ 128.00");
		AppHost.waitFor(submit, "新人无门槛券");
	}
}
