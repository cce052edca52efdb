/*
 * Drives the home detail page through a collect round trip. A fixed ad on the main screen yields
 * the detail intent, and the test builds the page from it by hand. The first collect tap is made
 * while signed out and must start a login screen. After signing in between pause and resume, each
 * later tap toggles the collect mark that the app's local database keeps under the page's detail
 * URL. The test polls that mark through collected until the reply lands.
 */
package com.tortero.store.home;

import android.app.Activity;
import android.content.Intent;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.CollectNativeDto;
import com.tortero.store.presentation.model.dto.HomeBannerListDto;
import com.tortero.store.presentation.view.details.HomeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeDetailsTest {

	/** The detail page asks for login before a collect; signed in, collect and uncollect reach the server and set the local mark. */
	@Test
	public void detailPageCollectsAfterLogin() throws Exception {
		Activity main = AppHost.main();
		main.findViewById(R.id.img2).performClick(); // fixed ad 妈妈经验, positionId 3
		Intent intent = AppHost.started();
		// AppHost.started hands back the intent without launching it, so the page is built from it
		// here. The controller is kept so the test can pause, stop, restart and resume the same
		// instance later.
		ActivityController<HomeDetailsActivity> page = Robolectric.buildActivity(HomeDetailsActivity.class, intent).setup();
		Activity detail = page.get();
		AppHost.run(Duration.ofSeconds(1));
		// The detail URL is the key the collect mark is stored under, so it is read from the same
		// serialized dto the page was given.
		String url = ((HomeBannerListDto) intent.getSerializableExtra("hom_details_dto")).getDetailUrl();

		detail.findViewById(R.id.home_detail_collect).performClick();
		Intent login = AppHost.started();
		assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().endsWith("LoginActivity"));

		// The page goes through stop and restart around the login, as it would when the login
		// screen covers it and then closes.
		page.pause().stop();
		AppHost.login(); // on the login screen
		page.restart().resume();
		detail.findViewById(R.id.home_detail_collect).performClick();
		// Polls because the mark is set only after the server answers; collected gives -1 while no
		// row exists yet, so waiting for 1 also waits for the row.
		AppHost.runUntil(() -> collected(url) == 1, Duration.ofSeconds(20));
		assertEquals(1, LblmApplication.getQikeDatabaseProvider().query(CollectNativeDto.class, url).getCollect());
		detail.findViewById(R.id.home_detail_collect).performClick();
		// The second tap uncollects: the row stays and its mark returns to 0, not -1.
		AppHost.runUntil(() -> collected(url) == 0, Duration.ofSeconds(20));
		assertEquals(0, LblmApplication.getQikeDatabaseProvider().query(CollectNativeDto.class, url).getCollect());
	}

	/** The local collect mark of the page, -1 if none. */
	private static int collected(String url) {
		// Looks up by URL key; the result is null before the first collect of that page.
		CollectNativeDto mark = LblmApplication.getQikeDatabaseProvider().query(CollectNativeDto.class, url);
		return mark == null ? -1 : mark.getCollect();
	}
}
