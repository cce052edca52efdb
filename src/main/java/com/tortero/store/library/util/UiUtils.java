package com.tortero.store.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * UI helpers: dp conversion, double-click filter, the list of live activities and
 * half-width/full-width character conversion.
 */
public class UiUtils {

	/** Two clicks closer than this (ms) count as one fast double click. */
	private static final long DOUBLE_CLICK_INTERVAL = 500;

	private static long sLastClickTime;

	private static final List<Activity> sActivities = new ArrayList<Activity>();

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * True when called again within DOUBLE_CLICK_INTERVAL of the previous call.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.uptimeMillis();
		boolean fast = sLastClickTime != 0 && now - sLastClickTime < DOUBLE_CLICK_INTERVAL;
		sLastClickTime = now;
		return fast;
	}

	public static void createActivity(Activity activity) {
		synchronized (sActivities) {
			sActivities.add(activity);
		}
	}

	public static void destroyActivity(Activity activity) {
		synchronized (sActivities) {
			sActivities.remove(activity);
		}
	}

	public static void finishAllALiveAcitity() {
		List<Activity> activities;
		synchronized (sActivities) {
			activities = new ArrayList<Activity>(sActivities);
			sActivities.clear();
		}
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public static int getStatusBarHeight(Activity activity) {
		return Device.getStatusBarHeight(activity);
	}

	/**
	 * Half-width characters to full-width ones.
	 */
	public static String ToSBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/**
	 * Full-width characters to half-width ones.
	 */
	public static String toDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}
