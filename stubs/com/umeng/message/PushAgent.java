package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.umeng.message.a.a_2;

/**
 * Stand-in for the Umeng push agent (no push service here). enable/disable switch delivery on
 * and off; enabling registers the device, which gives a generated device token (UmengRegistrar).
 * There is no push server: a test or the launcher delivers a message through the static
 * deliverCustomMessage / deliverNotification / clickNotification methods, which hand it to the
 * handlers the app registered, as the push service would. A disabled agent receives nothing.
 */
public class PushAgent {

	private static final String TAG = "PushAgent";

	private static final String KEY_ENABLED = "enabled";

	private static PushAgent sInstance;

	private static int sNotificationId;

	private final Context mContext;

	private UmengMessageHandler mMessageHandler = new UmengMessageHandler();

	private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();

	private PushAgent(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		// one agent per application (a new application, as in each test, gets its own)
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new PushAgent(context);
		}
		return sInstance;
	}

	public void enable() {
		enable(null);
	}

	public void enable(IUmengRegisterCallback callback) {
		UmengRegistrar.prefs(mContext).edit().putBoolean(KEY_ENABLED, true).commit();
		String token = UmengRegistrar.register(mContext);
		Log.i(TAG, "enabled, device token " + token);
		if (callback != null) {
			callback.onRegistered(token);
		}
	}

	public void disable() {
		UmengRegistrar.prefs(mContext).edit().putBoolean(KEY_ENABLED, false).commit();
		Log.i(TAG, "disabled");
	}

	public boolean isEnabled() {
		return UmengRegistrar.prefs(mContext).getBoolean(KEY_ENABLED, false);
	}

	public boolean isRegistered() {
		return getRegistrationId() != null;
	}

	public String getRegistrationId() {
		return UmengRegistrar.getRegistrationId(mContext);
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		mMessageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		mClickHandler = handler;
	}

	/** Delivers a custom (non-notification) message; false when push is off. */
	public static boolean deliverCustomMessage(Context context, a_2 msg) {
		PushAgent agent = getInstance(context);
		if (!agent.isEnabled()) {
			return false;
		}
		agent.mMessageHandler.dealWithCustomMessage(agent.mContext, msg);
		return true;
	}

	/** Delivers a notification message: posts the notification the message handler builds. */
	public static Notification deliverNotification(Context context, a_2 msg) {
		PushAgent agent = getInstance(context);
		if (!agent.isEnabled()) {
			return null;
		}
		Notification notification = agent.mMessageHandler.getNotification(agent.mContext, msg);
		NotificationManager manager = (NotificationManager) agent.mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(++sNotificationId, notification);
		return notification;
	}

	/** The user clicked a delivered notification. */
	public static void clickNotification(Context context, a_2 msg) {
		PushAgent agent = getInstance(context);
		agent.mClickHandler.dealWithCustomAction(agent.mContext, msg);
	}
}
