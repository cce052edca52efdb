package com.tortero.store.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.umenglib.share.user.QqUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the home tests share: the way from the launcher to the main screen, a signed-in user, taps. */
final class HomeApp {

	private HomeApp() {
	}

	/** Starts the launcher activity, taps through the first-run guide and returns the main screen (home tab). */
	static Activity main() throws Exception {
		AppHost.server();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		Activity a = start(intent);
		for (int i = 0; i < 5 && !a.getClass().getSimpleName().equals("MainActivity"); i++) {
			AppHost.run(Duration.ofSeconds(1));
			View enter = a.findViewById(R.id.ibt_guide);
			if (enter != null) enter.performClick();
			AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ofSeconds(5));
			a = next();
		}
		AppHost.run(Duration.ofSeconds(3));
		return a;
	}

	/** Signs a new QQ user in through the app's account classes against the server stand-in. */
	static User login() throws InterruptedException {
		final Application app = RuntimeEnvironment.getApplication();
		final String openid = "home" + System.nanoTime();
		AccountManager.getInstance(app).login(new QqUserInfo("token" + openid, openid, "小红", "", "2"), new IAccountPresenterCallBack() {
			public void callBackStats(Status status) {
			}

			public void logoutCallback() {
			}

			public boolean callbackResult(Object result, Page page, Status status) {
				return false;
			}

			public void onErrer(int code, String msg) {
			}
		});
		AppHost.runUntil(() -> {
			User u = AccountManager.getInstance(app).getUser();
			return u != null && openid.equals(u.getOpenid());
		}, Duration.ofSeconds(10));
		AppHost.run(Duration.ofSeconds(1)); // the login monitor tells the screens a little later
		User user = AccountManager.getInstance(app).getUser();
		assertNotNull(user);
		return user;
	}

	/** Creates, starts and resumes the activity of the intent. */
	static Activity start(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The last activity the app asked for (earlier requests skipped), or null. */
	static Intent started() {
		Intent intent = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) intent = i;
		return intent;
	}

	/** Starts the activity the app asked for last. */
	static Activity next() throws ClassNotFoundException {
		Intent intent = started();
		assertNotNull("no activity started", intent);
		return start(intent);
	}

	/** The texts the activity shows. */
	static String texts(Activity a) {
		return AppHost.texts(a.getWindow().getDecorView());
	}

	/** The texts of the shown text views under root, one a line, also those scrolled out of sight. */
	static String texts(View root) {
		StringBuilder out = new StringBuilder();
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) out.append(((TextView) root).getText()).append('\n');
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.append(texts(((ViewGroup) root).getChildAt(i)));
		return out.toString();
	}

	/** Taps the shown text under root (the nearest view around it that takes taps). */
	static void tap(View root, String text) {
		View v = withText(root, text);
		if (v == null) throw new AssertionError("no " + text + " in\n" + texts(root));
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
	}

	/** Taps the row or cell of the list or grid that shows the text. */
	static void tapItem(android.widget.AdapterView<?> list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (withText(list.getChildAt(i), text) != null) {
				int pos = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
				return;
			}
		throw new AssertionError("no item " + text + " in\n" + texts(list));
	}

	/** The shown view under root whose text is the given one, or null. */
	static View withText(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		return null;
	}
}
