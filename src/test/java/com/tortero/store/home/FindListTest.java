/*
 * Walks from the home screen to the discover list and checks that each of the three pager pages
 * shows its row and that a row was saved to the local database. It then opens that row's detail
 * page, praises it and goes back. The row view is found before leaving and read again after
 * returning, so the test passes only if that same view's praise count goes from 5 to 6.
 */
package com.tortero.store.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.RecommendDto;
import com.tortero.store.presentation.view.details.HomeDetailsActivity;
import com.tortero.store.presentation.view.home.FindListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FindListTest {

	/** The discount block opens the discover list; its three tabs list their rows (saved locally); a praise on a row's detail page shows in the row on return. */
	@Test
	public void discoverListShowsTabsAndUpdatesPraiseOnReturn() throws Exception {
		Activity main = AppHost.main();
		AppHost.login();
		main.findViewById(R.id.rl_zhekou).performClick();
		Activity find = AppHost.next();
		assertEquals(FindListActivity.class, find.getClass());
		ViewPager pager = (ViewPager) find.findViewById(R.id.main_pager);
		// Waits for the third tab's row, then checks each page by its index in the pager.
		AppHost.runUntil(() -> AppHost.withText(pager, "三款纸尿裤实测") != null, Duration.ofSeconds(20));
		assertNotNull(AppHost.withText(pager.getChildAt(0), "纸尿裤买二送一")); // 推荐
		assertNotNull(AppHost.withText(pager.getChildAt(1), "德国奶粉直邮")); // 海淘
		assertNotNull(AppHost.withText(pager.getChildAt(2), "三款纸尿裤实测")); // 经验
		assertEquals("纸尿裤买二送一", LblmApplication.getQikeDatabaseProvider().query(RecommendDto.class, 1002L).getTitle());

		AdapterView<?> list = (AdapterView<?>) pager.getChildAt(0).findViewById(R.id.listView);
		View row = AppHost.withText(list, "纸尿裤买二送一");
		while (row.getParent() != list) row = (View) row.getParent();
		assertEquals("5", ((android.widget.TextView) row.findViewById(R.id.home_item_appraise)).getText().toString());
		AppHost.tapItem(list, "纸尿裤买二送一");
		Activity detail = AppHost.next();
		assertEquals(HomeDetailsActivity.class, detail.getClass());
		detail.findViewById(R.id.home_detail_praise).performClick();
		// Two seconds let the praise request finish before going back.
		AppHost.run(Duration.ofSeconds(2));
		detail.findViewById(R.id.home_sliding_btn).performClick(); // back
		android.widget.TextView praise = row.findViewById(R.id.home_item_appraise);
		// Reads the view held from before leaving, so only an update of that row can satisfy the
		// wait.
		AppHost.runUntil(() -> "6".contentEquals(praise.getText()), Duration.ofSeconds(20));
		assertEquals("6", praise.getText().toString());
	}
}
