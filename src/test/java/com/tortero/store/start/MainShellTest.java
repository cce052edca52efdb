package com.tortero.store.start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import com.tortero.store.AppHost;
import com.tortero.store.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J02: the main screen's four tabs, the message badge, double tap to top and back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** A tab of the bottom bar (the points-mall header reuses the ids ll1..ll4). */
	private static View tab(Activity main, int id) {
		return main.findViewById(R.id.bottom_tabs).findViewById(id);
	}

	@Test
	public void tabsSwitchPagesAndTheBadgeShowsUnreadMessages() throws Exception {
		Starts.login(); // a new user has the system notices unread
		Activity main = Starts.main();
		ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager);
		assertTrue(main.findViewById(R.id.home_notify).isShown());

		tab(main, R.id.ll2).performClick();
		Starts.frames(main, Duration.ofSeconds(2));
		assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("安全座椅"));
		assertEquals(1, pages.getCurrentItem());
		assertTrue(main.findViewById(R.id.search_home_edit).isShown());

		tab(main, R.id.ll4).performClick();
		Starts.frames(main, Duration.ofSeconds(2));
		assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("小明"));
		assertEquals(3, pages.getCurrentItem());
	}

	@Test
	public void doubleTapScrollsHomeToTopAndBackTwiceExits() throws Exception {
		Activity main = Starts.main();
		ScrollView home = (ScrollView) main.findViewById(R.id.rotate_header_scroll_view);
		home.scrollTo(0, 400);
		assertTrue(home.getScrollY() > 0);
		tab(main, R.id.ll1).performClick();
		tab(main, R.id.ll1).performClick();
		Starts.frames(main, Duration.ofSeconds(2));
		assertEquals(0, home.getScrollY());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
