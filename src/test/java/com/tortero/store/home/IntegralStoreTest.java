/*
 * Checks the points mall tab of the main screen, then follows two paths out of it. After switching
 * the view pager to the mall, the test waits until text from both the banner and the gift list is
 * shown, then checks the entry row. It then opens a gift row to the detail page and the points
 * button to the rules page.
 */
package com.tortero.store.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.view.details.HomeDetailsActivity;
import com.tortero.store.presentation.view.personcenter.SignFocusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntegralStoreTest {

	/** The points mall tab shows its banners, entries and gifts; a gift opens its exchange page, 我的积分 the points rules page. */
	@Test
	public void pointsMallListsGiftsAndOpensThem() throws Exception {
		Activity main = AppHost.main();
		AppHost.tap(main.findViewById(R.id.mainviewpager), "福利社");
		View mall = main.findViewById(R.id.integral_fragment_list);
		// Both texts are awaited because either part may be drawn first, and the asserts below
		// read one snapshot.
		AppHost.runUntil(() -> AppHost.textsOf(mall).contains("奶瓶刷") && AppHost.textsOf(mall).contains("我的礼品"), Duration.ofSeconds(20));
		String shown = AppHost.textsOf(mall);
		assertTrue(shown, shown.contains("我的礼品")); // banner (rest/hp/fls)
		assertTrue(shown, shown.contains("试用")); // entries
		// The fifth entry slot stays hidden when four entries are shown.
		assertEquals(View.GONE, mall.findViewById(R.id.ll5).getVisibility()); // four entries only
		assertTrue(shown, shown.contains("奶瓶刷")); // gift list (rest/score/list)

		AppHost.tap(mall, "奶瓶刷");
		Intent gift = AppHost.started();
		assertEquals(HomeDetailsActivity.class.getName(), gift.getComponent().getClassName());
		// Type 3 is the extra a gift row passes; the intent is only captured, so the page is
		// started from it on the next line.
		assertEquals(3, gift.getIntExtra("hom_details_type", -1));
		Activity page = AppHost.start(gift);
		AppHost.run(Duration.ofSeconds(1));

		// The mall view is still the one held from the main screen, so its button can be tapped
		// after the gift page started.
		mall.findViewById(R.id.fuli_jifen).performClick();
		Activity rules = AppHost.next();
		assertEquals(SignFocusActivity.class, rules.getClass());
		AppHost.run(Duration.ofSeconds(1));
	}
}
