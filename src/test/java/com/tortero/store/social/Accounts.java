package com.tortero.store.social;

import android.content.Context;

import com.tortero.store.AppHost;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.LoginUploadDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.account.LoginPresenter;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Sign-in through the app's account classes, and plain server calls that set up another user's doings. */
final class Accounts {

	private Accounts() {
	}

	/** Logs out whoever is signed in, then signs in with a QQ openid as the login screen does. */
	static User login(String openid, String nick) throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		AccountManager.getInstance(app).logout();
		LoginUploadDto dto = new LoginUploadDto();
		dto.setPlatform("0");
		dto.setOpenid(openid);
		dto.setNick(nick);
		final User[] done = new User[1];
		new LoginPresenter(app, new IAccountPresenterCallBack() {
			@Override
			public boolean callbackResult(Object object, Page page, Status status) {
				if (object instanceof User) done[0] = (User) object;
				return false;
			}

			@Override
			public void onErrer(int errNo, String message) {
			}

			@Override
			public void callBackStats(Status status) {
			}

			@Override
			public void logoutCallback() {
			}
		}, 0).startLogin(dto);
		if (!AppHost.runUntil(() -> done[0] != null, Duration.ofSeconds(10))) throw new AssertionError("login failed");
		return AccountManager.getInstance(app).getUser();
	}

	/** Another user's request straight to the server stand-in; returns the reply body. */
	static String call(String path, String... keyValues) throws Exception {
		StringBuilder q = new StringBuilder(System.getProperty("store.server")).append(path).append('?');
		for (int i = 0; i < keyValues.length; i += 2)
			q.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
		try (InputStream in = new URL(q.toString()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Signs a user in at the server only (not in the app); returns its id. */
	static String serverUser(String openid, String nick) throws Exception {
		String body = call("rest/user/login", "platform", "0", "openid", openid, "nick", nick);
		return com.alibaba.fastjson.JSON.parseObject(body).getJSONObject("data").getString("id");
	}
}
