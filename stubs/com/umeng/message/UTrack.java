package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.a.a_2;

/**
 * Stand-in for the Umeng push click tracker: each tracked click is recorded to the log.
 */
public class UTrack {

	private static UTrack sInstance;

	public static synchronized UTrack getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UTrack();
		}
		return sInstance;
	}

	public void trackMsgClick(a_2 msg) {
		Log.i("UTrack", "trackMsgClick title=" + msg.k + " custom=" + msg.r);
	}
}
