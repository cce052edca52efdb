/*
 * Tests the my-orders list with a new user and orders placed through Shopper, opening the list
 * from the caller activity via ActivityUtil. Row actions ask for confirmation in an alert dialog,
 * which confirm accepts by pressing its positive button. The status text in the list then shows
 * the server's new state. The paging test places 31 orders and scrolls until more rows arrive. It
 * then checks that the extra row is a new order by collecting the ids of the wrapped adapter's
 * items.
 */
package com.tortero.store.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.PayDataDto;
import com.tortero.store.presentation.model.dto.TradesDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.personcenter.MyOrderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.StoreServer;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** My orders: the list, its row actions, and loading the next page. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/**
	 * AppHost.next returns the activity the caller started, so it is read right after
	 * startMyOrderActivity.
	 */
	private static MyOrderActivity open() throws Exception {
		Activity host = AppHost.caller();
		ActivityUtil.startMyOrderActivity(host);
		return AppHost.next();
	}

	/**
	 * Uses the latest dialog, so it must be called straight after the tap that shows the dialog.
	 */
	private static void confirm() throws Exception {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** An unpaid order is listed; cancel closes it on the server and the list reloads; delete removes the row. */
	@Test
	public void cancelThenDelete() throws Exception {
		Shopper.newUser();
		PayDataDto order = Shopper.order("600001", 1);
		MyOrderActivity a = open();
		AppHost.waitFor(a, "订单号：" + order.getTid());
		AppHost.waitFor(a, "待付款");
		AppHost.waitFor(a, "取消订单").performClick();
		confirm();
		// Cancel reloads the list; the row then shows 交易关闭 and offers 删除订单, so delete waits for
		// that state.
		AppHost.waitFor(a, "交易关闭");
		AppHost.waitFor(a, "删除订单").performClick();
		confirm();
		// The row counts as gone once a text search over the window finds no view with its order
		// number.
		AppHost.runUntil(() -> AppHost.withText(a.getWindow().getDecorView(), "订单号：" + order.getTid()) == null, Duration.ofSeconds(10));
		assertNull(AppHost.withText(a.getWindow().getDecorView(), "订单号：" + order.getTid()));
	}

	/** A shipped order's 确认收货 finishes the trade. */
	@Test
	public void confirmReceipt() throws Exception {
		Shopper.newUser();
		PayDataDto order = Shopper.order("600001", 1);
		AppHost.server().confirmPayment(order.getSn_lblm());
		// A real sleep rather than AppHost.run, since shipping follows payment on the server's own
		// clock after 5 s; the list opened afterwards shows 确认收货.
		Thread.sleep(5200); // the stand-in's seller ships 5 s after payment
		MyOrderActivity a = open();
		AppHost.waitFor(a, "确认收货").performClick();
		confirm();
		AppHost.waitFor(a, "交易成功");
	}

	/** The Taobao orders row opens the Taobao page; the Taobao user it signed in is reported for this user. */
	@Test
	public void taobaoOrders() throws Exception {
		User user = Shopper.newUser();
		MyOrderActivity a = open();
		a.findViewById(R.id.tb_order).performClick();
		StoreServer server = AppHost.server();
		AppHost.runUntil(() -> server.getTbnick(user.getId()) != null, Duration.ofSeconds(10));
		// The Taobao user id comes from the SDK session the page signed in, and the server must
		// hold that same id for this user.
		String taobaoId = AlibabaSDK.getService(LoginService.class).getSession().getUserId();
		assertNotNull(taobaoId);
		assertEquals(taobaoId, server.getTbnick(user.getId()));
	}

	/** Scrolling down 30 orders appends the 31st, not page 1 again. */
	@Test
	public void loadsNextPage() throws Exception {
		Shopper.newUser();
		// Thirty-one orders, one more than the 30 rows the first load shows.
		for (int i = 0; i < 31; i++) Shopper.order("600001", 1);
		MyOrderActivity a = open();
		ListView list = (ListView) a.findViewById(R.id.tborder_expandable_list);
		// Waits for the first load of 30 before scrolling, so the loop below starts from a full
		// page.
		AppHost.runUntil(() -> list.getAdapter() != null && rows(list) == 30, Duration.ofSeconds(10));
		// Each step selects one row further down and runs the looper for 100 ms; the loop stops
		// when the count changes or after 31 steps.
		for (int i = 0; i < 31 && rows(list) == 30; i++) { // the user scrolls down
			list.setSelection(i);
			AppHost.run(Duration.ofMillis(100));
		}
		AppHost.runUntil(() -> rows(list) > 30, Duration.ofSeconds(5));
		Set<String> ids = new HashSet<>();
		// Rows come from the wrapped adapter so header and footer views are left out of the count
		// and ids.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++) ids.add(((TradesDto) rows.getItem(i)).getId());
		assertEquals(31, rows.getCount());
		// Thirty-one distinct ids show the added row is a new order, not a repeat of page 1.
		assertEquals(31, ids.size());
	}

	private static int rows(ListView list) {
		// The cast holds only while the list's adapter is a HeaderViewListAdapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
