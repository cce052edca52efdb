/*
 * Drives the account library as a caller would: it asks the test server for a phone code, reads
 * the last code that server issued, registers with it, logs in, and then tries a wrong password.
 * Each call is asynchronous, so every step waits on AppHost.runUntil until its listener has filled
 * a field, and only then does the next step use the result.
 */
package com.tortero.store.core;

import android.app.Activity;
import android.os.Bundle;

import com.tortero.store.AppHost;
import com.tortero.storelibs.libs.account.AccountFacade;
import com.tortero.storelibs.libs.account.AccountStore;
import com.tortero.storelibs.libs.account.auth.BaseAuthListener;
import com.tortero.storelibs.libs.account.bean.User2;
import com.tortero.storelibs.libs.base.http.ResponseListener;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import stubserver.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own account library (AccountFacade), as a caller would use it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountLibraryTest {

	/** What an AuthListener hears. */
	static class Heard extends BaseAuthListener {
		/**
		 * Both stay null until the matching callback fires, which is what the waits poll for.
		 */
		Bundle done, failed;

		public void onComplete(Bundle value) {
			done = value;
		}

		public void onError(Bundle value) {
			failed = value;
		}
	}

	/** A phone code, a phone registration with it, a login by password (stored as the session), a wrong password refused. */
	@Test
	public void registersLogsInAndRefusesAWrongPassword() throws Exception {
		StoreServer server = AppHost.server();
		String phone = "13900001111";
		// A one-element array lets the anonymous listener hand the code back to the test.
		String[] code = new String[1];
		AccountFacade.requestPhoneCode(new HashMap<>(), phone, new ResponseListener() {
			public void onResponse(String content) {
				code[0] = server.getLastSmsCode(); // also printed to the stand-in's output
			}

			public void onError(NetworkError error) {
			}
		});
		assertTrue(AppHost.runUntil(() -> code[0] != null, Duration.ofSeconds(20)));
		Activity caller = AppHost.caller();
		Heard reg = new Heard(), in = new Heard(), wrong = new Heard();
		// Registration uses the code just read, and the login below can only succeed once it has
		// completed.
		AccountFacade.submitRequest(caller, new HashMap<>(), 4, phone, "secret1", code[0], reg);
		assertTrue(AppHost.runUntil(() -> reg.done != null, Duration.ofSeconds(20)));
		AccountFacade.login(caller, new HashMap<>(), 0, phone, "secret1", in);
		assertTrue(AppHost.runUntil(() -> in.done != null, Duration.ofSeconds(20)));
		User2 user = (User2) in.done.getSerializable("user");
		assertEquals(phone, user.getUserName());
		// A successful login must also have stored the session, whose access token equals the
		// returned user's.
		assertEquals(user.getAccessToken(), AccountStore.getInstance().loadSession().getAccessToken());
		// The same phone with a different password must end in onError rather than onComplete.
		AccountFacade.login(caller, new HashMap<>(), 0, phone, "secret2", wrong);
		assertTrue(AppHost.runUntil(() -> wrong.failed != null, Duration.ofSeconds(20)));
	}
}
