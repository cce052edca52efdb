/*
 * Each load or save opens the private preferences file by name through the given Context, so any
 * Context of the app reaches the same values. Saves use commit(), which writes to disk before
 * returning, so they block the calling thread but the value is stored once the call ends.
 */
package com.tortero.store.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper: every key lives in one preferences file of the app.
 */
public class PreferencesUtils {

	/**
	 * Changing this name starts an empty file and leaves every stored value unreachable.
	 */
	private static final String PREFERENCES_NAME = "lanbalanma";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reading a key that was stored with another type throws ClassCastException instead of
	 * returning the default.
	 */
	public static boolean loadPrefBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static void savePrefBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static int loadPrefInt(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static void savePrefInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static long loadPrefLong(Context context, String key, long defaultValue) {
		return getPreferences(context).getLong(key, defaultValue);
	}

	public static void savePrefLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	/**
	 * Null when the key was never saved.
	 */
	public static String loadPrefString(Context context, String key) {
		return loadPrefString(context, key, null);
	}

	public static String loadPrefString(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static void savePrefString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}
}
