package com.tortero.store.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tortero.store.AppHost;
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

/** What the start tests share: the launcher's intent, the next screen the app starts, a signed-in user. */
final class Starts {

	private Starts() {
	}

	/** The intent the host starts the app with (the manifest's launcher activity). */
	static Intent launcher() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		return intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
	}

	/** The main screen as a later (not first) start of the app opens it. */
	static Activity main() throws Exception {
		start(launcher());
		next();
		start(launcher());
		return start(next());
	}

	/** Creates, starts and resumes the activity of the intent, then lets its requests answer. */
	static Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		AppHost.run(Duration.ofSeconds(2));
		return a;
	}

	/**
	 * Runs the main looper and draws the screen every 50 ms, as the host's frames do: Robolectric
	 * draws nothing by itself, so smooth scrolls (a tab switch, scroll to top) would never move on.
	 */
	static void frames(Activity a, Duration time) throws InterruptedException {
		View root = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (long ms = 0; ms < time.toMillis(); ms += 50) {
			AppHost.run(Duration.ofMillis(50));
			root.draw(canvas);
		}
	}

	/** The intent of the last activity the app started (waits for the splash timer); null if none. */
	static Intent next() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ofSeconds(3));
		Intent last = null;
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) last = i;
		return last;
	}

	/** Signs a new QQ user with a head image in through the app's account classes. */
	static User login() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		String openid = "start" + System.nanoTime();
		AccountManager.getInstance(app).login(new QqUserInfo("token" + openid, openid, "小明", System.getProperty("store.server") + "img/ff7043.png", "1"),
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
		AppHost.runUntil(() -> AccountManager.getInstance(app).getUser() != null, Duration.ofSeconds(10));
		User user = AccountManager.getInstance(app).getUser();
		assertNotNull(user);
		return user;
	}
}
