/*
 * Checks the sign-in reminder end to end under Robolectric: app start must start PollingService
 * and schedule a repeating alarm, and each alarm firing is simulated by tick(), which fires the
 * next scheduled alarm and then runs the service it started through create and startCommand.
 * Notifications are read from the shadow NotificationManager and cancelled between ticks, so each
 * count reflects only the latest run. The second test toggles the settings switch and uses boot()
 * to broadcast boot completion, checking that the service comes back only while the switch is on.
 */
package com.tortero.store.background;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.thread.PollingService;
import com.tortero.store.module.thread.PollingUtils;
import com.tortero.store.presentation.view.personcenter.SettingActivity;
import com.tortero.store.presentation.view.personcenter.SignActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in reminder (PollingService) from app start, its alarm and boot, and the switch that stops it. */
@RunWith(RobolectricTestRunner.class)
public class SignReminderTest {

	/**
	 * Robolectric builds a fresh application for each test and JUnit a fresh instance, so these
	 * shadows see only the services, alarms and notifications of the current test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication host = shadowOf(app);
	private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
	private final ShadowNotificationManager notes = shadowOf(app.getSystemService(NotificationManager.class));

	@BeforeClass
	public static void server() throws Exception {
		AppHost.server();
	}

	@Test
	public void appStartRemindsUntilTheUserHasBeenToSignInToday() throws Exception {
		// The app start itself must already have started the service and set an alarm; a positive
		// interval means the alarm repeats rather than firing once.
		assertEquals(PollingService.class.getName(), host.getNextStartedService().getComponent().getClassName());
		assertTrue(alarms.peekNextScheduledAlarm().interval > 0);

		tick();
		Notification reminder = notes.getAllNotifications().get(0);
		assertEquals(app.getString(R.string.sign_title), reminder.extras.getString(Notification.EXTRA_TITLE));
		// Sending the notification's PendingIntent is what a tap does; the activity it asks for
		// must be SignActivity, marked as coming from a notification.
		reminder.contentIntent.send();
		Intent open = host.getNextStartedActivity();
		assertEquals(SignActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("notification", open.getStringExtra("from"));
		// Cancelling first means a zero count after the next tick proves that run posted nothing.
		app.getSystemService(NotificationManager.class).cancelAll();
		tick(); // a new start of the service on the same day
		assertEquals(0, notes.size());

		// Opening SignActivity with the notification's intent must store a value under
		// POLLING_MESSAGER_KEY; once stored, a later tick must also post nothing.
		Robolectric.buildActivity(SignActivity.class, open).setup();
		assertTrue(AppHost.runUntil(() -> PreferencesUtils.loadPrefString(app, PollingUtils.POLLING_MESSAGER_KEY) != null,
				Duration.ofSeconds(10)));
		app.getSystemService(NotificationManager.class).cancelAll();
		tick();
		assertEquals(0, notes.size());
	}

	@Test
	public void theSettingsSwitchStopsItAndBootStartsItOnlyWhenOn() throws Exception {
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_sign_switch).performClick();
		// Turning the switch off must cancel every scheduled alarm and stop the service.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(PollingService.class.getName(), host.getNextStoppedService().getComponent().getClassName());
		// Clearing the recorded starts makes the null check below depend only on what the boot
		// broadcast starts.
		host.clearStartedServices();
		boot();
		assertNull(host.getNextStartedService());

		// A second click turns the switch back on, after which boot must start the service again.
		settings.findViewById(R.id.setting_sign_switch).performClick();
		host.clearStartedServices();
		boot();
		assertEquals(PollingService.class.getName(), host.getNextStartedService().getComponent().getClassName());
	}

	/** The alarm goes off; the service it starts runs. */
	private void tick() {
		host.clearStartedServices();
		// The shadow only records the service start the alarm causes, so the service is then built
		// and driven by hand.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Robolectric.buildService(PollingService.class, host.getNextStartedService()).create().startCommand(0, 1);
	}

	private void boot() throws InterruptedException {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Lets the app run for 100 ms so the broadcast is handled before the caller checks started
		// services.
		AppHost.run(Duration.ofMillis(100));
	}
}
