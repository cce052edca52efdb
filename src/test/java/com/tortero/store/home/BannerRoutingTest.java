package com.tortero.store.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class BannerRoutingTest {

	/** Each home banner, gallery image, fixed ad and entry opens the screen its positionId names. */
	@Test
	public void homeAdsOpenTheScreensTheirPositionNames() throws Exception {
		Activity main = AppHost.main();
		View home = main.findViewById(R.id.rotate_header_scroll_view);
		TextView title = home.findViewById(R.id.banner_bottom_title);
		AppHost.runUntil(() -> title.length() > 0, Duration.ofSeconds(20));

		tapBanner(home, "奶粉直降"); // the first top banner, positionId 1
		assertEquals(7, open("HomeDetailsActivity").getIntExtra("hom_details_type", -1));

		((ViewGroup) ((ViewGroup) home.findViewById(R.id.custom_gallery)).getChildAt(0)).getChildAt(1).performClick(); // 婴儿用品, 4
		assertEquals("婴儿用品", open("SearchActivity").getStringExtra("search"));
		home.findViewById(R.id.img1).performClick(); // 发现好物, 12
		open("FindListActivity");
		AppHost.tapItem((GridView) home.findViewById(R.id.entry), "奶粉"); // 13
		open("DiaperAndPowerActivity");
	}

	/** Taps the top banner in sight, which must be the one with the title. */
	private static void tapBanner(View home, String title) {
		ViewPager banner = (ViewPager) home.findViewById(R.id.banner_viewpager);
		assertEquals(title, ((TextView) home.findViewById(R.id.banner_bottom_title)).getText().toString());
		for (int i = 0; i < banner.getChildCount(); i++)
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
	}

	/** Starts the screen the tap asked for, checks its class and shows it; its intent. */
	private static Intent open(String screen) throws Exception {
		Intent intent = AppHost.started();
		assertNotNull(screen + " not opened", intent);
		Activity a = AppHost.start(intent);
		assertEquals(screen, a.getClass().getSimpleName());
		AppHost.run(Duration.ofSeconds(1));
		a.finish();
		AppHost.run(Duration.ofSeconds(1)); // past the fast-double-click guard
		return intent;
	}
}
