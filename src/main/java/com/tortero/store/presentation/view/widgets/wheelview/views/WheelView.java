/*
 * Keeps the wheel's position as mCurrentItem plus a pixel mScrollOffset, and every movement goes
 * through doScroll, which turns whole rows of offset into item steps. Drags reach doScroll
 * straight from the GestureDetector. Flings and settling run on mScroller, and mAnimation feeds
 * its positions in as deltas every FRAME_DELAY ms. When a fling ends, justify() starts a short
 * scroll to the nearest row with mJustifying set. When that ends, finishScrolling() clears the
 * flags and tells listeners.
 */
package com.tortero.store.presentation.view.widgets.wheelview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.tortero.store.presentation.view.widgets.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The user drags or flings it; when it stops it settles on the nearest
 * item, which becomes the current item. Scrolling listeners hear the start of a user scroll and
 * its end, after settling. setCurrentItem moves it without telling them.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int FRAME_DELAY = 16;
	private static final int JUSTIFY_DURATION = 300;

	private AbstractWheelTextAdapter mAdapter;
	private int mCurrentItem;
	private int mItemHeight;
	/** How far the wheel is moved past the current item, in px; positive moves towards later items. */
	private int mScrollOffset;
	private View mItemView;

	private final Scroller mScroller;
	private final GestureDetector mGestureDetector;
	/**
	 * Scroller positions start from 0 for each fling or settle, so the last one read is kept to
	 * turn them into deltas.
	 */
	private int mLastScrollY;
	private boolean mScrolling;
	private boolean mJustifying;
	private final Paint mLinePaint = new Paint();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	/**
	 * One animation frame applies the scroller's movement since the last frame and reposts itself
	 * while it runs. Then it settles the wheel after a fling, or ends the scroll after settling.
	 */
	private final Runnable mAnimation = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				int y = mScroller.getCurrY();
				int delta = y - mLastScrollY;
				mLastScrollY = y;
				if (delta != 0) {
					doScroll(delta);
				}
			}
			if (!mScroller.isFinished()) {
				postDelayed(this, FRAME_DELAY);
			} else if (mJustifying) {
				finishScrolling();
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				doScroll((int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				mLastScrollY = 0;
				mJustifying = false;
				// Velocity is negated because a finger moving up gives a negative velocity but
				// must raise mScrollOffset towards later items. The range is practically
				// unbounded, since doScroll stops the scroller at the first and last item.
				mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				postDelayed(mAnimation, FRAME_DELAY);
				return true;
			}
		});
		mLinePaint.setColor(0xFFCCCCCC);
		mLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		// The cached row view and height belong to the old adapter, so they are measured again;
		// the current item is clamped to the new count, or to 0 when empty.
		mItemView = null;
		mItemHeight = 0;
		mScrollOffset = 0;
		int count = getItemsCount();
		if (mCurrentItem >= count) {
			mCurrentItem = count > 0 ? count - 1 : 0;
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		mScrollOffset = 0;
		mCurrentItem = index;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private int getItemHeight() {
		// Row 0 is measured once and cached. With no items or a zero measured height, 40dp is used
		// and measuring is tried again on the next call.
		if (mItemHeight == 0 && getItemsCount() > 0) {
			View item = mAdapter.getItem(0, null, null);
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mItemHeight = item.getMeasuredHeight();
		}
		if (mItemHeight <= 0) {
			return (int) (40 * getResources().getDisplayMetrics().density);
		}
		return mItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getSuggestedMinimumWidth();
		}
		setMeasuredDimension(width, resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int centerTop = (getHeight() - itemHeight) / 2;
		int count = getItemsCount();
		// half is 3, so rows current-3 to current+3 are drawn, including those sliding in.
		// Example: height 200 and row height 40 give centerTop 80, and row current+1 at offset 10
		// is drawn at 80 + 40 - 10 = 110.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			// One view is reused as convertView for every row, so each row is drawn right after it
			// is filled.
			View item = mAdapter.getItem(i, mItemView, null);
			mItemView = item;
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			canvas.translate(0, centerTop + (i - mCurrentItem) * itemHeight - mScrollOffset);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch stops any fling or settling at once and keeps a scrolling parent from
			// taking the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			mScroller.forceFinished(true);
			removeCallbacks(mAnimation);
		}
		mGestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// After a fling, mAnimation settles the wheel when the scroller ends; otherwise it settles
		// now. A tap without movement reaches finishScrolling with mScrolling false, so listeners
		// hear nothing.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		if (!mScrolling) {
			mScrolling = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		mJustifying = false;
		invalidate();
		if (mScrolling) {
			mScrolling = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/**
	 * Moves the wheel by delta px, stepping the current item for each whole item passed. It stops at
	 * the first and the last item.
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		mScrollOffset += delta;
		// Example: row height 40, item 2 of 4, delta 95. The offset becomes 95 and steps 2 gives
		// pos 4, clamped to 3 with steps 1 and offset 55. At the last item a positive offset drops
		// to 0 and a fling stops. Division truncates towards zero: -50 gives steps -1 and offset
		// -10.
		int steps = mScrollOffset / itemHeight;
		int pos = mCurrentItem + steps;
		if (pos < 0) {
			steps = -mCurrentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = count - 1 - mCurrentItem;
			pos = count - 1;
		}
		mScrollOffset -= steps * itemHeight;
		mCurrentItem = pos;
		if ((pos == 0 && mScrollOffset < 0) || (pos == count - 1 && mScrollOffset > 0)) {
			mScrollOffset = 0;
			if (!mJustifying) {
				mScroller.forceFinished(true);
			}
		}
		invalidate();
	}

	/**
	 * Settles the wheel on the nearest item.
	 */
	private void justify() {
		if (mScrollOffset == 0) {
			finishScrolling();
			return;
		}
		int itemHeight = getItemHeight();
		int distance = -mScrollOffset;
		// Past half a row the wheel goes on to the neighbour, if there is one, otherwise back.
		// Example: with row height 40, offset 25 gives distance 15, and doScroll turns the reached
		// 40 into one step; offset 15 gives -15.
		if (mScrollOffset > itemHeight / 2 && mCurrentItem < getItemsCount() - 1) {
			distance = itemHeight - mScrollOffset;
		} else if (mScrollOffset < -itemHeight / 2 && mCurrentItem > 0) {
			distance = -itemHeight - mScrollOffset;
		}
		mLastScrollY = 0;
		mJustifying = true;
		mScroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		postDelayed(mAnimation, FRAME_DELAY);
	}
}
