/*
 * Counts down and shows the remaining time as six single-digit TextViews, two each for hours,
 * minutes and seconds. CountDownTimer calls onTick with the remaining milliseconds, which are
 * split into whole hours, minutes and seconds and then into tens and units digits. onFinish sets
 * every view to "0".
 */
package com.tortero.store.library.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

    private long min_1;
    private long min_2;
    private long sec_1;
    private long sec_2;
    private long hour_1;
    private long hour_2;

    TextView hour1;
    TextView hour2;
    TextView minute1;
    TextView minute2;
    TextView second1;
    TextView second2;

    public TimeCount(long millisInFuture, long countDownInterval,
                     TextView hour1, TextView hour2, TextView minute1, TextView minute2, TextView second1, TextView second2) {
        super(millisInFuture, countDownInterval);
        this.hour1 = hour1;
        this.minute1 = minute1;
        this.second1 = second1;
        this.hour2 = hour2;
        this.minute2 = minute2;
        this.second2 = second2;

    }

    @Override
    public void onFinish() {
        hour1.setText("0");
        minute1.setText("0");
        second1.setText("0");
        hour2.setText("0");
        minute2.setText("0");
        second2.setText("0");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3,725,000 ms gives hour 1, min 62 - 60 = 2 and sec 3725 - 3600 - 120 = 5, shown
        // as 0 1 : 0 2 : 0 5.
        long hour = (millisUntilFinished / (1000 * 60 * 60));//小时;
        long min = (millisUntilFinished / (1000 * 60) - 60 * hour);//分钟
        long sec = (millisUntilFinished / (1000) - hour * 60 * 60 - 60 * min);//秒;
        // Two views cannot show three digits, so 99 hours or more always displays as 9 9.
        if (hour != 0 && hour < 99) {
            hour_1 = hour / 10;
            hour_2 = hour % 10;
        }else if(hour >= 99){
            hour_1 = 9;
            hour_2 = 9;
        }else if(hour == 0){
            hour_1 = 0;
            hour_2 = 0;
        }
        // min and sec are always 0 to 59, so tens and units fit one view each; the zero branch
        // gives the same 0 0 the arithmetic would.
        if (min != 0) {
            min_2 = min % 10;
            min_1 = min / 10;
        } else {
            min_2 = 0;
            min_1 = 0;
        }
        if (sec != 0) {
            sec_2 = sec % 10;
            sec_1 = sec / 10;
        } else {
            sec_2 = 0;
            sec_1 = 0;
        }

        hour1.setText(String.valueOf(hour_1));
        hour2.setText(String.valueOf(hour_2));
        minute1.setText(String.valueOf(min_1));
        minute2.setText(String.valueOf(min_2));
        second1.setText(String.valueOf(sec_1));
        second2.setText(String.valueOf(sec_2));

    }

}
