package com.tortero.store.services;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of this area share: a signed-in user, the way from the launcher to the person center, and taps. */
final class Launch {

	private Launch() {
	}

	/** Signs a new QQ user in through the app's account classes against the server stand-in. */
	static User login() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		java.lang.reflect.Field lastClick = UiUtils.class.getDeclaredField("sLastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0); // an earlier test's tap (the clock starts again with each test)
		LoginMonitor.getmMonitorMap().clear(); // an earlier test's screens
		String openid = "qq" + System.nanoTime();
		AccountManager.getInstance(app).logout(); // an earlier test's user (the account manager outlives a test)
		AccountManager.getInstance(app).login(new QqUserInfo("token" + openid, openid, "小明", "", "1"), new IAccountPresenterCallBack() {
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
		assertTrue("login failed", AppHost.runUntil(() -> {
			User u = AccountManager.getInstance(app).getUser();
			return u != null && openid.equals(u.getOpenid());
		}, Duration.ofSeconds(30))); // the first request of a run is slow (cold start)
		AppHost.run(Duration.ofMillis(500)); // the login monitor tells the screens 300 ms later
		User user = AccountManager.getInstance(app).getUser();
		assertNotNull(user);
		return user;
	}

	/** Starts the launcher activity, taps through the first-run guide and returns the main screen on its "me" tab. */
	static Activity personCenter() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		Activity a = start(intent);
		for (int i = 0; i < 5 && !a.getClass().getSimpleName().equals("MainActivity"); i++) {
			View enter = a.findViewById(R.id.ibt_guide);
			if (enter != null) enter.performClick();
			AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ofSeconds(10)); // the splash waits on a timer
			a = next();
		}
		AppHost.run(Duration.ofSeconds(2));
		((View) a.findViewById(R.id.vp_tv4).getParent().getParent()).performClick(); // the tab bar's "me"
		AppHost.run(Duration.ofSeconds(2));
		return a;
	}

	/** Creates, starts and resumes the activity of the intent. */
	static Activity start(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity the app asked for last (skipping earlier requests). */
	static Activity next() throws ClassNotFoundException {
		Intent intent = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) intent = i;
		assertNotNull("no activity started", intent);
		return start(intent);
	}

	/** Taps the view and starts the activity it asks for. */
	static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return next();
	}

	/** The texts the activity shows. */
	static String texts(Activity a) {
		return AppHost.texts(a.getWindow().getDecorView());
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

	/** The texts of the list's rows (visible text views of each row the adapter makes), one row a line. */
	static String rows(android.widget.ListView lv) {
		StringBuilder out = new StringBuilder();
		android.widget.ListAdapter adapter = lv.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) == android.widget.AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) continue;
			collect(adapter.getView(i, null, lv), out);
			out.append('\n');
		}
		return out.toString();
	}

	/** The texts of the visible text views under v, also when not laid out (a dialog's, a row's). */
	static String textsOf(View v) {
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).length() > 0) out.append(((TextView) v).getText()).append(' ');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}
}
