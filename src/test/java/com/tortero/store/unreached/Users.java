package com.tortero.store.unreached;

import com.tortero.store.AppHost;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.umenglib.share.user.WeixinUserInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

/** The tests' own signed-in user (a new WeChat sign-in through the app's AccountManager) and direct calls to the server stand-in. */
final class Users {

	private Users() {
	}

	static User login() throws Exception {
		String openid = "wx-" + UUID.randomUUID();
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).login(new WeixinUserInfo("token", openid, "晒单人", "", "1", "U" + openid),
				new IAccountPresenterCallBack() {
					public void callBackStats(Status status) {
					}

					public void logoutCallback() {
					}

					public boolean callbackResult(Object data, Page page, Status status) {
						return false;
					}

					public void onErrer(int code, String msg) {
					}
				});
		AppHost.runUntil(() -> {
			User u = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUser();
			return u != null && u.getId() != null && !u.getId().isEmpty();
		}, Duration.ofSeconds(10));
		return AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUser();
	}

	/** An activity to start screens from, as their callers do. */
	static android.app.Activity caller() {
		return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
	}

	static String get(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(System.getProperty("store.server") + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** POSTs the form to the server stand-in and returns the answer's text. */
	static String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("store.server") + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
