/*
 * Pull-to-refresh container that keeps the header's pull distance in PtrIndicator and moves it
 * through movePos. Finger moves from dispatchTouchEvent, divided by the resistance, and the
 * animated steps of ScrollChecker both feed movePos, which clamps at 0 and hands the change to
 * updatePos. updatePos shifts the header and content, advances mStatus, and notifies each
 * PtrUIHandler and the OnHeadMoveListener. The status runs INIT, then PREPARE once the header
 * leaves 0, LOADING when a refresh starts, COMPLETE after refreshComplete, and INIT again when the
 * header is back at 0; onLayout places both views from the same distance.
 */
package com.tortero.store.presentation.view.widgets.ultra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器: holds a header and one content view. Pulling the content down (when the
 * PtrHandler allows it) moves header and content together; releasing past the refresh offset starts
 * the refresh, and refreshComplete closes the header again.
 */
public class PtrFrameLayout extends ViewGroup {
    /**
     * Values of mStatus, which are also passed to PtrUIHandler.onUIPositionChange.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Told the header's pull distance on every move; 0 when closed.
     */
    public interface OnHeadMoveListener {
        void onMove(int distance);
    }

    /**
     * Changed only by autoRefresh, refreshComplete, performRefresh, tryToNotifyReset and
     * updatePos.
     */
    private byte mStatus = PTR_STATUS_INIT;
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<PtrUIHandler>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private OnHeadMoveListener mOnHeadMoveListener;
    private final ScrollChecker mScrollChecker;
    /**
     * Sideways distance a finger must pass before a gesture can count as horizontal.
     */
    private final int mTouchSlop;

    /**
     * Finger distance is divided by this value, so with 1.7 a 34 px drag moves the header 20 px.
     */
    private float mResistance = 1.7f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mDisableWhenHorizontalMove;
    private boolean mIsLongHead;

    /**
     * mDownX and mDownY are the gesture start, used for the horizontal test; mLastY is the
     * previous move, used for per-move deltas.
     */
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mIsUnderTouch;
    private boolean mPreventForHorizontal;
    private boolean mHasSentCancel;
    /**
     * Last ACTION_MOVE, copied to build the synthetic cancel and down events sent to the content.
     */
    private MotionEvent mLastMoveEvent;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollChecker = new ScrollChecker(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child other than the header is checked in turn, so with several such children the
        // last one becomes the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
            }
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        // Default params let the header take the full width at its own height.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        // Index 0 is drawn first, so the content draws over the header where they overlap.
        addView(header, 0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public PtrIndicator getmPtrIndicator() {
        return mPtrIndicator;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Adding the same handler twice has no effect.
        if (!mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setOnHeadMoveListener(OnHeadMoveListener listener) {
        mOnHeadMoveListener = listener;
    }

    /**
     * Pull distance is divided by the resistance.
     */
    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mPtrIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    /**
     * Time to slide back after a release that does not refresh.
     */
    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    /**
     * Time to close the header after a refresh.
     */
    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /**
     * true: the refresh starts as soon as the pull reaches the refresh offset; false: on release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /**
     * true: the header stays shown while refreshing.
     */
    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /**
     * true: a gesture that starts sideways is left to the content (pagers inside).
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /**
     * true with a PtrLongHeader: only its bottom row counts as the header height, so the refresh
     * offset and the kept position follow that row and the rest of the tall header shows only
     * when pulled further.
     */
    public void setIsLongHead(boolean isLongHead) {
        mIsLongHead = isLongHead;
        // The header height given to the indicator is recalculated in onMeasure.
        requestLayout();
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * Opens the header and starts a refresh, as if the user had pulled.
     */
    public void autoRefresh() {
        // Ignored while a pull, a refresh or a close is in progress.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        // Goes straight to LOADING, then opens the header over mDurationToClose. With
        // mKeepHeaderWhenRefresh false the target is 0, so a header already at 0 does not move.
        performRefresh();
        mScrollChecker.tryToScrollTo(mKeepHeaderWhenRefresh ? mPtrIndicator.getHeaderHeight() : 0,
                mDurationToClose);
    }

    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // An already closed header is reset at once. Otherwise, with no finger down, it closes
        // over mDurationToCloseHeader; with a finger down, closing waits for the release, whose
        // COMPLETE branch closes it.
        if (mPtrIndicator.isInStartPosition()) {
            tryToNotifyReset();
        } else if (!mIsUnderTouch) {
            mScrollChecker.tryToScrollTo(0, mDurationToCloseHeader);
        }
    }

    private void performRefresh() {
        mStatus = PTR_STATUS_LOADING;
        // UI handlers hear about the refresh before the PtrHandler starts it.
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void tryToPerformRefresh() {
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            performRefresh();
        }
    }

    private void tryToNotifyReset() {
        // LOADING is never reset on reaching 0, so pushing the header shut during a refresh keeps
        // the refresh running.
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE)
                && mPtrIndicator.isInStartPosition()) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    private void onRelease() {
        // A release past the refresh offset while in PREPARE starts the refresh here.
        tryToPerformRefresh();
        if (mStatus == PTR_STATUS_LOADING) {
            int keep = mKeepHeaderWhenRefresh ? mPtrIndicator.getHeaderHeight() : 0;
            // With a header height of 150 and keeping on, a release at 260 slides back to 150 and
            // a release at 100 stays where it is; with keeping off the header always closes to 0.
            if (mPtrIndicator.getCurrentPosY() > keep || !mKeepHeaderWhenRefresh) {
                mScrollChecker.tryToScrollTo(keep, mDurationToClose);
            }
        } else if (mStatus == PTR_STATUS_COMPLETE) {
            mScrollChecker.tryToScrollTo(0, mDurationToCloseHeader);
        } else {
            // A PREPARE pull released short of the offset closes, and ScrollChecker resets the
            // status once the header reaches 0.
            mScrollChecker.tryToScrollTo(0, mDurationToClose);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without both a header and content there is nothing to pull, so events pass straight
        // through.
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = mLastY = e.getY();
                mIsUnderTouch = true;
                mPreventForHorizontal = false;
                mHasSentCancel = false;
                mLastMoveEvent = null;
                // A new touch stops any running slide, and the finger takes over from the current
                // position.
                mScrollChecker.abort();
                super.dispatchTouchEvent(e);
                // Returning true keeps the rest of the gesture coming here, whatever the children
                // returned.
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastMoveEvent = e;
                // Change since the previous move, not since the down.
                float offsetY = e.getY() - mLastY;
                mLastY = e.getY();
                // Tested only while the header is closed and until the gesture is judged
                // horizontal. With a 16 px slop, dx 30 and dy 10 hand the rest of the gesture to
                // the content.
                if (mDisableWhenHorizontalMove && !mPreventForHorizontal && mPtrIndicator.isInStartPosition()) {
                    float dx = Math.abs(e.getX() - mDownX);
                    if (dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                        mPreventForHorizontal = true;
                    }
                }
                if (mPreventForHorizontal) {
                    return super.dispatchTouchEvent(e);
                }
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = !mPtrIndicator.isInStartPosition();
                // A downward pull from the closed position needs the handler's consent; without a
                // PtrHandler it is always allowed.
                if (moveDown && mPtrIndicator.isInStartPosition() && mPtrHandler != null
                        && !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                    return super.dispatchTouchEvent(e);
                }
                // While the header is open, upward moves are consumed too and close it; from the
                // closed position, upward moves fall through to the content.
                if (moveDown || canMoveUp) {
                    movePos(offsetY / mResistance);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsUnderTouch = false;
                // Only an open header needs a release. If the content was already sent a cancel,
                // it does not receive this up event.
                if (!mPtrIndicator.isInStartPosition()) {
                    onRelease();
                    if (mHasSentCancel) {
                        return true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void movePos(float deltaY) {
        // The cast truncates toward zero, and clamping at 0 keeps the header from going above its
        // closed place.
        int to = mPtrIndicator.getCurrentPosY() + (int) deltaY;
        if (to < 0) {
            to = 0;
        }
        mPtrIndicator.setCurrentPos(to);
        // The change passed to updatePos is measured against the indicator's last position rather
        // than taken from deltaY.
        updatePos(to - mPtrIndicator.getLastPosY());
    }

    private void updatePos(int change) {
        if (change == 0) {
            return;
        }
        int current = mPtrIndicator.getCurrentPosY();
        int last = mPtrIndicator.getLastPosY();
        // Once the finger moves the header, the content must not treat the gesture as a tap.
        if (mIsUnderTouch && !mHasSentCancel && mLastMoveEvent != null) {
            mHasSentCancel = true;
            MotionEvent cancel = MotionEvent.obtain(mLastMoveEvent);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        // Leaving 0 starts a pull.
        if (last == 0 && current != 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        // Back at 0, tryToNotifyReset returns a PREPARE or COMPLETE status to INIT.
        if (last != 0 && current == 0) {
            tryToNotifyReset();
            // Back at the top under the finger: the content gets the gesture again.
            if (mIsUnderTouch && mLastMoveEvent != null) {
                // Cleared so that a later pull in the same gesture cancels the content again.
                mHasSentCancel = false;
                MotionEvent down = MotionEvent.obtain(mLastMoveEvent);
                down.setAction(MotionEvent.ACTION_DOWN);
                super.dispatchTouchEvent(down);
                down.recycle();
            }
        }
        // In pull-to-refresh mode the refresh starts while the finger is still down, as soon as
        // the offset is passed.
        if (mStatus == PTR_STATUS_PREPARE && mIsUnderTouch && mPullToRefresh) {
            tryToPerformRefresh();
        }
        // Moves both views by the change without a relayout.
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        // Handlers see the status after any change made above.
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, mIsUnderTouch, mStatus, mPtrIndicator);
        }
        if (mOnHeadMoveListener != null) {
            // Reports the absolute distance, not the change.
            mOnHeadMoveListener.onMove(current);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets this view's own size from the specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int height = mHeaderView.getMeasuredHeight();
            // A PtrLongHeader in long-head mode reports a smaller refresh height, and that becomes
            // the indicator's header height.
            if (mIsLongHead && mHeaderView instanceof PtrLongHeader) {
                height = ((PtrLongHeader) mHeaderView).getRefreshHeight();
            }
            mPtrIndicator.setHeaderHeight(height);
        }
        if (mContent != null) {
            // The content gets the full specs, so it fills the frame.
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mPtrIndicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            // Ignoring padding and margins, the header's bottom edge sits at the pull distance: a
            // header 150 px tall at a distance of 60 spans -90 to 60, with the content top at 60.
            // At 0 the header lies wholly above the top.
            int childTop = top + lp.topMargin + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(childLeft, childTop, childLeft + mHeaderView.getMeasuredWidth(),
                    childTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin + offset;
            mContent.layout(childLeft, childTop, childLeft + mContent.getMeasuredWidth(),
                    childTop + mContent.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class is accepted, which guarantees the MarginLayoutParams casts in onLayout
        // hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only the width and height; margins start at 0.
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Moves the header to a position over a duration, one frame at a time.
     */
    private class ScrollChecker implements Runnable {
        /**
         * Always scrolls from 0 to the distance; run turns its positions into deltas.
         */
        private final Scroller mScroller;
        private int mLastFlingY;

        ScrollChecker(Context context) {
            mScroller = new Scroller(context);
        }

        @Override
        public void run() {
            // computeScrollOffset returns false once the scroll has ended.
            boolean finish = !mScroller.computeScrollOffset() || mScroller.isFinished();
            int curY = mScroller.getCurrY();
            // Moving from 260 to 150 gives a distance of -110, and the per-frame deltas add up to
            // -110; they go to movePos without the resistance.
            int deltaY = curY - mLastFlingY;
            mLastFlingY = curY;
            if (deltaY != 0) {
                movePos(deltaY);
            }
            if (!finish) {
                // The next step runs on the next animation frame.
                postOnAnimation(this);
            } else if (mPtrIndicator.isInStartPosition()) {
                // A slide that ends at 0 resets a PREPARE or COMPLETE status.
                tryToNotifyReset();
            }
        }

        void abort() {
            // Stops pending steps; the header stays where it is.
            removeCallbacks(this);
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
            }
        }

        void tryToScrollTo(int to, int duration) {
            int distance = to - mPtrIndicator.getCurrentPosY();
            // Nothing to do, and no run follows, so no reset is triggered from here.
            if (distance == 0) {
                return;
            }
            removeCallbacks(this);
            // Matches the scroll's start of 0 so the first delta is correct.
            mLastFlingY = 0;
            mScroller.forceFinished(true);
            mScroller.startScroll(0, 0, 0, distance, duration);
            // The first step runs on the next pass of the message queue.
            post(this);
        }
    }
}
