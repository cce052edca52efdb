package com.tortero.store.presentation.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tortero.store.R;

/**
 * 右滑关闭Activity的布局: attachToActivity moves the window's content into this layout; a drag to
 * the right that starts at the left edge slides the page with the finger, and releasing it past a
 * third of the width slides it out and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    private Activity mActivity;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mEdgeSize;
    private int mDownX;
    private int mDownY;
    private int mLastX;
    private boolean mIsEdgeDown;
    private boolean mIsSliding;
    private boolean mIsFinish;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Only a drag starting this close to the left edge slides the page, so pagers and lists
        // keep their own horizontal gestures.
        mEdgeSize = (int) (24 * getResources().getDisplayMetrics().density);
    }

    /**
     * Takes the decor view's content child into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = (int) ev.getRawX();
                mDownY = (int) ev.getRawY();
                mIsEdgeDown = ev.getX() < mEdgeSize;
                mIsSliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSliding(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startsSliding(MotionEvent ev) {
        int dx = (int) ev.getRawX() - mDownX;
        int dy = (int) ev.getRawY() - mDownY;
        if (mIsEdgeDown && dx > mTouchSlop && Math.abs(dy) < dx) {
            mIsSliding = true;
            mLastX = (int) ev.getRawX();
        }
        return mIsSliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsSliding || startsSliding(event)) {
                    int x = (int) event.getRawX();
                    int scrollX = getScrollX() + (mLastX - x);
                    // The page only moves right of its place, never left.
                    scrollTo(Math.min(scrollX, 0), 0);
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsSliding) {
                    mIsSliding = false;
                    if (-getScrollX() >= getWidth() / 3) {
                        mIsFinish = true;
                        scrollOut();
                    } else {
                        scrollBack();
                    }
                }
                break;
        }
        return true;
    }

    private void scrollOut() {
        int delta = getWidth() + getScrollX();
        mScroller.startScroll(getScrollX(), 0, -delta, 0, Math.abs(delta));
        postInvalidate();
    }

    private void scrollBack() {
        int delta = getScrollX();
        mScroller.startScroll(getScrollX(), 0, -delta, 0, Math.abs(delta));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            if (mScroller.isFinished() && mIsFinish && mActivity != null) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        }
    }
}
