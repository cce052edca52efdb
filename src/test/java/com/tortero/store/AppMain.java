package com.tortero.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: does the host's (Android's) part, with Robolectric as the host. It starts the server
 * stand-in and points the app at it, creates the Application from the manifest, starts the launcher
 * activity (or the activity named on the command line, with its data and extras), runs the main looper,
 * follows the activities the app starts, prints the texts each screen shows, and taps the views
 * named on the command line where a screen has them (e.g. @ibt_guide, the guide's enter button).
 * Its name is left out of Surefire's test includes; run it through main().
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("launch.activity", "");
		Intent intent = new Intent();
		if (name.isEmpty()) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		}
		if (!System.getProperty("launch.data", "").isEmpty()) intent.setData(Uri.parse(System.getProperty("launch.data")));
		for (String extra : System.getProperty("launch.extras", "").split(",")) {
			int eq = extra.indexOf('=');
			if (eq > 0) intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
		}
		System.out.println("app=" + app.getClass().getName() + " launcher=" + name);
		for (int screens = 0; intent != null && screens < 5; screens++) {
			intent.setClassName(app, name);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			AppHost.run(Duration.ofSeconds(4));
			System.out.println("screen " + name);
			System.out.print(AppHost.texts(activity.getWindow().getDecorView()).replaceAll("(?m)^", "  "));
			for (String tap : System.getProperty("launch.taps", "").split(",")) {
				View v = tap.isEmpty() ? null : activity.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
				if (v != null) System.out.println("tap " + tap + " " + v.performClick());
			}
			intent = shadowOf(app).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) name = intent.getComponent().getClassName();
			else intent = null;
		}
	}

	/** Arguments: [activity class name] [data URI] [key=value ...] (extras as strings) [@view_id ...] (views to tap). */
	public static void main(String[] args) {
		StringBuilder extras = new StringBuilder(), taps = new StringBuilder();
		for (String arg : String.join(" ", args).trim().split("\\s+")) {
			if (arg.isEmpty()) continue;
			if (arg.startsWith("@")) taps.append(arg.substring(1)).append(',');
			else if (arg.contains("://")) System.setProperty("launch.data", arg);
			else if (arg.contains("=")) extras.append(arg).append(',');
			else System.setProperty("launch.activity", arg);
		}
		System.setProperty("launch.extras", extras.toString());
		System.setProperty("launch.taps", taps.toString());
		Result result = JUnitCore.runClasses(AppMain.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
