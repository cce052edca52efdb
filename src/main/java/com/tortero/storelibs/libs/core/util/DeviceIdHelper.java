package com.tortero.storelibs.libs.core.util;

import android.content.Context;
import android.provider.Settings;

/**
 * A stable id of this device: its ANDROID_ID.
 */
public class DeviceIdHelper {

	private DeviceIdHelper() {
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
