package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

/**
 * Stand-in for the Umeng push notification-click handler: the push stand-in hands each clicked
 * notification message to dealWithCustomAction.
 */
public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, a_2 msg) {
	}
}
