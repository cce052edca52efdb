/*
 * Draws a filled bar one page-width wide that follows a bound ViewPager. setViewPager registers
 * the view as the pager's page-change listener and starts the bar at the current item. The scroll
 * callbacks store the current page and its fractional offset, and onDraw turns them into the bar's
 * left edge. Each page event is then handed on to the listener given through
 * setOnPageChangeListener, after any update of the indicator's own state.
 */
package com.tortero.store.presentation.view.widgets.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page's share of the width, following the pager while it scrolls. Page
 * events of the bound pager are forwarded to the listener set on it.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	/**
	 * Fraction of the way from mCurrentPage toward the next page, as reported by onPageScrolled;
	 * it is 0 when the pager is at rest.
	 */
	private float mPositionOffset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFFFF5A78);
	}

	public void setViewPager(ViewPager viewPager) {
		// Rebinding the same pager returns early, so this view is not added to it as a listener
		// twice.
		if (mViewPager == viewPager) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(this);
		// Puts the bar on the pager's current item before any scroll event arrives.
		mCurrentPage = mViewPager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null) {
			return;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		// With no adapter or no pages there is nothing to divide the width by, so nothing is
		// drawn.
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		// Each page gets an equal share of the inner width. Example: 300 px wide, no padding and 3
		// pages give 100 px per page, and page 1 at offset 0.5 puts the bar's left edge at 150.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPositionOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While a scroll is under way, onPageScrolled keeps the page and offset in step, so the
		// page is only jumped here when the offset is 0.
		if (mPositionOffset == 0) {
			mCurrentPage = position;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}
}
