/*
 * A ViewPager whose swiping can be switched off. While off, it neither intercepts nor handles
 * touches, so pages change only through setCurrentItem.
 */
package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

	private boolean mScrollable = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		mScrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When off, it never intercepts, so child views still get their touches.
		return mScrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while off ignores the drag instead of scrolling.
		return mScrollable && super.onTouchEvent(ev);
	}
}
