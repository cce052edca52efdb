/*
 * Turns a millisecond timestamp into a relative age string: a count followed by a unit-suffix
 * string resource for seconds, minutes, hours, days, months or years. The string overload parses
 * text with a caller-supplied pattern and delegates to the numeric overload. The unit helpers
 * chain integer divisions starting from toSeconds.
 */
package com.tortero.store.presentation.view.comment;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tortero.store.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间换算
 */
public class ConvertTime {
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;
    private Context mContext;

    public ConvertTime(Context mContext) {
		this.mContext = mContext;
	}

    /**
     * Age is now minus utcTime in ms. Seconds apply under 1 minute, minutes under 45 minutes
     * (ONE_HOUR * 0.75), hours under 1 day, days under 30 days, months (30-day) under 336 days (28
     * * 12), and years (365-day) after that. Counts are floored and any count of 0 or less shows
     * as 1. So 50 minutes gives 0 hours, shown as 1; 340 days gives 1 year; a future time gives a
     * negative age and shows 1 second.
     */
    public String format(long utcTime) {
        long curr = new Date().getTime();
        String result = "";
        long old = curr - utcTime;
        if (old < ONE_MINUTE) {
			long span = toSeconds(old);
			result = (span > 0 ? span : 1) + mContext.getResources().getString(R.string.befor_second);
		} else if (old < ONE_HOUR * 0.75) {
			long span = toMinutes(old);
			result = (span > 0 ? span : 1) + mContext.getResources().getString(R.string.befor_minute);
		} else if (old < ONE_DAY) {
			long span = toHours(old);
			result = (span > 0 ? span : 1) + mContext.getResources().getString(R.string.befor_hour);
		} else if (old < ONE_DAY * 30) {
			long span = toDays(old);
			result = (span > 0 ? span : 1) + mContext.getResources().getString(R.string.befor_day);
		} else if (old < ONE_DAY * 28 * 12) {
			long span = toMonths(old);
			result = (span > 0 ? span : 1) + mContext.getResources().getString(R.string.befor_month);
		} else {
			long span = toYears(old);
			result = (span > 0 ? span : 1) + mContext.getResources().getString(R.string.befor_year);
		}
        return result;
    }

    
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

    /**
     * 格式化时间
     */
    @SuppressLint("SimpleDateFormat")
	public String format(String time, String format){

    	SimpleDateFormat sdf = new SimpleDateFormat(format);
		String result = null;
		try {
			// The pattern parses in the device's default time zone; the resulting epoch
			// milliseconds go to format(long), and a ParseException yields "".
			result = format(sdf.parse(time).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			result = "";
		}
		
		return result;
    }
}
