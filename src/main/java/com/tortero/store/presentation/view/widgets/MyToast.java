/*
 * Static helpers that show a centred toast for a duration the caller chooses, from either a string
 * resource id or literal text.
 */
package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 自定义的Toast提示
 * 
 */

public class MyToast
{

	public static void showCentre(Context context, int strRs, int duration)
	{
		// duration goes straight to Toast.makeText, so it takes Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		Toast toast = Toast.makeText(context, strRs, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showCentre(Context context, String strRs,
			int duration)
	{
		Toast toast = Toast.makeText(context, strRs, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
