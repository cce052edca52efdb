package com.tortero.store.activity;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: milk-powder and diaper brands, a brand's page with its stage tabs and sub-families, an item's page. */
@RunWith(RobolectricTestRunner.class)
public class BrandsTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** The page the pager shows. */
	private static View page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
		throw new AssertionError("no page shown");
	}

	@Test
	public void brandPageToItem() throws Exception {
		Activity main = Journey.main();
		Journey.tapItem((AbsListView) main.findViewById(R.id.entry), 0); // 奶粉
		Activity brands = Journey.next();
		assertTrue(brands instanceof DiaperAndPowerActivity);
		assertTrue(Journey.shows(brands, "美滋宝"));

		Journey.tapRow(brands, "美滋宝");
		Activity brand = Journey.next();
		assertTrue(brand instanceof MilkDiaperDetailActivity);
		assertTrue(Journey.shows(brand, "金装1段 800g"));
		assertTrue(Journey.texts(brand).contains("有机1段 900g"));

		Journey.tapText(brand, " 2段 ");
		assertTrue(Journey.shows(brand, "金装2段 800g"));

		brand.findViewById(R.id.tv_right).performClick(); // 筛选: the sub-families
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Journey.tapItem((AbsListView) pop.getContentView().findViewById(R.id.lv_select), 1); // 美滋宝 有机
		assertTrue(Journey.shows(brand, "有机2段 900g", "金装2段 800g")); // the unfiltered page showed both

		Journey.tapText(brand, "有机2段 900g");
		Intent item = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeDetailsActivity.class.getName(), item.getComponent().getClassName());
	}

	/** After a network error the brand list and a stage tab each load again (their first page) on 点击重试. */
	@Test
	public void retryAfterNetworkError() throws Exception {
		Activity main = Journey.main();
		Journey.network(false);
		Journey.tapItem((AbsListView) main.findViewById(R.id.entry), 0);
		Activity brands = Journey.next();
		assertTrue(Journey.shows(brands, "点击重试"));
		Journey.network(true);
		Journey.tapText(brands, "点击重试");
		assertTrue(Journey.shows(brands, "美滋宝"));

		Journey.tapRow(brands, "美滋宝");
		Activity brand = Journey.next();
		assertTrue(Journey.shows(brand, "金装1段 800g"));
		Journey.network(false);
		Journey.tapText(brand, " 2段 ");
		ViewPager stages = (ViewPager) brand.findViewById(R.id.classify_pager);
		assertTrue(AppHost.runUntil(() -> Journey.withText(page(stages), "点击重试") != null, Duration.ofSeconds(30)));
		Journey.network(true);
		Journey.tapText(page(stages), "点击重试");
		assertTrue(Journey.shows(brand, "金装2段 800g"));
	}
}
