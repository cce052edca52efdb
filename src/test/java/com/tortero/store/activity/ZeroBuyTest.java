/*
 * Opens the 0元购 list from the 福利社 tab and checks each row's countdown and button by the row's
 * status. It checks that 提醒我 sends a logged-out user to login, and that after login and a
 * lifecycle replay each not-started row sets and cancels only its own reminder. It ends with a row
 * tap that starts the item's page. The helpers find a row's button and countdown by the row's
 * title.
 */
package com.tortero.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.home.ZerobuyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 0元购 list from the 福利社 tab, countdowns by status, reminders, a row's page. */
@RunWith(RobolectricTestRunner.class)
public class ZeroBuyTest {

	/**
	 * Runs once, before any test of the class.
	 */
	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void listRemindAndPage() throws Exception {
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll3);
		AppHost.shows(main, "0元购");
		AppHost.tap(main.getWindow().getDecorView(), "0元购");
		// The tap's intent is built into a controller here, so the test can later drive the
		// screen's lifecycle itself.
		Intent opened = AppHost.started();
		assertEquals(ZerobuyActivity.class.getName(), opened.getComponent().getClassName());
		ActivityController<ZerobuyActivity> screen = Robolectric.buildActivity(ZerobuyActivity.class, opened).setup();
		Activity zero = screen.get();
		assertTrue(AppHost.shows(zero, "0元抢纸尿裤"));
		// A running row counts toward its end (距结束) and a not-started row toward its start (距开始).
		// An ended row hides its countdown and its button reads 活动结束.
		String running = countdown(zero, "0元抢奶瓶");
		assertTrue(running, running.startsWith("距结束"));
		assertTrue(countdown(zero, "0元抢纸尿裤").startsWith("距开始"));
		assertEquals(View.GONE, AppHost.row(zero.getWindow().getDecorView(), "0元抢婴儿湿巾").findViewById(R.id.time_countdown).getVisibility());
		assertEquals("活动结束", button(zero, "0元抢婴儿湿巾").getText().toString());
		// After 2 seconds the running row's countdown text must have changed.
		AppHost.run(Duration.ofSeconds(2));
		assertTrue(!running.equals(countdown(zero, "0元抢奶瓶")));

		button(zero, "0元抢纸尿裤").performClick(); // 提醒我, logged out
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The greedy pattern removes everything up to the last dot, leaving only the simple class
		// name.
		assertEquals("LoginActivity", login.getComponent().getShortClassName().replaceAll(".*\\.", ""));

		AppHost.login();
		// Replays the lifecycle as when returning from the login screen, which makes the list
		// reload for the logged-in user.
		screen.pause().stop().restart().start().resume(); // back from the sign-in: the list reloads for the user
		assertTrue(AppHost.runUntil(() -> AppHost.texts(zero).contains("0元抢纸尿裤"), Duration.ofSeconds(30)));
		// each not-started row sets and cancels its own reminder, whatever row was drawn last
		ListView list = (ListView) zero.findViewById(R.id.zerobuy_listview);
		// Selecting the last position scrolls down, so that rows are drawn again for the lower
		// items.
		list.setSelection(list.getCount() - 1); // the user scrolls down to the last rows
		assertTrue(AppHost.shows(zero, "0元抢米粉"));
		// The reminder is set on two rows and then cancelled on the first. The second must still
		// read 已设提醒, so each tap changes only its own row.
		remind(zero, "0元抢纸尿裤", "已设提醒");
		remind(zero, "0元抢米粉", "已设提醒");
		remind(zero, "0元抢纸尿裤", "提醒我");
		assertEquals("已设提醒", button(zero, "0元抢米粉").getText().toString());

		// The row is opened through its zerobuy_item view.
		AppHost.row(zero.getWindow().getDecorView(), "0元抢奶瓶").findViewById(R.id.zerobuy_item).performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OtherDetailActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra(ActivityUtil.OTHER_DETAIL_URL).endsWith("page/zerobuy/7002"));
	}

	/** Taps the row's reminder button; the button then shows the given text. */
	private static void remind(Activity a, String title, String after) throws InterruptedException {
		// The button is looked up again on every poll, because the row showing the title may be
		// redrawn after the tap. contentEquals compares with the CharSequence that getText
		// returns.
		button(a, title).performClick();
		assertTrue(title, AppHost.runUntil(() -> after.contentEquals(button(a, title).getText()), Duration.ofSeconds(30)));
	}

	private static TextView button(Activity a, String title) {
		// AppHost.row finds the row that shows the title, and buy_button is read from inside it.
		return (TextView) AppHost.row(a.getWindow().getDecorView(), title).findViewById(R.id.buy_button);
	}

	private static String countdown(Activity a, String title) {
		return ((TextView) AppHost.row(a.getWindow().getDecorView(), title).findViewById(R.id.time_countdown)).getText().toString();
	}
}
