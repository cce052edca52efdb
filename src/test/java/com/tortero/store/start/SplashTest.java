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
import com.tortero.store.presentation.view.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J01: the splash screen, the first-run guide and the way on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void firstStartGoesThroughTheGuideToTheMainScreen() throws Exception {
		Starts.start(Starts.launcher());
		Intent guide = Starts.next();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

		ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, guide).setup();
		GuideActivity g = controller.get();
		ViewPager pages = (ViewPager) g.findViewById(R.id.vp_guide);
		View enter = g.findViewById(R.id.ibt_guide);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());
		pages.setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		controller.destroy(); // frees each page's bitmap, decoded from the guide1..3 images

		Intent splash = Starts.next();
		assertEquals("guide", splash.getStringExtra("from"));
		Starts.start(splash);
		Activity main = Starts.start(Starts.next());
		assertEquals(MainActivity.class, main.getClass());
		String shown = AppHost.texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("首页") && shown.contains("搜索") && shown.contains("福利社") && shown.contains("我的"));
		View overlay = main.findViewById(R.id.guide);
		assertTrue(overlay.isShown());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void laterStartGoesStraightToMainAndReportsTheOpeningUser() throws Exception {
		User user = Starts.login();
		Starts.start(Starts.launcher());
		Starts.next();
		Starts.start(Starts.launcher());
		assertEquals(CustomSlideAnimation.class.getName(), Starts.next().getComponent().getClassName());
		assertTrue(AppHost.server().getOpenedAt(user.getId()) > 0);

		// a new app version shows the guide again
		PreferencesUtils.savePrefString(RuntimeEnvironment.getApplication(), "version", "0.9");
		Starts.start(Starts.launcher());
		assertEquals(GuideActivity.class.getName(), Starts.next().getComponent().getClassName());
	}
}
