/*
 * Opens the daily sign-in screen from the main screen's fourth tab after logging in and waits for
 * its server data. It then signs in once, checking the score moves from 10 to 15 with a toast and
 * that the next reward text ends in "+6". Last, it taps the reminder switch and reads the stored
 * preference.
 */
package com.tortero.store.services;

import android.app.Activity;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.presentation.view.personcenter.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** Signing in adds the day's points (toast, score), marks the day, and the button then offers tomorrow's; the reminder switch is stored. */
	@Test
	public void signIn() throws Exception {
		AppHost.login();
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4); // 我的
		Activity sign = AppHost.open(main, R.id.sign);
		// The score view is filled from the server's answer, so a text from that answer is awaited
		// before the score is read.
		AppHost.runUntil(() -> AppHost.texts(sign).contains("绑定手机"), Duration.ofSeconds(10));
		TextView score = sign.findViewById(R.id.myscore);
		assertEquals("10", score.getText().toString());
		assertEquals("签到", ((TextView) sign.findViewById(R.id.bt_sign_now)).getText().toString());
		sign.findViewById(R.id.bt_sign_now).performClick();
		// The sign-in request is asynchronous; 10 before plus the day's 5 gives the awaited 15.
		AppHost.runUntil(() -> "15".contentEquals(score.getText()), Duration.ofSeconds(10));
		assertEquals("签到成功,积分+5", ShadowToast.getTextOfLatestToast());
		assertTrue(((TextView) sign.findViewById(R.id.sign_score)).getText().toString().endsWith("+6"));

		sign.findViewById(R.id.signremind).performClick();
		// The default passed is true, so reading false proves the click wrote the key rather than
		// the key being absent.
		assertFalse(PreferencesUtils.loadPrefBoolean(sign, SettingActivity.SIGNSWITCH, true));
	}
}
