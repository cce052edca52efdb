package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts a duration down once a second and shows what is left after its label (the text set with
 * setText), as "d天HH:mm:ss", the day part only when there are whole days left. It stops at zero.
 */
public class CountdownTextView extends TextView {

	private static final long SECOND = 1000L;

	private CharSequence mLabel;
	private long mTimes;
	private boolean mRun;
	/** True while the countdown itself writes the text, so the label is kept. */
	private boolean mTicking;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mTimes = mTimes > SECOND ? mTimes - SECOND : 0;
			showTime();
			if (mTimes > 0) {
				postDelayed(this, SECOND);
			} else {
				mRun = false;
			}
		}
	};

	public CountdownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Text colour from alpha, red, green and blue, and text size in sp.
	 */
	public void setTextColor(int a, int r, int g, int b, float textSizeSp) {
		setTextColor(Color.argb(a, r, g, b));
		setTextSize(textSizeSp);
	}

	/**
	 * The time left in milliseconds.
	 */
	public void setTimes(long millisLeft) {
		mTimes = millisLeft > 0 ? millisLeft : 0;
	}

	public void start() {
		removeCallbacks(mTick);
		mRun = mTimes > 0;
		showTime();
		if (mRun) {
			postDelayed(mTick, SECOND);
		}
	}

	public boolean isRun() {
		return mRun;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!mTicking) {
			// Also runs from the TextView constructor, before the field initialisers.
			mLabel = text == null ? "" : text;
			if (mRun) {
				text = mLabel + format(mTimes);
			}
		}
		super.setText(text, type);
	}

	private void showTime() {
		mTicking = true;
		setText((mLabel == null ? "" : mLabel) + format(mTimes));
		mTicking = false;
	}

	private static String format(long millis) {
		long seconds = millis / SECOND;
		long days = seconds / 86400;
		String time = String.format("%02d:%02d:%02d", (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60);
		return days > 0 ? days + "天" + time : time;
	}
}
