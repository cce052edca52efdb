/*
 * Logs in, shows MainActivity's person-center tab (ll4) and waits for the nick. It then opens
 * SettingActivity through function_btnl and taps logout_btn there. The settings result is never
 * handed back, so the main screen must update by itself: guest name, a score of "0" and a hidden
 * settings button. The current user must also be cleared from both AccountStoreManager and
 * AccountManager, while the stored record stays with islast 0.
 */
package com.tortero.store.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.AccountStoreManager;
import com.tortero.store.presentation.view.home.MainActivity;
import com.tortero.store.presentation.view.personcenter.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the settings screen; the stored user is no longer current and the person center shows a guest. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void logoutFromSettings() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The id is kept to find the stored record after logout.
		String id = AppHost.login("小美").getId();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		AppHost.tab(main, R.id.ll4);
				TextView name = (TextView) main.findViewById(R.id.person_name);
		assertTrue(AppHost.runUntil(() -> "小美".equals(name.getText().toString()), Duration.ofSeconds(10)));

		main.findViewById(R.id.function_btnl).performClick();
		// Recorded only; receiveResult is never called, so the checks below do not go through
		// onActivityResult.
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), opened.intent.getComponent().getClassName());
		Activity setting = Robolectric.buildActivity(SettingActivity.class, opened.intent).setup().get();
		setting.findViewById(R.id.logout_btn).performClick();
		// Checked without waiting: logout finishes the settings screen within the click.
		assertTrue(setting.isFinishing());

		// Only this first change is waited for; the later checks read the views straight away.
		assertTrue(AppHost.runUntil(() -> app.getString(R.string.login_nologin).equals(name.getText().toString()), Duration.ofSeconds(5)));
		assertEquals("0", ((TextView) main.findViewById(R.id.person_center_score)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.function_btnl).getVisibility());
		assertNull(AccountStoreManager.getInstance(app).queryNewUser());
		assertNull(AccountManager.getInstance(app).getUser());
		// The user record stays in queryUsers after logout; findFirst().get() throws if it is
		// gone, and islast 0 marks it as not current.
		assertEquals(0, AccountStoreManager.getInstance(app).queryUsers().stream().filter(u -> u.getId().equals(id)).findFirst().get().getIslast());
	}
}
