/*
 * Decides on each start whether to post a sign-in reminder. It compares today's day string, built
 * by DateUtil.converTime3 from the current time, with two day strings kept in preferences: the day
 * of the last sign-in and the day of the last reminder. Only when today matches neither is the
 * reminder day saved and showNotification called. The service keeps no state of its own between
 * starts, and both returns use START_NOT_STICKY.
 */
package com.tortero.store.module.thread;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.tortero.store.R;
import com.tortero.store.library.util.DateUtil;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.presentation.view.personcenter.SettingActivity;
import com.tortero.store.presentation.view.personcenter.SignActivity;

/**
 * Sign-in reminder. Each start (PollingUtils repeats it) checks whether the user signed in today
 * (the day SignActivity saves under PollingUtils.POLLING_MESSAGER_KEY); if not, a notification
 * opens SignActivity with "from" = "notification". One reminder a day; with the switch off the
 * service stops.
 */
public class PollingService extends Service {

	/**
	 * Fixed id, so a later notify replaces a reminder still on screen instead of adding a second
	 * one.
	 */
	private static final int NOTIFICATION_ID = 2001;
	private static final String CHANNEL_ID = "sign_remind";

	/** Preference key of the day (DateUtil.converTime3) of the last reminder. */
	private static final String REMINDED_DAY_KEY = "sign_reminded_day";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service works only through start commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The switch defaults to true, so a user who never touched the setting still gets
		// reminders.
		if (!PreferencesUtils.loadPrefBoolean(this, SettingActivity.SIGNSWITCH, true)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		String today = DateUtil.converTime3(System.currentTimeMillis());
		// The match is plain string equality, so "today" means whatever day precision converTime3
		// produces.
		if (!today.equals(PreferencesUtils.loadPrefString(this, PollingUtils.POLLING_MESSAGER_KEY))
				&& !today.equals(PreferencesUtils.loadPrefString(this, REMINDED_DAY_KEY))) {
			// Saved before showing, so a second start on the same day finds this value and skips.
			PreferencesUtils.savePrefString(this, REMINDED_DAY_KEY, today);
			showNotification();
		}
		return START_NOT_STICKY;
	}

	private void showNotification() {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Channels exist only from API 26, and the builder below names this channel on every
		// version.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.sign_title), NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent intent = new Intent(this, SignActivity.class);
		intent.putExtra("from", "notification");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
		// "from" extra.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.sign_title))
				.setContentText(getString(R.string.sign))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		manager.notify(NOTIFICATION_ID, notification);
	}
}
