/*
 * Two overloads take a string resource id or text, place the toast at the screen centre with no
 * offset and show it; Toast needs a thread with a Looper, usually the main thread.
 */
package com.tortero.store.library.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Centred Toast. Duration goes straight to Toast.makeText (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
 */
public class MyToast {

	public static void showToastCenter(Context context, int strRs, int duration) {
		Toast toast = Toast.makeText(context, strRs, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToastCenter(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
