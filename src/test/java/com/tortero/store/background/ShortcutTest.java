/*
 * Launches SplashActivity twice as the launcher would and counts the install-shortcut broadcasts.
 * After both launches there must be exactly one, named app_name and opening the splash screen. A
 * second test calls changeIcon on the main screen and expects exactly one launcher entry for the
 * package, the splash alias ending in "-11".
 */
package com.tortero.store.background;

import android.app.Application;
import android.content.Intent;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.view.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The first start asks the launcher for a home-screen shortcut to the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

	/**
	 * Read per test instance, since each test runs on its own application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs once, before any test of the class.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppHost.server();
	}

	@Test
	public void onlyTheFirstStartAsksForTheShortcut() throws Exception {
		launch();
		List<Intent> asked = shortcutRequests();
		// Exactly one request after the first launch, carrying the app name and an intent that
		// opens SplashActivity.
		assertEquals(1, asked.size());
		assertEquals(app.getString(R.string.app_name), asked.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent opens = asked.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

		launch();
		// A second launch adds no request, so the first-start state lasts beyond a single activity
		// instance.
		assertEquals(1, shortcutRequests().size());
	}

	/** Switching the icon leaves the alias it names as the launcher entry. */
	@Test
	public void changedIconKeepsALauncherEntry() throws Exception {
		((com.tortero.store.presentation.view.home.MainActivity) AppHost.main()).changeIcon();
		// Only launcher activities of this package are queried. After changeIcon they must resolve
		// to exactly one entry, the alias.
		List<android.content.pm.ResolveInfo> entries = app.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
		assertEquals(1, entries.size());
		assertEquals(SplashActivity.class.getName() + "-11", entries.get(0).activityInfo.name);
	}

	private void launch() {
		// ACTION_MAIN with CATEGORY_LAUNCHER is the intent a launcher start sends.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
		Robolectric.buildActivity(SplashActivity.class, intent).setup();
	}

	private List<Intent> shortcutRequests() {
		// All broadcasts sent so far are filtered by the install-shortcut action, so the count
		// grows only with new requests.
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).collect(Collectors.toList());
	}
}
