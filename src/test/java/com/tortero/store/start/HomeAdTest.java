/*
 * Tests the home ad pop-up over the main screen, whose server data the class comment names. The
 * first test counts the pop-up's shows across one normal open and three later starts, each later
 * start building a new main screen, and checks that the ad's image opens its page. The second test
 * starts the app through BlackActivity and checks that the main screen lands on page 2 with no
 * pop-up.
 */
package com.tortero.store.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.BlackActivity;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.view.details.OtherDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home ad pop-up (rest/act/hpRemind), shown up to limitNum times per ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** Opens the main screen again, as a later start does, and waits for the ad pop-up. */
	private static Activity reopen() throws Exception {
		AppHost.start(AppHost.launcher());
		Activity main = AppHost.next();
		// The wait's result is ignored: once the limit is reached the pop-up never shows, so the
		// call runs its full five seconds and the caller asserts on what is shown.
		AppHost.runUntil(() -> main.findViewById(R.id.home_rl).isShown(), Duration.ofSeconds(5));
		return main;
	}

	@Test
	public void adShowsUpToItsLimitAndOpensItsPage() throws Exception {
		Activity first = AppHost.main(); // the seed's ad has limitNum 3
		// Result ignored here; the next assertion checks the pop-up.
		AppHost.runUntil(() -> first.findViewById(R.id.home_rl).isShown(), Duration.ofSeconds(20));
		Activity main = first;
		assertTrue(main.findViewById(R.id.home_rl).isShown());
		assertEquals("新人专享试用", ((TextView) main.findViewById(R.id.content_title2)).getText().toString());
		// Closing hides it on this screen only; the next start counts as the second show.
		main.findViewById(R.id.home_ad_close).performClick();
		assertFalse(main.findViewById(R.id.home_rl).isShown());

		main = reopen();
		assertTrue(main.findViewById(R.id.home_rl).isShown());
		// Tapping the ad image opens its page in OtherDetailActivity with a URL ending in
		// page/act/9201.
		main.findViewById(R.id.home_ad_img1).performClick();
		Intent page = AppHost.started();
		assertEquals(OtherDetailActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra(ActivityUtil.OTHER_DETAIL_URL).endsWith("page/act/9201"));

		// With shows 1 and 2 above and limitNum 3, this third start still shows the pop-up and the
		// fourth start does not.
		assertTrue(reopen().findViewById(R.id.home_rl).isShown());
		assertFalse(reopen().findViewById(R.id.home_rl).isShown());
	}

	@Test
	public void blackScreenOpensThePointsMallWithoutTheAd() throws Exception {
		AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BlackActivity.class));
		Activity main = AppHost.next();
		// Two seconds let the main screen's startup work run before the pager and the pop-up are
		// checked.
		AppHost.run(Duration.ofSeconds(2));
		assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		assertFalse(main.findViewById(R.id.home_rl).isShown());
	}
}
