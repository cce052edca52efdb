package com.tortero.store.home;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.view.personcenter.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeRecommendTest {

	/** The home tab shows the banners, the entry grid and the discount list; signing in hides the entry's sign badge. */
	@Test
	public void homeShowsAdsAndDiscountsAndHidesSignBadgeAfterSignIn() throws Exception {
		Activity main = AppHost.main();
		View home = main.findViewById(R.id.rotate_header_scroll_view);
		AppHost.runUntil(() -> AppHost.textsOf(home).contains("进口奶粉限时直降") && AppHost.textsOf(home).contains("奶粉直降"), Duration.ofSeconds(20));
		String shown = AppHost.textsOf(home);
		assertTrue(shown, shown.contains("奶粉直降")); // top banner title
		assertTrue(shown, shown.contains("纸尿裤")); // entry grid
		assertTrue(shown, shown.contains("进口奶粉限时直降")); // discount list (rest/hp/zkqb)
		GridView entry = (GridView) main.findViewById(R.id.entry);
		View badge = AppHost.withText(entry, "+5");
		assertTrue("sign badge shown", badge != null);

		AppHost.login(); // reloads the home ads
		AppHost.tapItem(entry, "签到");
		Activity sign = AppHost.next();
		assertEquals(SignActivity.class, sign.getClass());
		AppHost.waitFor(sign, "绑定手机"); // the sign-in page's tasks
		sign.findViewById(R.id.bt_sign_now).performClick();
		AppHost.runUntil(() -> AppHost.withText(entry, "+5") == null, Duration.ofSeconds(20));
		assertEquals(null, AppHost.withText(entry, "+5"));
	}
}
