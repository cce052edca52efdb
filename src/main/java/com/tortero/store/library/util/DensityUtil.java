package com.tortero.store.library.util;

import android.content.res.Resources;

/**
 * Conversions with the system display density (no Context needed).
 */
public class DensityUtil {

	public static int px2dip(int pxValue) {
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
