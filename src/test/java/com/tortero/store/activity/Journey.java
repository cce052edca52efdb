package com.tortero.store.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of this area share: the way from the launcher to the main screen, a signed-in user, taps. */
final class Journey {

	private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

	private Journey() {
	}

	/** Signs a new QQ user in through the app's account classes against the server stand-in (an earlier test's user signed out first). */
	static User login() throws InterruptedException {
		final Application app = RuntimeEnvironment.getApplication();
		AccountManager.getInstance(app).logout();
		final String openid = "qq" + System.nanoTime();
		AccountManager.getInstance(app).login(new QqUserInfo("token" + openid, openid, "小红", "", "1"), new IAccountPresenterCallBack() {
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
		}, Duration.ofSeconds(30));
		User user = AccountManager.getInstance(app).getUser();
		assertNotNull(user);
		return user;
	}

	/** Starts the launcher activity, taps through the first-run guide and returns the main screen (home tab). */
	static Activity main() throws Exception {
		fresh();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		Activity a = start(intent);
		for (int i = 0; i < 5 && !a.getClass().getSimpleName().equals("MainActivity"); i++) {
			AppHost.run(Duration.ofSeconds(1));
			View enter = a.findViewById(R.id.ibt_guide);
			if (enter != null) enter.performClick();
			AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, Duration.ofSeconds(20));
			a = next();
		}
		final Activity home = a;
		AppHost.runUntil(() -> ((ViewGroup) home.findViewById(R.id.entry)).getChildCount() > 0, Duration.ofSeconds(30)); // the home's answer
		AppHost.run(Duration.ofSeconds(3));
		return a;
	}

	/** Drops what an earlier test of this JVM left in the process-wide state: its screens' login callbacks, its last click time. */
	private static void fresh() throws ReflectiveOperationException {
		LoginMonitor.getmMonitorMap().clear();
		// the fast double-click guard keeps an earlier test's click time, while Robolectric's clock starts anew
		Field lastClick = UiUtils.class.getDeclaredField("sLastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
	}

	/** Creates, starts and resumes the activity of the intent. */
	static Activity start(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		CONTROLLERS.put(c.get(), c);
		return c.get();
	}

	/** The user leaves the activity for another screen and comes back. */
	static void leaveAndReturn(Activity a) {
		CONTROLLERS.get(a).pause().stop().restart().start().resume();
	}

	/** The activity the app asked for last (earlier requests skipped), started. */
	static Activity next() throws ClassNotFoundException {
		Intent intent = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) intent = i;
		assertNotNull("no activity started", intent);
		return start(intent);
	}

	/** Taps a bottom tab of the main screen (R.id.ll1 to ll4). */
	static void tab(Activity main, int id) throws InterruptedException {
		main.findViewById(R.id.bottom_tabs).findViewById(id).performClick();
		AppHost.runUntil(() -> {
			frame(main.getWindow().getDecorView());
			return false;
		}, Duration.ofSeconds(3));
	}

	/** Switches the device's network on or off. */
	static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** The list row (a direct child of a list) that shows the text. */
	static View row(Activity a, String text) {
		View v = withText(a.getWindow().getDecorView(), text);
		assertNotNull("no text " + text, v);
		while (!(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
		return v;
	}

	/** Taps the list row that shows the text. */
	static void tapRow(Activity a, String text) {
		View row = row(a, text);
		AbsListView list = (AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Taps the item of the list at the position (as the list counts, headers included). */
	static void tapItem(AbsListView list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}

	/** The texts the activity shows. */
	static String texts(Activity a) {
		return AppHost.texts(a.getWindow().getDecorView());
	}

	/** Runs the looper until the activity shows the text. */
	static boolean shows(Activity a, String text) throws InterruptedException {
		return shows(a, text, null);
	}

	/** Runs the looper until the activity shows the text and not the other one (if given). */
	static boolean shows(Activity a, String text, String without) throws InterruptedException {
		return AppHost.runUntil(() -> {
			frame(a.getWindow().getDecorView());
			String shown = texts(a);
			return shown.contains(text) && (without == null || !shown.contains(without));
		}, Duration.ofSeconds(30));
	}

	/** What drawing a frame does for the pagers under v: moves a scrolling pager on (Robolectric draws no frames). */
	private static void frame(View v) {
		if (v instanceof ViewPager) v.computeScroll();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
	}

	/** Taps the shown text: the nearest view at or above it that takes clicks. */
	static void tapText(Activity a, String text) {
		tap(withText(a.getWindow().getDecorView(), text, true), text);
	}

	/** Taps the text shown under root. */
	static void tapText(View root, String text) {
		tap(withText(root, text), text);
	}

	private static void tap(View v, String text) {
		assertNotNull("no text " + text, v);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
	}

	/** The shown view under root whose text is the given one, or null. */
	static View withText(View root, String text) {
		return withText(root, text, false);
	}

	/** The same, on screen only (not on a page scrolled away) if onScreen. */
	private static View withText(View root, String text, boolean onScreen) {
		if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())
				&& (!onScreen || root.getGlobalVisibleRect(new Rect()))) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text, onScreen);
				if (v != null) return v;
			}
		return null;
	}
}
