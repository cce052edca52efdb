/*
 * Covers the order details screen, reached two ways. For a shipped order it is opened from the
 * goods row in my orders. For an unpaid order it is opened directly through ActivityUtil. The
 * first test pays on the server and sleeps past the shipping delay, then follows 查看物流 to the
 * tracking screen, whose number is "SF" plus the order's tid. The second cancels and deletes from
 * the details and checks that only delete closes the screen.
 */
package com.tortero.store.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.PayDataDto;
import com.tortero.store.presentation.view.personcenter.MyOrderActivity;
import com.tortero.store.presentation.view.selfsupport.LogisticsActivity;
import com.tortero.store.presentation.view.selfsupport.OrdersDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Order details and logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrdersDetailsTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** A shipped order: its goods row in my orders opens the details; 查看物流 opens the tracking. */
	@Test
	public void detailsAndTracking() throws Exception {
		Shopper.newUser();
		PayDataDto order = Shopper.order("600003", 1);
		AppHost.server().confirmPayment(order.getSn_lblm());
		// A real sleep is used because shipping runs on the server's clock 5 s after payment; the
		// list must be opened after it to show the shipped state.
		Thread.sleep(5200); // the stand-in's seller ships 5 s after payment
		Activity host = AppHost.caller();
		ActivityUtil.startMyOrderActivity(host);
		MyOrderActivity list = AppHost.next();
		AppHost.waitFor(list, "有机米粉 2盒");
		// findViewById gives the first goods row, which is this new user's only order.
		list.findViewById(R.id.order_item_child).performClick();
		OrdersDetailsActivity details = AppHost.next();
		AppHost.waitFor(details, "待收货");
		AppHost.waitFor(details, "收货人：张三    13800000000");
		AppHost.waitFor(details, "收货地址：北京北京市朝阳区建国路1号");
		// The tracking number is the order's tid prefixed with SF; the tracking screen is checked
		// for the same string.
		AppHost.waitFor(details, "物流单号：SF" + order.getTid());
		details.findViewById(R.id.tv_looktrans).performClick(); // 查看物流 under the tracking number
		LogisticsActivity tracking = AppHost.next();
		AppHost.waitFor(tracking, "SF" + order.getTid());
		AppHost.waitFor(tracking, "买家已付款");
	}

	/** Cancel keeps the details open and reloads them; delete closes them. */
	@Test
	public void cancelStaysDeleteCloses() throws Exception {
		Shopper.newUser();
		PayDataDto order = Shopper.order("600003", 1);
		Activity host = AppHost.caller();
		// Opens the details by tid directly, without going through the list.
		ActivityUtil.startOrdersDetailsActivity(host, order.getTid());
		OrdersDetailsActivity details = AppHost.next();
		AppHost.waitFor(details, "取消订单").performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(details, "交易关闭");
		// After cancel the screen reloads in place instead of finishing.
		assertFalse(details.isFinishing());
		AppHost.waitFor(details, "删除订单").performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// runUntil returns whether the condition held within the time, so the assert fails if
		// delete leaves the screen open.
		assertTrue(AppHost.runUntil(details::isFinishing, Duration.ofSeconds(10)));
	}
}
