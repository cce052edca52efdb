/*
 * Tests where the splash screen sends the app on a first start, on later starts and after the
 * stored version changes, and the guide on the way to the main screen. Starts go through
 * AppHost.launcher and AppHost.start, and each started() call takes the next screen the app asked
 * for. The guide is built directly with a Robolectric controller so the test can destroy it. The
 * second test also asks the stub server when the logged-in user's app opening was recorded.
 */
package com.tortero.store.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.home.CustomSlideAnimation;
import com.tortero.store.presentation.view.home.MainActivity;
import com.tortero.store.presentation.view.splash.GuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash screen, the first-run guide and the way on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void firstStartGoesThroughTheGuideToTheMainScreen() throws Exception {
		AppHost.start(AppHost.launcher());
		Intent guide = AppHost.started();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

		ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, guide).setup();
		GuideActivity g = controller.get();
		ViewPager pages = (ViewPager) g.findViewById(R.id.vp_guide);
		View enter = g.findViewById(R.id.ibt_guide);
		// Three guide pages; the enter button is hidden at first and shows on the last, index 2.
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());
		pages.setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		controller.destroy(); // frees each page's bitmap, decoded from the guide1..3 images

		Intent splash = AppHost.started();
		// Entering from the guide starts the splash again with from set to guide, and that start
		// goes on to the main screen.
		assertEquals("guide", splash.getStringExtra("from"));
		AppHost.start(splash);
		Activity main = AppHost.next();
		assertEquals(MainActivity.class, main.getClass());
		// All texts under the decor view are gathered, so the four bottom tab labels are checked
		// together.
		String shown = AppHost.texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("首页") && shown.contains("搜索") && shown.contains("福利社") && shown.contains("我的"));
		View overlay = main.findViewById(R.id.guide);
		// The main screen's first-run overlay is shown and hides on a tap.
		assertTrue(overlay.isShown());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void laterStartGoesStraightToMainAndReportsTheOpeningUser() throws Exception {
		User user = AppHost.login();
		AppHost.start(AppHost.launcher());
		// The first launch's started screen is taken off the queue unchecked, so the next
		// started() reads the second launch.
		AppHost.started();
		AppHost.start(AppHost.launcher());
		// A later start goes to the slide screen instead of the guide.
		assertEquals(CustomSlideAnimation.class.getName(), AppHost.started().getComponent().getClassName());
		StoreServer server = AppHost.server();
		// The server records the user's opening time; the wait passes once it is above 0.
		assertTrue(AppHost.runUntil(() -> server.getOpenedAt(user.getId()) > 0, Duration.ofSeconds(20)));

		// a new app version shows the guide again
		PreferencesUtils.savePrefString(RuntimeEnvironment.getApplication(), "version", "0.9");
		AppHost.start(AppHost.launcher());
		// The next launcher start goes to the guide.
		assertEquals(GuideActivity.class.getName(), AppHost.started().getComponent().getClassName());
	}
}
