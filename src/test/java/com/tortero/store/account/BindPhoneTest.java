/*
 * Binds a phone number starting from the account screen's phone row. That row opens
 * LoginSettingActivity for a result, which the test builds itself from the recorded intent. A bind
 * with no code must be refused with vercode_null_hint. After that, requesting a code must change
 * the StoreServer's last SMS code, and entering that code must finish the screen and store the
 * number on the user. The result is then handed back to MyInforActivity by hand, and its phone row
 * must read R.string.bind.
 */
package com.tortero.store.account;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountStoreManager;
import com.tortero.store.presentation.view.personcenter.MyInforActivity;
import com.tortero.store.presentation.view.userCentre.login.LoginSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Objects;

import stubserver.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind a phone number from the account screen's phone row. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

	@Test
	public void bindPhoneWithSmsCode() throws Exception {
		StoreServer server = AppHost.server();
		Application app = RuntimeEnvironment.getApplication();
		User user = AppHost.login("小美");
		MyInforActivity infor = Robolectric.buildActivity(MyInforActivity.class, new Intent(app, MyInforActivity.class).putExtra("bindOpt", "bindOpt")).setup().get();
		ShadowActivity shadowInfor = shadowOf(infor);
		infor.findViewById(R.id.person_phone).performClick();
		// Robolectric only records startActivityForResult; nothing is launched, so the target is
		// built below from this intent.
		ShadowActivity.IntentForResult opened = shadowInfor.getNextStartedActivityForResult();
		assertEquals(ActivityUtil.BINDPHONE_REQUEST, opened.requestCode);
		LoginSettingActivity screen = Robolectric.buildActivity(LoginSettingActivity.class, opened.intent).setup().get();
		EditText phone = screen.findViewById(R.id.phine_bind_number);
		TextView bind = screen.findViewById(R.id.phine_bind_btn);

		// "137" plus the first 8 digits of nanoTime gives 11 digits, e.g. 123456789012345 gives
		// "13712345678"; substring needs nanoTime to print at least 8 characters.
		String number = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
		phone.setText(number);
		bind.performClick();
		// No code has been entered yet, so the validation toast is checked without waiting.
		assertEquals(app.getString(R.string.vercode_null_hint), ShadowToast.getTextOfLatestToast());
		// The previous code, possibly null, is kept so the wait can tell when a new one is issued;
		// Objects.equals accepts null.
		String before = server.getLastSmsCode();
		screen.findViewById(R.id.login_bind_btn).performClick();
		assertTrue(AppHost.runUntil(() -> !Objects.equals(before, server.getLastSmsCode()), Duration.ofSeconds(10)));
		((EditText) screen.findViewById(R.id.login_bind_edit)).setText(server.getLastSmsCode());
		bind.performClick();
		// Success is seen as the bind screen finishing.
		assertTrue(AppHost.runUntil(screen::isFinishing, Duration.ofSeconds(10)));
		assertEquals(number, AccountStoreManager.getInstance(app).queryNewUser().getMobile());

		// Results are not delivered automatically: this calls onActivityResult on the account
		// screen with the original intent, the code the bind screen set and null data.
		shadowInfor.receiveResult(opened.intent, shadowOf(screen).getResultCode(), null);
		// Read straight after receiveResult, so the row must be updated inside onActivityResult.
		assertEquals(app.getString(R.string.bind), ((TextView) infor.findViewById(R.id.phones50)).getText().toString());
	}
}
