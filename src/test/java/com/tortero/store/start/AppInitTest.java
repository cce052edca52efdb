/*
 * Checks what the started application sets up and how its crash handling and usage reporting
 * behave, with the stub server behind AppHost. Each test opens the main screen through AppHost and
 * reads state from it, from library singletons, or from Robolectric's shadows of the log and the
 * alarm service. Crashes are raised on a throwaway thread so they reach the uncaught-exception
 * path, and a temporary SecurityManager turns a process exit into an exception that ends only that
 * thread. The After hook gives queued main-screen work time to run before the next test.
 */
package com.tortero.store.start;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.home.CustomSlideAnimation;
import com.tortero.store.presentation.view.home.fragment.MainFragment;
import com.tortero.store.presentation.view.home.new_main.NewRecommendFragment;
import com.tortero.store.presentation.view.splash.SplashActivity;
import com.tortero.storelibs.libs.core.config.StoreConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App init, crash capture and usage statistics, as the started app has them. */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** Lets the main screen's pending work (redraws, image loads) finish before the next test. */
	@After
	public void settle() throws Exception {
		AppHost.run(Duration.ofSeconds(2));
	}

	@Test
	public void appInitSetsUpFontCachesDatabaseAndLibraries() throws Exception {
		Activity main = AppHost.main();
		TextView tab = (TextView) main.findViewById(R.id.bottom_tabs).findViewById(R.id.vp_tv1);
		// The bottom tab's typeface is checked by its font file path, which Robolectric's typeface
		// shadow keeps as the family name.
		assertEquals("fonts/fzltxhjw.ttf", shadowOf(tab.getTypeface()).getFontDescription().getFamilyName());
		assertNotNull(LblmApplication.getQikeDatabaseProvider());
		assertNotNull(StoreConfig.getInstance().getDiskCache());
		assertNotNull(StoreConfig.getInstance().getMemoryCache());
		assertTrue(ImageLoader.getInstance().isInited());
		// Init success is read back from the application's log tag as a message containing
		// onSuccess.
		assertTrue(ShadowLog.getLogsForTag("LblmApplication").stream().anyMatch(l -> l.msg.contains("onSuccess")));
	}

	@Test
	public void crashFinishesAllScreensAndAParcelCrashRestartsTheSplash() throws Exception {
		Activity main = AppHost.main();
		// An ordinary exception finishes the open screens but, as the next assertion shows,
		// schedules no restart.
		crash(new IllegalStateException("boom"));
		assertTrue(main.isFinishing());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertEquals(0, restarts(alarms));

		SecurityManager host = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() { // the process exit is the host's to refuse here
			// Allowing every other permission keeps the finally block able to put the previous
			// manager back.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Any System.exit reached during the crash throws here, which ends only the
				// crashing thread instead of the test JVM.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// This message is the case the test expects to schedule the splash restart.
			crash(new RuntimeException("Parcel: Unmarshalling unknown type code 1677749760 at offset 353"));
		} finally {
			System.setSecurityManager(host);
		}
		// Exactly one restart alarm: the earlier ordinary crash added none and this crash added
		// one.
		assertEquals(1, restarts(alarms));
	}

	/** The alarms set to reopen the splash screen. */
	private static long restarts(AlarmManager alarms) {
		// Alarms without a PendingIntent are skipped before their saved intent is read; the rest
		// count only when that intent targets the splash screen.
		return shadowOf(alarms).getScheduledAlarms().stream().filter(a -> a.operation != null
				&& SplashActivity.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())).count();
	}

	/**
	 * Throwing from a new thread sends the exception to the default uncaught-exception handler on
	 * that thread; join returns after the handler has run, since it runs before the thread ends.
	 */
	private static void crash(RuntimeException ex) throws InterruptedException {
		Thread t = new Thread(() -> {
			throw ex;
		});
		t.start();
		t.join();
	}

	@Test
	public void mainScreenReportsItsSessionAndPages() throws Exception {
		AppHost.main();
		AppHost.start(AppHost.launcher()); // a later start opens the main screen with the slide animation
		AppHost.next();
		// Reporting calls are read back as log messages under the MobclickAgent tag, each naming
		// the call and the screen or page class.
		List<String> sent = ShadowLog.getLogsForTag("MobclickAgent").stream().map(l -> l.msg).collect(Collectors.toList());
		assertTrue(sent.toString(), sent.contains("onResume " + CustomSlideAnimation.class.getName()));
		assertTrue(sent.contains("onPageStart " + MainFragment.class.getName()));
		assertTrue(sent.contains("onPageStart " + NewRecommendFragment.class.getName()));
		assertFalse(sent.contains("onPause " + CustomSlideAnimation.class.getName()));
	}
}
