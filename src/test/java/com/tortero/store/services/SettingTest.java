/*
 * Drives the settings area opened from the main screen's fourth tab through Robolectric: version
 * text, cache size and clearing, the update check, the about page, contact-us rows with the
 * dialer, feedback sending and reloading, and feedback paging on a pull. Each test logs in through
 * AppHost, whose server is started once for the class before any test runs. Server answers come
 * back asynchronously, so results are polled with runUntil rather than read straight after a
 * click.
 */
package com.tortero.store.services;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.core.PullRefreshTest;
import com.tortero.store.presentation.model.dto.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, contact us, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/**
	 * Logs in, switches the main screen to the tab ll4 and opens the function_btnl screen; the
	 * returned activity is used to open the sub-screens from it.
	 */
	private static Activity settings() throws Exception {
		AppHost.login();
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4); // 我的
		return AppHost.open(main, R.id.function_btnl);
	}

	/** The version is shown; the cache is measured and cleared; the update check says "newest"; about opens its page. */
	@Test
	public void settingsScreen() throws Exception {
		// A 3 KB file in the app's cache directory makes the shown size non-zero; the pattern
		// below needs a leading digit from 1 to 9, so a "0KB" reading fails before the clear.
		File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[3 * 1024]);
		}
		Activity s = settings();
		assertEquals("V3.0.2", ((TextView) s.findViewById(R.id.setting_checknew_text)).getText().toString());
		String size = ((TextView) s.findViewById(R.id.setting_chache_text)).getText().toString();
		assertTrue(size, size.matches("[1-9][0-9.]*[KMG]B"));
		s.findViewById(R.id.setting_cache).performClick();
		// Checked right after the click with no wait, so the file deletion and the "0KB" text must
		// both be done within the click.
		assertFalse(cached.exists());
		assertEquals("0KB", ((TextView) s.findViewById(R.id.setting_chache_text)).getText().toString());

		s.findViewById(R.id.setting_checknew).performClick();
		// The runUntil result is ignored, so if the toast never comes the assertEquals below
		// reports the actual toast text instead of a bare false.
		AppHost.runUntil(() -> s.getString(R.string.newest).equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10));
		assertEquals(s.getString(R.string.newest), ShadowToast.getTextOfLatestToast());

		Activity about = AppHost.open(s, R.id.setting_aboutus);
		assertTrue(AppHost.texts(about).contains(s.getString(R.string.aboutus)));
		// The URL is read from the WebView's shadow, which records the last load request.
		assertEquals("http://m.shop.example/html/about.html", shadowOf((WebView) about.findViewById(R.id.sign_webview)).getLastLoadedUrl());
	}

	/** Contact us lists the server's ways; the phone one opens the dialer with its number. */
	@Test
	public void contactUs() throws Exception {
		Activity c = AppHost.open(settings(), R.id.setting_contactus);
		ListView lv = c.findViewById(R.id.find_listview);
		AppHost.runUntil(() -> AppHost.rows(lv).contains("客服电话"), Duration.ofSeconds(10));
		String rows = AppHost.rows(lv);
		assertTrue(rows, rows.contains("QQ客服") && rows.contains("400-000-0000"));
		android.widget.ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			android.view.View row = a.getView(i, null, lv);
			// The && binds tighter than ||, so the title view is only checked when withText finds
			// nothing in the row; each matching row has its contactus_item clicked.
			if (AppHost.withText(row, "客服电话") != null || row.findViewById(R.id.title) != null && "客服电话".contentEquals(((android.widget.TextView) row.findViewById(R.id.title)).getText()))
				row.findViewById(R.id.contactus_item).performClick();
		}
		Intent dial = shadowOf(c.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number is listed with dashes, "400-000-0000", but dialed without them as
		// "tel:4000000000".
		assertEquals("tel:4000000000", dial.getDataString());
	}

	/** Messages typed and sent reach the server and stay in the chat after each reload and on reopening. */
	@Test
	public void feedback() throws Exception {
		Activity s = settings();
		Activity f = AppHost.open(s, R.id.setting_advice);
		AppHost.run(Duration.ofSeconds(2));
		ListView lv = f.findViewById(R.id.feed_listview);
		EditText input = f.findViewById(R.id.input_feedback);
		for (String m : new String[] {"希望增加夜间模式", "希望增加比价提醒"}) {
			input.setText(m);
			f.findViewById(R.id.ensure_feedback).performClick();
			// Asserted without waiting, so the message must appear in the list as soon as send is
			// clicked, before the server has answered.
			assertTrue(AppHost.rows(lv).contains(m));
			// Clearing the input marks the send as finished; this wait allows up to 20 s.
			AppHost.runUntil(() -> AppHost.rows(lv).contains(m) && input.length() == 0, Duration.ofSeconds(20));
			AppHost.run(Duration.ofSeconds(2)); // the reload
			String rows = AppHost.rows(lv);
			// indexOf equals lastIndexOf only when the text occurs once, so a local copy kept
			// beside the reloaded one would make them differ.
			assertTrue(rows, rows.contains(m) && rows.indexOf(m) == rows.lastIndexOf(m)); // once, from the server
		}
		f.finish();
		// Reopened from the same settings screen after finishing the chat, so both messages must
		// come back from a fresh load.
		ListView again = AppHost.open(s, R.id.setting_advice).findViewById(R.id.feed_listview);
		AppHost.runUntil(() -> AppHost.rows(again).contains("希望增加比价提醒"), Duration.ofSeconds(10));
		assertTrue(AppHost.rows(again).contains("希望增加夜间模式"));
	}

	/** With more than a page of messages, a pull reloads the newest page, not the next one. */
	@Test
	public void feedbackPages() throws Exception {
		User u = AppHost.login();
		// The 31 messages are posted straight to rest/fb/add before the screen opens, so they all
		// arrive through the first load.
		for (int i = 1; i <= 31; i++) AppHost.call("rest/fb/add", "userid", u.getId(), "content", "反馈" + i);
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4);
		Activity f = AppHost.open(AppHost.open(main, R.id.function_btnl), R.id.setting_advice);
		ListView lv = f.findViewById(R.id.feed_listview);
		assertTrue(AppHost.runUntil(() -> AppHost.rows(lv).contains("反馈31"), Duration.ofSeconds(10)));
		// Scrolls to the top and lets the list settle before the drag, so the gesture starts at
		// the top of the list.
		lv.setSelection(0);
		AppHost.run(Duration.ofMillis(500));
		PullRefreshTest.drag(lv, 20, 420);
		AppHost.run(Duration.ofSeconds(2));
		// After the pull's reload the newest message, "反馈31", must still be listed.
		assertTrue(AppHost.rows(lv), AppHost.rows(lv).contains("反馈31"));
	}
}
