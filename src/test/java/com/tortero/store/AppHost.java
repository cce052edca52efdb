package com.tortero.store;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in the app is pointed at, and the main looper run. */
public final class AppHost {

	private static StoreServer server;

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

	/** Runs the main looper until the condition holds (worker threads answer in between); false on time-out. */
	public static boolean runUntil(BooleanSupplier done, Duration max) throws InterruptedException {
		for (long ms = 0; ms < max.toMillis(); ms += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) return true;
			Thread.sleep(10);
		}
		return done.getAsBoolean();
	}

	/** Runs the main looper for the given time. */
	public static void run(Duration time) throws InterruptedException {
		runUntil(() -> false, time);
	}

	/** The texts of the shown text views under root, one a line. */
	public static String texts(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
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
}
