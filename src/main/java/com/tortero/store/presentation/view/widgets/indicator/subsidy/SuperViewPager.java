package com.tortero.store.presentation.view.widgets.indicator.subsidy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.Serializable;

/**
 * ViewPager whose swiping can be locked; setCurrentItem works either way. It is handed to its
 * pages through fragment arguments, so it is Serializable; only a placeholder that reads back as
 * null is ever written out.
 */
public class SuperViewPager extends ViewPager implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isCanScroll = true;

	public SuperViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	public boolean isCanScroll() {
		return isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}

	private Object writeReplace() {
		return new Placeholder();
	}

	private static class Placeholder implements Serializable {
		private static final long serialVersionUID = 1L;

		private Object readResolve() {
			return null;
		}
	}
}
