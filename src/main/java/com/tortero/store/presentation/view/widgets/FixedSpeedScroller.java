package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller put into a ViewPager by reflection, so every page switch takes the same time.
 */
public class FixedSpeedScroller extends Scroller {

	private static final int DURATION = 300;

	public FixedSpeedScroller(Context context) {
		super(context, new DecelerateInterpolator());
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
