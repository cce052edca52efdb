/*
 * Saves an address for the logged-in user and opens the try-on list from entry item 2. It then
 * opens an item's apply page, starts the address list the way ActivityUtil does, and picks the
 * address, after which the next page's URL is checked. Finally it opens My Try-ons and checks the
 * three application states. A second test builds two rows from the list's adapter for the same
 * not-started item, one reusing a running item's view and one fresh, and compares their
 * countdowns.
 */
package com.tortero.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.TryOnDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.adress.UpdateAdressPresenter;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.home.TryOnActivity;
import com.tortero.store.presentation.view.personcenter.AddressManagerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Try-on list and my try-ons; a try-on application (address, chance, next page). */
@RunWith(RobolectricTestRunner.class)
public class TryOnTest {

	/**
	 * Runs once, before any test of the class.
	 */
	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void listApplyWithAddressAndMine() throws Exception {
		User user = AppHost.login();
		// The address has to be saved before the address list opens, so that 李雷 is listed.
		address(user, "李雷");
		Activity main = AppHost.main();
		AppHost.tapItem((AbsListView) main.findViewById(R.id.entry), 2);
		Activity list = AppHost.next();
		assertTrue(list instanceof TryOnActivity);
		assertTrue(AppHost.shows(list, "有机奶粉试用装"));
		// The list shows both the remaining-count label and the time-to-start label.
		assertTrue(AppHost.texts(list).contains("剩余："));
		assertTrue(AppHost.texts(list).contains("距开始："));
		AppHost.tapItem(list.getWindow().getDecorView(), "有机奶粉试用装");
		Activity page = AppHost.next(); // the apply page
		assertTrue(page instanceof OtherDetailActivity);
		// The apply page is an OtherDetailActivity whose URL ends with the item id, both in the
		// path and as actid, and whose type extra is "8".
		assertTrue(page.getIntent().getStringExtra(ActivityUtil.OTHER_DETAIL_URL).endsWith("page/probation/8001?actid=8001"));
		assertEquals("8", page.getIntent().getStringExtra("type"));
		// The page's own link to the address list is not in the code; it would ask as the code's starter does.
		ActivityUtil.startAddressListActivity(page, "", OtherDetailActivity.PROBATIONID_TYPE,
				page.getIntent().getStringExtra(ActivityUtil.OTHER_DETAIL_URL));
		Activity addresses = AppHost.next();
		assertTrue(addresses instanceof AddressManagerActivity);
		assertTrue(AppHost.shows(addresses, "李雷"));
		// Choosing the address makes the app start another activity, possibly after a request.
		// peekNextStartedActivity waits for it without taking it, so that getNextStartedActivity
		// can read it below.
		AppHost.tap(addresses.getWindow().getDecorView(), "李雷");
		assertTrue(AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, Duration.ofSeconds(30)));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OtherDetailActivity.class.getName(), next.getComponent().getClassName());
		String url = next.getStringExtra(ActivityUtil.OTHER_DETAIL_URL);
		// Either next step is accepted, supplement_step1 or success, each with a positive
		// probationid that has no leading zero.
		assertTrue(url, url.matches("http://m\\.store\\.example/act/probation/(supplement_step1|success)\\?probationid=[1-9]\\d*"));

		// The main activity is still alive, so its person-center tab is opened directly.
		AppHost.tab(main, R.id.ll4);
		main.findViewById(R.id.myTryOn).performClick();
		Activity mine = AppHost.next();
		assertTrue(AppHost.shows(mine, "有机奶粉试用装"));
		// My Try-ons must show all three states: 申请中, 申请成功 and 申请失败.
		assertTrue(AppHost.texts(mine).contains("申请中"));
		assertTrue(AppHost.texts(mine).contains("申请成功"));
		assertTrue(AppHost.texts(mine).contains("申请失败"));
	}

	/** Saves an address for the user through the app's address classes. */
	private static void address(User user, String consignee) throws InterruptedException {
		UserAdressDto dto = new UserAdressDto();
		dto.setId("");
		dto.setUserid(user.getId());
		dto.setConsignee(consignee);
		dto.setMobile("13800000000");
		dto.setProvince(11);
		dto.setCity(1101);
		dto.setDistrict(110105);
		dto.setAddress("建国路1号");
		dto.setZipcode("100000");
		dto.setIsdef("1");
		// The flag is set only when the status code is 0. onErrer leaves it false, so a failed
		// save fails the assertion after 30 seconds.
		final AtomicBoolean saved = new AtomicBoolean();
		new UpdateAdressPresenter(new BaseCallbackPresenter() {
			public boolean callbackResult(Object data, Page page, Status status) {
				saved.set(status.getCode() == 0);
				return false;
			}

			public void onErrer(int code, String msg) {
			}
		}).updateAdress(dto);
		assertTrue(AppHost.runUntil(saved::get, Duration.ofSeconds(30)));
	}

	/** A row recycled from a running countdown counts down its own item's time, as a fresh row does. */
	@Test
	public void recycledRowCountsItsOwnTime() throws Exception {
		Activity main = AppHost.main();
		AppHost.tapItem((AbsListView) main.findViewById(R.id.entry), 2);
		Activity list = AppHost.next();
		assertTrue(AppHost.shows(list, "距开始："));
		ListView lv = list.findViewById(R.id.tryOn_listView);
		ListAdapter rows = lv.getAdapter();
		// -1 marks an index not found. The loop keeps the last item with status "2" as running and
		// the last with "1" as waiting, so the list must hold at least one of each.
		int running = -1, waiting = -1;
		for (int i = 0; i < rows.getCount(); i++) {
			Object item = rows.getItem(i);
			if (item instanceof TryOnDto && "2".equals(((TryOnDto) item).getActStatus())) running = i;
			if (item instanceof TryOnDto && "1".equals(((TryOnDto) item).getActStatus())) waiting = i;
		}
		// The running item's row is passed to the adapter as convertView for the waiting item, so
		// the adapter has to rebind a view that already has a countdown. The fresh row is built
		// from null for comparison.
		View recycled = rows.getView(waiting, rows.getView(running, null, lv), lv);
		View fresh = rows.getView(waiting, null, lv);
		ViewGroup window = (ViewGroup) list.getWindow().getDecorView();
		window.addView(recycled); // on screen, so that their countdowns tick
		window.addView(fresh);
		// Lets 1.5 seconds of clock pass so that both countdowns update.
		AppHost.run(Duration.ofMillis(1500));
		// Equal texts mean the recycled row counts the waiting item's time and not the running
		// item's.
		assertEquals(((TextView) fresh.findViewById(R.id.time_countdown)).getText().toString(),
				((TextView) recycled.findViewById(R.id.time_countdown)).getText().toString());
	}
}
