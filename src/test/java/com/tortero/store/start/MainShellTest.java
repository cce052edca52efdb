/*
 * Tests the main screen's shell: tab switching, the unread-message badge, the double tap on the
 * home tab and leaving by the back key. Tabs are clicked through AppHost.tab and their pages read
 * from the ViewPager, while content is checked by its visible text through AppHost.shows.
 */
package com.tortero.store.start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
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

/** The main screen's four tabs, the message badge, double tap to top and back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void tabsSwitchPagesAndTheBadgeShowsUnreadMessages() throws Exception {
		AppHost.login(); // a new user has the system notices unread
		Activity main = AppHost.main();
		ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager);
		// The unread notices make the message badge show as soon as the main screen is up.
		assertTrue(main.findViewById(R.id.home_notify).isShown());

		// The second tab is page 1 and shows the search box with the hot words; the fourth tab
		// below is page 3.
		AppHost.tab(main, R.id.ll2);
		assertTrue(AppHost.shows(main, "安全座椅")); // the hot words
		assertEquals(1, pages.getCurrentItem());
		assertTrue(main.findViewById(R.id.search_home_edit).isShown());

		AppHost.tab(main, R.id.ll4);
		assertTrue(AppHost.shows(main, "小明"));
		assertEquals(3, pages.getCurrentItem());
	}

	@Test
	public void doubleTapScrollsHomeToTopAndBackTwiceExits() throws Exception {
		Activity main = AppHost.main();
		ScrollView home = (ScrollView) main.findViewById(R.id.rotate_header_scroll_view);
		// Scrolling down first gives the double tap something to undo.
		home.scrollTo(0, 400);
		assertTrue(home.getScrollY() > 0);
		// Two clicks on the home tab in a row bring the scroll back to the top; the scroll is not
		// immediate, so the check waits up to twenty seconds through AppHost.frames.
		main.findViewById(R.id.bottom_tabs).findViewById(R.id.ll1).performClick();
		main.findViewById(R.id.bottom_tabs).findViewById(R.id.ll1).performClick();
		assertTrue(AppHost.frames(main, () -> home.getScrollY() == 0, Duration.ofSeconds(20)));

		// The first back press only shows the exit hint and keeps the screen open; a second press
		// right after finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
