/*
 * Opens CustomSlideAnimation twice. Once the package's versionCode is set to 1, it waits for the
 * 下载成功 toast and a non-empty package under cache/yyb. Once the version is left as installed, there
 * must be no toast and no yyb directory.
 */
package com.tortero.store.background;

import android.app.Application;

import com.tortero.store.AppHost;
import com.tortero.store.presentation.view.home.CustomSlideAnimation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's self-update listener, against the version the server stand-in knows. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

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
	public void anOldVersionDownloadsTheNewPackageWhenTheMainScreenOpens() throws Exception {
		// Setting the installed package info's versionCode to 1 makes the running app count as
		// older than the server's version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		Robolectric.buildActivity(CustomSlideAnimation.class).setup();
		// The download runs in the background, so the toast is polled for up to 10 seconds.
		assertTrue(AppHost.runUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
		assertTrue(new File(app.getCacheDir(), "yyb/app-3.0.0.apk").length() > 0);
	}

	@Test
	public void theCurrentVersionDownloadsNothing() throws Exception {
		Robolectric.buildActivity(CustomSlideAnimation.class).setup();
		// Two seconds of clock give any update check time to act. The toast must then still be
		// null, meaning none was shown in this test.
		AppHost.run(Duration.ofSeconds(2));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(new File(app.getCacheDir(), "yyb").exists());
	}
}
