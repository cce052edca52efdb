package com.tortero.store.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.view.details.HomeDetailsActivity;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.home.MainActivity;
import com.tortero.store.presentation.view.home.ZerobuyActivity;
import com.tortero.store.presentation.view.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A link's data handed by the splash screen to the main screen, which opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** Starts the app with the link as a browser would (the manifest routes it to the splash) and returns the main screen. */
	private static Activity open(String query) throws Exception {
		Uri link = Uri.parse("link://open?" + query);
		Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
		// Resolving through the package manager checks the manifest's intent filter rather than
		// naming the class directly.
		ActivityInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
		assertEquals(SplashActivity.class.getName(), to.name);
		// The resolved component is set explicitly so AppHost starts that exact activity.
		Activity splash = AppHost.start(view.setClassName(to.packageName, to.name));
		assertTrue(splash.isFinishing());
		Intent main = AppHost.started();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The main screen's intent carries the original link, unchanged, as its data.
		assertEquals(link, main.getData());
		return AppHost.start(main);
	}

	@Test
	public void linkOpensThePageItNames() throws Exception {
		// Uri.encode keeps the page URL, with its own colon and slashes, as a single query value.
		open("positionid=0&detailUrl=" + Uri.encode(System.getProperty("store.server") + "page/act/9201") + "&title=活动&adClass=0");
		// Position 0 opens the named page in OtherDetailActivity with its URL and title as extras.
		Intent page = AppHost.started();
		assertEquals(OtherDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(System.getProperty("store.server") + "page/act/9201", page.getStringExtra(ActivityUtil.OTHER_DETAIL_URL));
		assertEquals("活动", page.getStringExtra(ActivityUtil.OTHER_DETAIL_NAME));
	}

	@Test
	public void eachPositionOpensItsScreen() throws Exception {
		String page = System.getProperty("store.server") + "page/act/9201";
		// Positions 1 to 3 each open HomeDetailsActivity, whose web view loads a URL beginning
		// with the page; only the prefix is checked.
		for (int p = 1; p <= 3; p++) {
			open("positionid=" + p + "&detailUrl=" + Uri.encode(page) + "&title=活动");
			Intent details = AppHost.started();
			assertEquals(HomeDetailsActivity.class.getName(), details.getComponent().getClassName());
			Activity shown = AppHost.start(details);
			String loaded = shadowOf((WebView) shown.findViewById(R.id.home_details_webview)).getLastLoadedUrl();
			assertTrue(loaded, loaded.startsWith(page));
		}

		// Positions 4 and 5 stay on the main screen and pick a page: 5 gives page 2, 4 with
		// adClass 100 gives page 1, and 4 alone gives page 0.
		assertEquals(2, ((ViewPager) open("positionid=5").findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(1, ((ViewPager) open("positionid=4&adClass=100").findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(0, ((ViewPager) open("positionid=4").findViewById(R.id.viewpager)).getCurrentItem());
		// Position 6 starts ZerobuyActivity.
		open("positionid=6");
		assertEquals(ZerobuyActivity.class.getName(), AppHost.started().getComponent().getClassName());
		// A positionid with no value leaves page 0 showing and starts nothing afterwards.
		assertEquals(0, ((ViewPager) open("positionid=").findViewById(R.id.viewpager)).getCurrentItem());
		assertNull(AppHost.started());
	}
}
