/*
 * Stacks a pull header above a subclass-made view T in a vertical LinearLayout and drives the
 * header from touches. The header is measured once at construction and hidden by a negative top
 * padding of its height. onInterceptTouchEvent claims a gesture only when it moves downward past
 * the touch slop, more vertically than sideways, while isReadyForPull() holds; onTouchEvent then
 * slides the header down by half the finger travel. Passing the header height flips the arrow and
 * text. Releasing there with a listener set switches to the refreshing look and calls onRefresh,
 * and pulls are ignored until onRefreshComplete calls resetHeader.
 */
package com.tortero.store.presentation.view.widgets.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortero.store.R;

/**
 * 下拉刷新容器: a pull header above a refreshable view T. A pull from the top of T past the
 * header height and released calls the OnRefreshListener; onRefreshComplete closes the header.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so the header moves half as far as the finger.
     */
    private static final int RATIO = 2;
    private static final String TIPS = "加载中...";

    private final T mRefreshableView;
    private final LinearLayout mHeader;
    private final ImageView mArrowImageView;
    private final ProgressBar mProgressBar;
    private final TextView mTipsText;
    private final RotateAnimation mAnimation;
    private final RotateAnimation mReverseAnimation;
    /**
     * Minimum travel in pixels before a downward move counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    private int mHeaderHeight;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mIsBeingDragged;
    /**
     * Set on a released pull and cleared only by onRefreshComplete; while it is set,
     * onInterceptTouchEvent lets every touch through to T.
     */
    private boolean mIsRefreshing;
    /**
     * Whether the current pull has passed the header height. Each move compares against it, so the
     * arrow animation and text change only when this flips.
     */
    private boolean mReleaseReady;
    private float mDownX;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mzw_resultslistview_head,
                this, false);
        mArrowImageView = (ImageView) mHeader.findViewById(R.id.head_arrowImageView);
        mProgressBar = (ProgressBar) mHeader.findViewById(R.id.head_progressBar);
        mTipsText = (TextView) mHeader.findViewById(R.id.head_tipsTextView);
        // The header has not been laid out yet, so it is measured unbounded to get the height used
        // both for hiding it and as the release threshold.
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeader.getMeasuredHeight();
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This runs inside the base constructor, before a subclass's own fields are initialised,
        // so createRefreshableView must not depend on them.
        mRefreshableView = createRefreshableView(context);
        // Height 0 with weight 1 gives T all the height left below the header.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // Turns the arrow half a turn about its center over 200 ms. fillAfter keeps it turned, and
        // mReverseAnimation turns it back.
        mAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(200);
        mAnimation.setFillAfter(true);
        mReverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseAnimation.setInterpolator(new LinearInterpolator());
        mReverseAnimation.setDuration(200);
        mReverseAnimation.setFillAfter(true);
        // Starts with the header hidden and in its idle look.
        resetHeader();
    }

    protected abstract T createRefreshableView(Context context);

    /**
     * @return true while the refreshable view shows its very top, so a pull may begin
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void onRefreshComplete() {
        mIsRefreshing = false;
        resetHeader();
    }

    private void resetHeader() {
        mReleaseReady = false;
        // A top padding of minus the header height pushes its whole content out of sight.
        mHeader.setPadding(0, -mHeaderHeight, 0, 0);
        mProgressBar.setVisibility(View.GONE);
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.VISIBLE);
        mTipsText.setText(getContext().getString(R.string.mzw_already_finish));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled or while refreshing no gesture is claimed, so T scrolls as usual.
        if (mMode != Mode.PULL_FROM_START || mIsRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Example: with a slop of 8, moving 20 down and 5 sideways while T is at its top
                // starts a drag; moving 20 down and 25 sideways does not.
                if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && isReadyForPull()) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from T, so the later moves arrive at
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach here without a claimed drag are not consumed.
        if (!mIsBeingDragged) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: with a 60 px header, a finger 90 px below the down point gives distance
                // 45 and padding -15; at 120 px the distance reaches 60 and release becomes ready.
                // Upward travel clamps to 0, which keeps the header hidden.
                int distance = (int) Math.max(0, (event.getY() - mDownY) / RATIO);
                mHeader.setPadding(0, distance - mHeaderHeight, 0, 0);
                boolean ready = distance >= mHeaderHeight;
                if (ready != mReleaseReady) {
                    mReleaseReady = ready;
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(ready ? mAnimation : mReverseAnimation);
                    mTipsText.setText(getContext().getString(
                            ready ? R.string.mzw_let_go_refresh : R.string.mzw_already_finish));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // A ready release with no listener set only closes the header and does not enter
                // the refreshing state.
                if (mReleaseReady && mOnRefreshListener != null) {
                    mIsRefreshing = true;
                    // Zero padding shows the whole header while the refresh runs.
                    mHeader.setPadding(0, 0, 0, 0);
                    mArrowImageView.clearAnimation();
                    mArrowImageView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTipsText.setText(TIPS);
                    mOnRefreshListener.onRefresh(this);
                } else {
                    resetHeader();
                }
                break;
        }
        // Every event of a claimed drag is consumed.
        return true;
    }
}
