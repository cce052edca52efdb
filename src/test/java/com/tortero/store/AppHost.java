package com.tortero.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.library.util.UiUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.view.home.MainActivity;
import com.tortero.umenglib.share.user.QqUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StoreServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in the app is pointed at, the looper run, the way into the app, a signed-in user, taps. */
public final class AppHost {

	private static StoreServer server;
	/** The application (one a test) whose process-wide leftovers were last dropped. */
	private static Application freshFor;

	private AppHost() {
	}

	/** Starts the server stand-in once on a free port and points the app at it. */
	public static synchronized StoreServer server() throws IOException {
		if (server == null) {
			server = StoreServer.start(0);
			System.setProperty("store.server", "http://127.0.0.1:" + server.getPort() + "/");
		}
		return server;
	}

	/**
	 * Runs the main looper until the condition holds (worker threads answer in between); false on
	 * time-out. The time-out is at least max of looper time and at least max of real time, so a
	 * busy machine gets as long as an idle one.
	 */
	public static boolean runUntil(BooleanSupplier done, Duration max) throws InterruptedException {
		long end = System.nanoTime() + max.toNanos();
		for (long ms = 0; ms < max.toMillis() || System.nanoTime() < end; ms += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) return true;
			Thread.sleep(10);
		}
		return done.getAsBoolean();
	}

	/** Runs the main looper for the given (looper) time. */
	public static void run(Duration time) throws InterruptedException {
		for (long ms = 0; ms < time.toMillis(); ms += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/**
	 * Runs the main looper and draws the screen every 50 ms until the condition holds, as the host's
	 * frames do: Robolectric draws nothing by itself, so smooth scrolls (a tab switch, scroll to top)
	 * would never move on. False on time-out (as runUntil).
	 */
	public static boolean frames(Activity a, BooleanSupplier done, Duration max) throws InterruptedException {
		View root = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
		return runUntil(() -> {
			root.draw(canvas);
			return done.getAsBoolean();
		}, max);
	}

	/** Draws frames until the screen shows the text; false on time-out. */
	public static boolean shows(Activity a, String text) throws InterruptedException {
		return frames(a, () -> texts(a).contains(text), Duration.ofSeconds(20));
	}

	/** Drops what an earlier test of this JVM left in the process-wide state: its screens' login callbacks, its last tap time. */
	private static void fresh() throws ReflectiveOperationException {
		if (freshFor == RuntimeEnvironment.getApplication()) return;
		freshFor = RuntimeEnvironment.getApplication();
		LoginMonitor.getmMonitorMap().clear();
		// the fast double-tap guard keeps an earlier test's tap time, while Robolectric's clock starts anew
		Field lastClick = UiUtils.class.getDeclaredField("sLastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
	}

	/** Starts as a guest: logs out whoever an earlier test (the account manager outlives a test) or this one signed in. */
	public static void guest() throws Exception {
		fresh();
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).setUser(null);
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
	}

	/** Signs a new QQ user "小明" in, as login does. */
	public static User login() throws Exception {
		return login("小明");
	}

	/** Logs the previous user out, then signs a new QQ user with a head image in through the app's AccountManager against the server stand-in. */
	public static User login(String nick) throws Exception {
		server();
		guest();
		Application app = RuntimeEnvironment.getApplication();
		String openid = "qq" + System.nanoTime();
		AccountManager.getInstance(app).login(new QqUserInfo("token" + openid, openid, nick, System.getProperty("store.server") + "img/ff7043.png", "1"),
				new IAccountPresenterCallBack() {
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
		assertTrue("login failed", runUntil(() -> {
			User u = AccountManager.getInstance(app).getUser();
			return u != null && openid.equals(u.getOpenid());
		}, Duration.ofSeconds(30))); // the first request of a run is slow (cold start)
		run(Duration.ofMillis(500)); // the login monitor tells the screens 300 ms later
		return AccountManager.getInstance(app).getUser();
	}

	/** The intent the host starts the app with (the manifest's launcher activity). */
	public static Intent launcher() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		return intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
	}

	/** Starts the launcher activity, taps through the first-run guide and returns the main screen (home tab) with the home's answer shown. */
	public static Activity main() throws Exception {
		server();
		Activity a = start(launcher());
		for (int i = 0; i < 5 && !(a instanceof MainActivity); i++) {
			View enter = a.findViewById(R.id.ibt_guide);
			if (enter != null) enter.performClick();
			a = next();
		}
		Activity main = a;
		assertTrue("no home answer", runUntil(() -> ((ViewGroup) main.findViewById(R.id.entry)).getChildCount() > 0, Duration.ofSeconds(20)));
		return main;
	}

	/** Taps a bottom tab of the main screen (R.id.ll1 to ll4) and draws until its page has scrolled in. */
	public static void tab(Activity main, int id) throws InterruptedException {
		main.findViewById(R.id.bottom_tabs).findViewById(id).performClick();
		ViewPager pages = main.findViewById(R.id.viewpager);
		frames(main, () -> pages.getScrollX() == pages.getCurrentItem() * pages.getWidth(), Duration.ofSeconds(5));
	}

	/** Creates, starts and resumes the activity of the intent. */
	public static Activity start(Intent intent) throws Exception {
		fresh();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The intent of the last activity the app started (earlier ones skipped), waiting a little for one (the splash starts on a timer); null if none. */
	public static Intent started() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		if (shadowOf(app).peekNextStartedActivity() == null)
			runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ofSeconds(10));
		Intent last = null;
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) last = i;
		return last;
	}

	/** Starts the activity the app started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next() throws Exception {
		Intent intent = started();
		assertNotNull("no activity started", intent);
		return (T) start(intent);
	}

	/** Taps the view and starts the activity it asks for. */
	public static <T extends Activity> T open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return next();
	}

	/** A plain screen to start the tested one from, as the screen before it would. */
	public static Activity caller() throws Exception {
		fresh();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The texts of the text views on screen under root, one a line. */
	public static String texts(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	/** The texts the activity shows on screen. */
	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	private static void collect(View v, StringBuilder out) {
		if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
			CharSequence text = ((TextView) v).getText();
			if (text != null && text.length() > 0) out.append(text).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	/** The texts of the visible text views under v, also when not laid out or scrolled away (a dialog's, a row's), a space after each. */
	public static String textsOf(View v) {
		StringBuilder out = new StringBuilder();
		collectAll(v, out);
		return out.toString();
	}

	private static void collectAll(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).length() > 0) out.append(((TextView) v).getText()).append(' ');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectAll(((ViewGroup) v).getChildAt(i), out);
	}

	/** The texts of the list's rows (each row the adapter makes), one row a line. */
	public static String rows(ListView lv) {
		StringBuilder out = new StringBuilder();
		ListAdapter adapter = lv.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) == AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) continue;
			collectAll(adapter.getView(i, null, lv), out);
			out.append('\n');
		}
		return out.toString();
	}

	/** The shown view under root whose text is the given one, or null. */
	public static View withText(View root, String text) {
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

	/** Waits until the screen shows the text, and returns that view. */
	public static View waitFor(Activity a, String text) throws InterruptedException {
		View root = a.getWindow().getDecorView();
		runUntil(() -> withText(root, text) != null, Duration.ofSeconds(20));
		View v = withText(root, text);
		assertNotNull("not shown: " + text + "\n" + texts(root), v);
		return v;
	}

	/** Taps the text under root (the one on screen, else one scrolled away) at the nearest view around it that takes taps. */
	public static void tap(View root, String text) {
		View v = withText(root, text, true);
		if (v == null) v = withText(root, text);
		if (v == null) throw new AssertionError("no " + text + " in\n" + textsOf(root));
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
	}

	/** The row or cell (a direct child of a list or grid) under root that shows the text. */
	public static View row(View root, String text) {
		View v = withText(root, text);
		if (v == null) throw new AssertionError("no " + text + " in\n" + textsOf(root));
		while (!(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
		return v;
	}

	/** Taps the row or cell of the list or grid under root that shows the text. */
	public static void tapItem(View root, String text) {
		View row = row(root, text);
		AbsListView list = (AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Taps the item of the list or grid at the position (as the list counts, headers included). */
	public static void tapItem(AbsListView list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}

	/** Another user's (or another device's) request straight to the server stand-in; returns the reply body. */
	public static String call(String path, String... keyValues) throws IOException {
		StringBuilder q = new StringBuilder(System.getProperty("store.server")).append(path).append('?');
		for (int i = 0; i < keyValues.length; i += 2)
			q.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
		try (InputStream in = new URL(q.toString()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
