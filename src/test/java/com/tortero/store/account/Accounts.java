package com.tortero.store.account;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.view.personcenter.PersonCenterFragment;
import com.tortero.umenglib.share.user.QqUserInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;

/** What the account tests share. */
final class Accounts {

	private Accounts() {
	}

	/** Starts as a guest: drops the screens and the user an earlier test left in the process-wide state, logs out. */
	static void guest(Context app) throws ReflectiveOperationException {
		LoginMonitor.getmMonitorMap().clear();
		// the fast double-click guard keeps an earlier test's click time, while Robolectric's clock starts anew
		Field lastClick = UiUtils.class.getDeclaredField("sLastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		AccountManager.getInstance(app).setUser(null);
		AccountManager.getInstance(app).logout();
	}

	/** A new member signed in through the app's own QQ login (AccountManager), as LoginActivity does. */
	static User member(Context app) throws Exception {
		guest(app);
		String openid = "qq-" + UUID.randomUUID();
		AccountManager.getInstance(app).login(new QqUserInfo("token", openid, "小美", "", "女"), new IAccountPresenterCallBack() {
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
		AppHost.runUntil(() -> AccountManager.getInstance(app).getUser() != null, Duration.ofSeconds(10));
		return AccountManager.getInstance(app).getUser();
	}

	/** The person center page of the main screen. */
	static PersonCenterFragment personCenter(FragmentActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			for (Fragment page : f.getChildFragmentManager().getFragments())
				if (page instanceof PersonCenterFragment) return (PersonCenterFragment) page;
		return null;
	}

	/** The bottom tab "我的" of the main screen. */
	static View meTab(Activity main) {
		return (View) main.findViewById(R.id.vp_tv4).getParent().getParent();
	}
}
