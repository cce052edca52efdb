/*
 * On any broadcast it receives, reads the saved sign-in switch (false if never stored) and, only
 * when it is on, writes it back and starts PollingService repeating every 5 seconds through
 * PollingUtils.
 */
package com.tortero.store.module.thread;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.presentation.view.personcenter.SettingActivity;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("BootReceiver", "________onReceive__________");
        boolean signSwitch = PreferencesUtils.loadPrefBoolean(context, SettingActivity.SIGNSWITCH,
                false);
        Log.e("bootreceiver_signswi", signSwitch + "");
        if (signSwitch) {
            PreferencesUtils.savePrefBoolean(context, SettingActivity.SIGNSWITCH, signSwitch);
            // The interval is in seconds, so the alarm repeats every 5000 ms, and the service is
            // also started at once.
            PollingUtils.startPollingService(context, 5, PollingService.class,
                    "com.tortero.store.module.thread.PollingService", "签到", "签到", "sssss");
        }
    }
}
