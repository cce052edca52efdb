/*
 * Enters the logged-in user in the 0元购 item with id 7002 through PostPresenter, so that a prize
 * exists. It then opens My Prizes from the person-center tab, checks the item and its draw state
 * text, and taps it to check the page it starts.
 */
package com.tortero.store.activity;

import android.app.Activity;
import android.content.Intent;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.personcenter.MyPrizeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My prizes from the person center, with the draw state, and a prize's page. */
@RunWith(RobolectricTestRunner.class)
public class PrizeTest {

	@BeforeClass
	public static void host() throws Exception {
		// Runs once, before any test of the class.
		AppHost.server();
	}

	@Test
	public void prizesToPage() throws Exception {
		User user = AppHost.login();
		enter(user, 7002L); // the user's entry in the running 0元购 (made on its web page)
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4);
		// The prize entry is on the person-center tab chosen just above.
		main.findViewById(R.id.myprize).performClick();
		Activity prizes = AppHost.next();
		assertTrue(prizes instanceof MyPrizeActivity);
		assertTrue(AppHost.shows(prizes, "0元抢奶瓶"));
		// 开奖中 is the draw state shown for an entry that has not yet been drawn.
		assertTrue(AppHost.texts(prizes).contains("开奖中"));
		AppHost.tap(prizes.getWindow().getDecorView(), "0元抢奶瓶");
		// Only the started intent is checked; the page is not built.
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OtherDetailActivity.class.getName(), page.getComponent().getClassName());
		// The page URL must end with the same id that was entered above.
		assertTrue(page.getStringExtra(ActivityUtil.OTHER_DETAIL_URL).endsWith("page/zerobuy/7002"));
	}

	/**
	 * Posts the entry and blocks until the callback reports status code 0. onErrer leaves the flag
	 * false, so a failed request ends in a failed assertion after 30 seconds. The flag is an
	 * AtomicBoolean so that the callback can set it while runUntil reads it.
	 */
	private static void enter(User user, long aid) throws InterruptedException {
		final AtomicBoolean done = new AtomicBoolean();
		new PostPresenter(RuntimeEnvironment.getApplication(), new BaseCallbackPresenter() {
			public boolean callbackResult(Object data, Page page, Status status) {
				done.set(status.getCode() == 0);
				return false;
			}

			public void onErrer(int code, String msg) {
			}
		}, "http://api.shop.example/rest/act/remind/set", OtherDetailActivity.OTHER_TYPE).startZerobuy(aid, user.getId());
		assertTrue(AppHost.runUntil(done::get, Duration.ofSeconds(30)));
	}
}
