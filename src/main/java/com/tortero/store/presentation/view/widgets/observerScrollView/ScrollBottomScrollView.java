/*
 * A ScrollView that reports scroll milestones to one optional listener on every scroll change.
 * Each change reports whether the bottom is reached and whether the visible bottom edge is past a
 * fixed pixel threshold. Leaving the origin and returning to it are also reported. It stops
 * intercepting a touch gesture once its summed horizontal travel exceeds its vertical travel, so
 * sideways swipes reach the children. It also returns a zero delta for child rectangles, so it
 * does not scroll itself to bring a requested child rectangle into view.
 */
package com.tortero.store.presentation.view.widgets.observerScrollView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 接口回调在上下左右滑动时间
 */
public class ScrollBottomScrollView extends ScrollView {
    /**
     * Holds one listener; a new set replaces it, and while it is null no scroll event is reported.
     */
    private ScrollBottomListener scrollBottomListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollBottomListener != null) {
            // Fires when the previous offset was the origin, so the first move away from the top
            // calls startScroll.
            if (oldl == 0 && oldt == 0) {
                scrollBottomListener.startScroll();
            }
            if (l == 0 && t == 0) {
                scrollBottomListener.backTop();
            }
            // Bottom is reached when the view height plus the top offset covers the whole content
            // range, e.g. height 800 and range 2400 report true from t 1600.
            if (getHeight() + t >= computeVerticalScrollRange()) {
                scrollBottomListener.scrollBottom(true);
            } else {
                scrollBottomListener.scrollBottom(false);
            }
            // Compares the visible bottom edge in pixels with 2000, e.g. height 800 and t 1300
            // give 2100, so needToBack(true).
            if (getHeight() + t > 2000) {
                scrollBottomListener.needToBack(true);
            } else {
                scrollBottomListener.needToBack(false);
            }
        }
    }

    public interface ScrollBottomListener {
        void scrollBottom(boolean isScrollBottom);

        void startScroll();

        void backTop();

        void needToBack(boolean isNeedTo);
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    /**
     * Running sums of absolute travel since the last ACTION_DOWN, plus the last touch point.
     */
    float xDistance, yDistance, xLast, yLast;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Absolute deltas are added, so back-and-forth motion still grows the totals.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Once horizontal travel leads, e.g. 30 against 10, the gesture is left to the
                // child; this holds on later moves while the lead lasts.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
