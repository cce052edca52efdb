/*
 * Covers two login paths against a StoreServer started once per class, with each test starting as
 * a guest. The WeChat test waits for LoginActivity to finish and reads the stored user, then
 * expects LoginSettingActivity with key 0. It then logs out and logs in with WeChat again,
 * expecting the same user id and no further screen. The phone test checks a rejected short number,
 * the code countdown, a wrong code rejected by the server, and finally a correct code that sets
 * the user's mobile.
 */
package com.tortero.store.account;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.AccountStoreManager;
import com.tortero.store.presentation.view.userCentre.login.LoginActivity;
import com.tortero.store.presentation.view.userCentre.login.LoginSettingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Objects;

import stubserver.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with WeChat (new member on to the profile) and by phone code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static StoreServer server;
	private Application app;

	@BeforeClass
	public static void host() throws Exception {
		server = AppHost.server();
	}

	/**
	 * Runs before each test, so neither test depends on the login state the other leaves behind.
	 */
	@Before
	public void guest() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppHost.guest();
	}

	@Test
	public void weixinLoginSavesUserAndSendsNewMemberToProfile() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.login_wx).performClick();
		assertTrue(AppHost.runUntil(login::isFinishing, Duration.ofSeconds(10)));
		User user = AccountStoreManager.getInstance(app).queryNewUser();
		assertNotNull(user);
		assertTrue(user.getNick().startsWith("WEIXIN_"));
		// Pops the next recorded start; if the login started nothing this is null and the next
		// line fails.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginSettingActivity.class.getName(), next.getComponent().getClassName());
		// A default of -1 keeps a missing extra distinct from the expected 0.
		assertEquals(0, next.getIntExtra(LoginSettingActivity.LOGIN_SETTING_KEY, -1));

		// the same WeChat account again (a fresh token): the same member, no profile screen
		AccountManager.getInstance(app).logout();
		// Lets work queued by logout run before the second login starts.
		AppHost.run(Duration.ofMillis(300));
		login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.login_wx).performClick();
		assertTrue(AppHost.runUntil(login::isFinishing, Duration.ofSeconds(10)));
		// Compares ids, since the stored user is read back as a new object.
		assertEquals(user.getId(), AccountStoreManager.getInstance(app).queryNewUser().getId());
		// The first start was already popped, so null means this second login opened no screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void phoneLoginWithSmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.login_phone).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		LoginSettingActivity screen = Robolectric.buildActivity(LoginSettingActivity.class, next).setup().get();
		EditText phone = screen.findViewById(R.id.phine_bind_number);
		EditText code = screen.findViewById(R.id.login_bind_edit);
		TextView send = screen.findViewById(R.id.login_bind_btn);

		// Ten digits, one short of the 11-digit numbers below, so the send is refused at once with
		// phone_null_hint.
		phone.setText("1380013800");
		send.performClick();
		assertEquals(app.getString(R.string.phone_null_hint), ShadowToast.getTextOfLatestToast());

		String number = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		phone.setText(number);
		String before = server.getLastSmsCode();
		send.performClick();
		// Both a new server code and the "秒" countdown text are required, so the code is sent and
		// the timer has started before the button is checked as not clickable.
		assertTrue(AppHost.runUntil(() -> !Objects.equals(before, server.getLastSmsCode()) && send.getText().toString().endsWith("秒"), Duration.ofSeconds(10)));
		assertFalse(send.isClickable());

		// Picks a six-digit code that surely differs from the server's: "111111" if the server's
		// code is "000000", otherwise "000000".
		code.setText("000000".equals(server.getLastSmsCode()) ? "111111" : "000000");
		screen.findViewById(R.id.phine_bind_btn).performClick();
		assertTrue(AppHost.runUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
		// A rejected code must leave the screen open for another try.
		assertFalse(screen.isFinishing());

		code.setText(server.getLastSmsCode());
		screen.findViewById(R.id.phine_bind_btn).performClick();
		assertTrue(AppHost.runUntil(screen::isFinishing, Duration.ofSeconds(10)));
		// Read from AccountManager, the in-memory current user, rather than from the store.
		assertEquals(number, AccountManager.getInstance(app).getUser().getMobile());
	}
}
