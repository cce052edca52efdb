/*
 * Keeps a row of TabView labels in step with a ViewPager. setViewPager registers this indicator as
 * the pager's page listener and builds one tab per adapter page; when a page is selected,
 * setCurrentItem marks the matching tab and posts a Runnable that smooth-scrolls it towards the
 * middle. mTabSelector holds that pending Runnable so it can be dropped when another tab is chosen
 * or the view leaves the window, and posted again when it comes back. notifyDataSetChanged,
 * setCurrentItem and tab taps all use mViewPager directly, so setViewPager comes first.
 */
package com.tortero.store.presentation.view.widgets.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of the bound pager, labelled with the adapter's page titles. The
 * indicator listens to the pager itself and forwards page events to the listener set on it; a tab
 * tap moves the pager.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private static final int COLOR_SELECTED = 0xFFFF5A78;
	private static final int COLOR_NORMAL = 0xFF555555;

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mSelectedTabIndex;
	/**
	 * Null when no scroll is pending; animateToTab sets it and the Runnable clears it once it has
	 * run.
	 */
	private Runnable mTabSelector;

	private final OnClickListener mTabClickListener = new OnClickListener() {
		public void onClick(View view) {
			// Moves the pager only; when the page changes, the pager reports it through
			// onPageSelected, which then selects the tab.
			mViewPager.setCurrentItem(((TabView) view).mIndex);
		}
	};

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an exact width, few tabs share the whole row; many tabs keep their own widths and scroll.
		setFillViewport(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reposts a scroll that onDetachedFromWindow removed, so the selected tab is still centred
		// after reattaching.
		if (mTabSelector != null) {
			post(mTabSelector);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
	}

	private void animateToTab(int position) {
		final View tabView = mTabLayout.getChildAt(position);
		if (mTabSelector != null) {
			// Drops an earlier pending scroll so only the latest selection is centred.
			removeCallbacks(mTabSelector);
		}
		if (tabView == null) {
			return;
		}
		mTabSelector = new Runnable() {
			public void run() {
				// With tab left 300, tab width 100 and strip width 400 the target is 300 - 150 =
				// 150, leaving the tab at 150 to 250 in view; negative targets for the first tabs
				// are clamped by the scroll view.
				smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
				mTabSelector = null;
			}
		};
		post(mTabSelector);
	}

	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing, so the listener is not added twice.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			// Unregisters from the old pager so it no longer drives these tabs.
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the tabs from the pager's adapter and reselects the selected tab index.
	 */
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A page without a title still gets a tab, with empty text.
			addTab(i, title == null ? "" : title);
		}
		// Clamps the stored index into the new page range: 5 with 3 pages becomes 2; with no pages
		// it becomes -1, then 0, and nothing is selected.
		if (mSelectedTabIndex >= count) {
			mSelectedTabIndex = count - 1;
		}
		if (mSelectedTabIndex < 0) {
			mSelectedTabIndex = 0;
		}
		if (count > 0) {
			setCurrentItem(mSelectedTabIndex);
		}
		requestLayout();
	}

	private void addTab(int index, CharSequence text) {
		TabView tabView = new TabView(getContext());
		tabView.mIndex = index;
		tabView.setText(text);
		tabView.setOnClickListener(mTabClickListener);
		// Width 0 with weight 1 lets the tabs split spare width equally when the row is stretched
		// to the viewport.
		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public void setSelectedTabIndex(int index) {
		// Only stores the index; it takes effect at the next notifyDataSetChanged.
		mSelectedTabIndex = index;
	}

	public void setCurrentItem(int item) {
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		int tabCount = mTabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View child = mTabLayout.getChildAt(i);
			boolean isSelected = (i == item);
			// The selected state picks the colour in the ColorStateList and turns on the underline
			// in TabView.onDraw.
			child.setSelected(isSelected);
			if (isSelected) {
				animateToTab(item);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tab is updated before the outside listener hears of the page.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	/**
	 * A tab label; the selected one is coloured and underlined.
	 */
	private static class TabView extends TextView {
		int mIndex;
		private final Paint mLinePaint = new Paint();
		private final int mLineHeight;

		TabView(Context context) {
			super(context);
			float density = context.getResources().getDisplayMetrics().density;
			int padding = (int) (12 * density);
			setPadding(padding, 0, padding, 0);
			setGravity(Gravity.CENTER);
			setSingleLine(true);
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			// A ColorStateList uses the first state set that matches, and the empty set matches
			// any state, so it must come last.
			setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
					new int[] { COLOR_SELECTED, COLOR_NORMAL }));
			mLinePaint.setColor(COLOR_SELECTED);
			mLineHeight = (int) (2 * density);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (isSelected()) {
				// Draws a 2 dp bar across the bottom of the selected tab, inside its bounds.
				canvas.drawRect(0, getHeight() - mLineHeight, getWidth(), getHeight(), mLinePaint);
			}
		}
	}
}
