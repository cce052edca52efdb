/*
 * Schedules and cancels a repeating service start through AlarmManager. Both methods build an
 * Intent from the same class and action with request code 0. Given the same arguments,
 * stopPollingService therefore gets a PendingIntent matching the one startPollingService scheduled
 * and can cancel it.
 */
package com.tortero.store.module.thread;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils {
    public static final String POLLING_MESSAGER_KEY = "polling_messager_key";

    /**
     * 开启轮询服务：直接启动指定 action 的服务，并每 intervelSeconds 秒再启动一次
     */
    public static void startPollingService(Context context, int intervelSeconds, Class<?> serviceClass,
            String action, String title, String messager, String requesturl) {
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The 1000L keeps the millisecond math in long. With 5 seconds, the first alarm fires 5000
        // ms from now and then every 5000 ms on the elapsed-time clock, which does not wake a
        // sleeping device.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + intervelSeconds * 1000L,
                intervelSeconds * 1000L, pendingIntent);

        // Starts the service right away too, since the first alarm only fires after one full
        // interval.
        context.startService(intent);
    }

    /**
     * 停止轮询服务
     */
    public static void stopPollingService(Context context, Class<?> serviceClass, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, serviceClass);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        manager.cancel(pendingIntent);
        context.stopService(intent);
    }
}
