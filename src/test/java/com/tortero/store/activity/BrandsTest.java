/*
 * Walks the brand flow from the main screen's entry list: the milk-powder brand list, one brand's
 * page with its stage tabs in a ViewPager and a sub-family filter popup, and then an item page. A
 * second test switches the shadow ConnectivityManager's active network off and on, so that each
 * level shows 点击重试 and then loads on retry. A third test builds the brand screen on its diaper tab
 * and recreates it. page and network are the shared helpers.
 */
package com.tortero.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.view.details.HomeDetailsActivity;
import com.tortero.store.presentation.view.home.DiaperAndPowerActivity;
import com.tortero.store.presentation.view.home.MilkDiaperDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Milk-powder and diaper brands, a brand's page with its stage tabs and sub-families, an item's page. */
@RunWith(RobolectricTestRunner.class)
public class BrandsTest {

	/**
	 * Runs once, before any test of the class.
	 */
	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** The page the pager shows. */
	private static View page(ViewPager pager) {
		// A ViewPager places page i at left i × width, so the shown page is the child whose left
		// equals currentItem × width. For example, with a width of 480 and current item 1, the
		// child at left 480 is returned. If no child matches, for example before layout, the test
		// fails.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
		throw new AssertionError("no page shown");
	}

	/** Switches the device's network on or off. */
	private static void network(boolean on) {
		// With on, the active network is a connected Wi-Fi NetworkInfo. With off, there is no
		// active network at all.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void brandPageToItem() throws Exception {
		Activity main = AppHost.main();
		AppHost.tapItem((AbsListView) main.findViewById(R.id.entry), 0); // 奶粉
		Activity brands = AppHost.next();
		assertTrue(brands instanceof DiaperAndPowerActivity);
		assertTrue(AppHost.shows(brands, "美滋宝"));

		// The brand is found by its text anywhere in the list screen's window.
		AppHost.tapItem(brands.getWindow().getDecorView(), "美滋宝");
		Activity brand = AppHost.next();
		assertTrue(brand instanceof MilkDiaperDetailActivity);
		assertTrue(AppHost.shows(brand, "金装1段 800g"));
		assertTrue(AppHost.texts(brand).contains("有机1段 900g"));

		// The stage tab label is matched with the spaces around it.
		AppHost.tap(brand.getWindow().getDecorView(), " 2段 ");
		assertTrue(AppHost.shows(brand, "金装2段 800g"));

		brand.findViewById(R.id.tv_right).performClick(); // 筛选: the sub-families
		// The filter opens a PopupWindow, read as the latest one from the application's shadow.
		// Its list row 1 is chosen.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tapItem((AbsListView) pop.getContentView().findViewById(R.id.lv_select), 1); // 美滋宝 有机
		// frames waits up to 20 seconds for the filtered list, in which the organic item is
		// present and the gold item is gone.
		assertTrue(AppHost.frames(brand, () -> AppHost.texts(brand).contains("有机2段 900g") && !AppHost.texts(brand).contains("金装2段 800g"),
				Duration.ofSeconds(20))); // the unfiltered page showed both

		AppHost.tap(brand.getWindow().getDecorView(), "有机2段 900g");
		// Only the started intent is checked; the item activity is not built.
		Intent item = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeDetailsActivity.class.getName(), item.getComponent().getClassName());
	}

	/** After a network error the brand list, a brand's page and a stage tab each load again (their first page) on 点击重试. */
	@Test
	public void retryAfterNetworkError() throws Exception {
		Activity main = AppHost.main();
		// The network goes off before the entry tap, so the brand list's first load fails.
		network(false);
		AppHost.tapItem((AbsListView) main.findViewById(R.id.entry), 0);
		Activity brands = AppHost.next();
		assertTrue(AppHost.shows(brands, "点击重试"));
		// The network must be back before the retry tap, or the retry would fail again.
		network(true);
		AppHost.tap(brands.getWindow().getDecorView(), "点击重试");
		assertTrue(AppHost.shows(brands, "美滋宝"));

		network(false);
		AppHost.tapItem(brands.getWindow().getDecorView(), "美滋宝");
		Activity brand = AppHost.next();
		assertTrue(AppHost.shows(brand, "点击重试"));
		network(true);
		AppHost.tap(brand.getWindow().getDecorView(), "点击重试");
		assertTrue(AppHost.shows(brand, "金装1段 800g"));
		// With the network off, switching stage tabs makes the error show inside that tab's page
		// and not across the screen. That is why it is searched in page(stages) and polled for up
		// to 30 seconds.
		network(false);
		AppHost.tap(brand.getWindow().getDecorView(), " 2段 ");
		ViewPager stages = (ViewPager) brand.findViewById(R.id.classify_pager);
		assertTrue(AppHost.runUntil(() -> AppHost.withText(page(stages), "点击重试") != null, Duration.ofSeconds(30)));
		network(true);
		AppHost.tap(page(stages), "点击重试");
		assertTrue(AppHost.shows(brand, "金装2段 800g"));
	}

	/** The brand screen made again by the system (as after a restart) still lists diapers on the diaper tab. */
	@Test
	public void diaperTabAfterRestore() throws Exception {
		// The "current" extra of "1" opens the diaper tab. recreate rebuilds the activity as the
		// system would, and 花妈 must show both before and after.
		Intent diapers = new Intent(RuntimeEnvironment.getApplication(), DiaperAndPowerActivity.class).putExtra("current", "1");
		ActivityController<DiaperAndPowerActivity> brands = Robolectric.buildActivity(DiaperAndPowerActivity.class, diapers).setup();
		assertTrue(AppHost.shows(brands.get(), "花妈"));
		brands.recreate();
		assertTrue(AppHost.shows(brands.get(), "花妈"));
	}
}
