/*
 * Exercises the push path. The registration id is sent as umeng_device_token in the common request
 * parameters. A custom delivery shows its text as a toast, and a notification is posted with the
 * app's notification_view layout; clicking it shows its custom text. The settings switch turns
 * delivery off, so the next delivery returns false, and back on, after which the token is stored
 * in preferences. message builds the a_2 values that both tests deliver.
 */
package com.tortero.store.background;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.network.CommonalityParams;
import com.tortero.store.presentation.view.personcenter.SettingActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.a.a_2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages through the push stand-in, the device token every request sends, and the settings switch. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Read per test instance, since each test runs on its own application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		AppHost.server();
	}

	@Test
	public void messagesShowAndEveryRequestSendsTheDeviceToken() throws Exception {
		String token = UmengRegistrar.getRegistrationId(app);
		assertNotNull(token);
		// The parameters built for a request path carry the same registration id under
		// umeng_device_token.
		assertEquals(token, new CommonalityParams().initGeneralParams("rest/init/brand", new HashMap<>()).get("umeng_device_token"));

		// A delivery accepted while push is on returns true. Running 100 ms of clock lets the
		// toast be posted.
		assertTrue(PushAgent.deliverCustomMessage(app, message(0, "", "", "新品上架")));
		AppHost.run(Duration.ofMillis(100));
		assertEquals("新品上架", ShadowToast.getTextOfLatestToast());

		// The same value is delivered and then clicked, so the click sees the same fields.
		a_2 note = message(1, "限时特价", "奶粉直降50元", "去看看");
		PushAgent.deliverNotification(app, note);
		// The first notification posted in this test is the one just delivered.
		Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals(R.layout.notification_view, posted.contentView.getLayoutId());
		// Applying the RemoteViews into a parent inflates them, so their text views can be read.
		View shown = posted.contentView.apply(app, new FrameLayout(app));
		assertEquals("限时特价", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("奶粉直降50元", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());

		// Clicking shows the value passed as the fourth argument as a toast.
		PushAgent.clickNotification(app, note);
		assertEquals("去看看", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSettingsSwitchTurnsPushOffAndOnAndStoresTheToken() throws Exception {
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The first tap on the switch turns push off, so the delivery below is refused.
		settings.findViewById(R.id.setting_message_switch).performClick();
		assertFalse(PushAgent.deliverCustomMessage(app, message(0, "", "", "关掉后收不到")));

		// The second tap turns push back on. It also saves the registration id under
		// umeng_device_token in preferences.
		settings.findViewById(R.id.setting_message_switch).performClick();
		assertTrue(PushAgent.deliverCustomMessage(app, message(0, "", "", "又能收到")));
		assertEquals(UmengRegistrar.getRegistrationId(app), PreferencesUtils.loadPrefString(app, "umeng_device_token"));
	}

	/**
	 * Creates an a_2 and sets its fields x, k, l and r from the four arguments, in that order.
	 */
	private static a_2 message(int style, String title, String text, String custom) {
		a_2 msg = new a_2();
		msg.x = style;
		msg.k = title;
		msg.l = text;
		msg.r = custom;
		return msg;
	}
}
