package com.tortero.store.services;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** The pager's page of its current item (the pager scrolls only when drawn). */
	private static View page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
		return pager;
	}

	/** The first tab lists what the user earned (signing in with QQ gives points); the exchange tab lists an exchanged good waiting for shipping, which opens its page. */
	@Test
	public void myPoints() throws Exception {
		User user = AppHost.login();
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4); // 我的
		AppHost.server().exchangeScore(user.getId(), 2001); // made on the points mall's web page, which the app only shows; shipped 5 s later
		Activity score = AppHost.open(main, R.id.myscore);
		AppHost.runUntil(() -> AppHost.texts(score).contains("+10积分"), Duration.ofSeconds(10));
		String shown = AppHost.texts(score);
		assertTrue(shown, shown.contains("积分明细") && shown.contains("绑定QQ") && shown.contains("+10积分"));

		AppHost.withText(score.getWindow().getDecorView(), score.getString(R.string.changescore)).performClick();
		ViewPager pager = score.findViewById(R.id.pager);
		AppHost.runUntil(() -> AppHost.textsOf(page(pager)).contains("婴儿湿巾一包"), Duration.ofSeconds(10));
		shown = AppHost.textsOf(page(pager));
		assertTrue(shown, shown.contains("待发货...") && shown.contains("100积分"));
		View title = AppHost.withText(page(pager), "婴儿湿巾一包");
		while (title.getId() != R.id.time_content) title = (View) title.getParent();
		title.performClick();
		Intent details = shadowOf(score.getApplication()).getNextStartedActivity();
		assertNotNull(details);
		assertEquals(3, details.getIntExtra("hom_details_type", 0));
		assertTrue(details.getStringExtra("hom_details_url").endsWith("page/score/2001"));
	}
}
