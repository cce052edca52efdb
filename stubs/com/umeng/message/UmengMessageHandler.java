package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.a.a_2;

/**
 * Stand-in for the Umeng push message handler. The push stand-in hands delivered custom messages
 * to dealWithCustomMessage and builds the notification of a delivered notification message with
 * getNotification; the defaults use the app's own icon.
 */
public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, a_2 msg) {
	}

	@SuppressWarnings("deprecation")
	public Notification getNotification(Context context, a_2 msg) {
		return new Notification.Builder(context)
				.setContentTitle(msg.k)
				.setContentText(msg.l)
				.setSmallIcon(getSmallIconId(context, msg))
				.setLargeIcon(getLargeIcon(context, msg))
				.setAutoCancel(true)
				.build();
	}

	public Bitmap getLargeIcon(Context context, a_2 msg) {
		return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, msg));
	}

	public int getSmallIconId(Context context, a_2 msg) {
		return context.getApplicationInfo().icon;
	}
}
