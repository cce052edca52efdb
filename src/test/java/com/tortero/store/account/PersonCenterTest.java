/*
 * Tests MainActivity's person-center tab (ll4) for a member and for a guest. For a member, the tab
 * must show a score of "10" and the nick, show function_btnl, and open LoginSettingActivity with
 * key 0 from right_arrow. For a guest, showing the tab must start LoginActivity, and the tab must
 * show the no-login name and a score of "0". Tapping myorder must raise the register toast and
 * start LoginActivity again.
 */
package com.tortero.store.account;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.home.MainActivity;
import com.tortero.store.presentation.view.userCentre.login.LoginActivity;
import com.tortero.store.presentation.view.userCentre.login.LoginSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person center tab, for a member and for a guest. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/**
	 * Each test builds its own MainActivity after setting the login state, so the screen reads
	 * that state while it is created.
	 */
	private static MainActivity main(Application app) {
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
	}

	@Test
	public void memberSeesNickAndPointsAndOpensProfile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		User user = AppHost.login("小美");
		MainActivity main = main(app);
		AppHost.tab(main, R.id.ll4);
				// Both views are looked up once; the lambda below reads their text on each poll.
				TextView score = (TextView) main.findViewById(R.id.person_center_score), name = (TextView) main.findViewById(R.id.person_name);
		// the QQ login earned the QQ task's points: rest/user/getUserIntegral, then the user is issued to the page
		assertTrue(AppHost.runUntil(() -> "10".equals(score.getText().toString()) && user.getNick().equals(name.getText().toString()),
				Duration.ofSeconds(10)));
		// Shown for a member; LogoutTest expects it GONE once the user logs out.
		assertEquals(View.VISIBLE, main.findViewById(R.id.function_btnl).getVisibility());

		main.findViewById(R.id.right_arrow).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginSettingActivity.class.getName(), next.getComponent().getClassName());
		// Key 0 is the same profile mode that LoginTest expects after a new WeChat login.
		assertEquals(0, next.getIntExtra(LoginSettingActivity.LOGIN_SETTING_KEY, -1));
	}

	@Test
	public void guestIsSentToLoginFromTabAndItems() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppHost.guest();
		MainActivity main = main(app);
		// Gives startup work time to run before the recorded starts are drained.
		AppHost.run(Duration.ofMillis(500));
		while (shadowOf(app).getNextStartedActivity() != null) ;
		AppHost.tab(main, R.id.ll4);
		AppHost.run(Duration.ofMillis(500));
		// If the tap started nothing this is null and the test fails with an exception.
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
				assertEquals(app.getString(R.string.login_nologin), ((TextView) main.findViewById(R.id.person_name)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.person_center_score)).getText().toString());

		// For a guest, the toast and the login start are both checked right after the click,
		// without waiting.
		main.findViewById(R.id.myorder).performClick();
		assertEquals(app.getString(R.string.public_register_hint), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
