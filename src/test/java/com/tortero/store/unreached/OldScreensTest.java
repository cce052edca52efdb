/*
 * Opens several older screens and fragments as the host starts them and checks the data they show,
 * then checks the intents that two notification activities send to MainActivity. The @BeforeClass
 * call to AppHost.server runs once before both tests.
 */
package com.tortero.store.unreached;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tortero.store.AppHost;
import com.tortero.store.BlackActivity;
import com.tortero.store.GotoZeroBuyActivity;
import com.tortero.store.presentation.view.RectPhotoActivity;
import com.tortero.store.presentation.view.home.MainActivity;
import com.tortero.store.presentation.view.home.fragment.SlidingFragment;
import com.tortero.store.presentation.view.home.new_main.NewHomeFragment;
import com.tortero.store.presentation.view.home.new_main.NewZeroBuyFragment;
import com.tortero.store.presentation.view.personcenter.OldAdressActivity;
import com.tortero.store.presentation.view.selfsupport.RefundActivity;
import com.tortero.store.presentation.view.selfsupport.RefundListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old screens open and show their data when started as the host would; the notification targets hand MainActivity string extras. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void oldScreensOpenAndShowTheirData() throws Exception {
		AppHost.login("晒单人");
		// These three have no assertion: setup takes each through create, start and resume with no
		// intent, so the test fails only if one of them throws.
		for (Class<? extends Activity> c : Arrays.asList(RectPhotoActivity.class, RefundActivity.class, RefundListActivity.class))
			Robolectric.buildActivity(c).setup();
		// Built with no intent, and checked straight after setup with no wait: the decor view's
		// text must already include 收货地址.
		assertTrue(AppHost.texts(Robolectric.buildActivity(OldAdressActivity.class).setup().get().getWindow().getDecorView()).contains("收货地址"));
		View menu = PhotoWallTest.hosted(new SlidingFragment());
		View home = PhotoWallTest.hosted(new NewHomeFragment());
		View zeroBuy = PhotoWallTest.hosted(new NewZeroBuyFragment());
		// One combined condition, so a single 10-second wait covers all three fragments; the menu
		// must show the name logged in above.
		assertTrue(AppHost.runUntil(() -> AppHost.texts(menu).contains("晒单人") && AppHost.texts(home).contains("进口奶粉限时直降")
				&& AppHost.texts(zeroBuy).contains("0元抢奶瓶"), Duration.ofSeconds(10)));
	}

	@Test
	public void notificationTargetsOpenTheMainScreenWithTheExtrasItReads() {
		Intent black = shadowOf(Robolectric.buildActivity(BlackActivity.class).setup().get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), black.getComponent().getClassName());
		// getStringExtra gives null when an extra was put as another type, so these checks also
		// prove the values are passed as strings; the XXXXX key is used as it stands.
		assertEquals("2", black.getStringExtra("XXXXX"));
		assertEquals("2", black.getStringExtra("mtype"));
		Intent zeroBuy = shadowOf(Robolectric.buildActivity(GotoZeroBuyActivity.class).setup().get()).getNextStartedActivity();
		assertEquals("3", zeroBuy.getStringExtra("position"));
		assertEquals("3", zeroBuy.getStringExtra("mtype"));
	}
}
